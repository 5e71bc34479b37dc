/*
 * Action run through clickOnce that clears the passport image flag, targets FIRST_PAGE and sends
 * SelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class PassportPhotoSelected(
    private val viewModel: NewContractFormViewModel,
    private val hasPassportImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        // Does what PassportPhotoDirect does, but its view model is non-null, so the event is
        // always sent.
        hasPassportImage.value = false
        photoType.value = PhotoType.FIRST_PAGE
        viewModel.onEvent(
            NewContractFormEvent.SelectPhotoSource(true)
        )
    }
}

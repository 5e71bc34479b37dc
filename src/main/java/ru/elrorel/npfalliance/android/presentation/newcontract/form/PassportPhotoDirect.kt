/*
 * Passport photo action that marks no passport image, sets the target photo type to FIRST_PAGE,
 * and asks the view model to show the photo source selection.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class PassportPhotoDirect(
    private val viewModel: NewContractFormViewModel?,
    private val hasPassportImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        // Both state writes come before onEvent, so the new values are already set when the event
        // is sent.
        hasPassportImage.value = false
        photoType.value = PhotoType.FIRST_PAGE
        viewModel?.onEvent(
            NewContractFormEvent.SelectPhotoSource(true)
        )
    }
}

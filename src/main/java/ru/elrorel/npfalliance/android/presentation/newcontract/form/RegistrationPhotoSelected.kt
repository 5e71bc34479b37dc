/*
 * Action run through clickOnce that resets the registration image flag, targets REGISTRATION and
 * sends SelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class RegistrationPhotoSelected(
    private val viewModel: NewContractFormViewModel,
    private val hasRegistrationImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        // Same steps as RegistrationPhotoDirect, but the view model is non-null, so the event is
        // always sent.
        hasRegistrationImage.value = false
        photoType.value = PhotoType.REGISTRATION
        viewModel.onEvent(
            NewContractFormEvent.SelectPhotoSource(true)
        )
    }
}

/*
 * Registration photo action that clears the registration image flag and sets the photo type to
 * REGISTRATION, then asks the view model to select a source.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class RegistrationPhotoDirect(
    private val viewModel: NewContractFormViewModel?,
    private val hasRegistrationImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        // The state holders are updated before onEvent, so both new values are in place when the
        // event is sent.
        hasRegistrationImage.value = false
        photoType.value = PhotoType.REGISTRATION
        viewModel?.onEvent(
            NewContractFormEvent.SelectPhotoSource(true)
        )
    }
}

/*
 * Prepares a registration photo request: it clears the registration image flag, sets the shared
 * photo target to REGISTRATION, and then asks for the photo source picker through the form event
 * callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPetitionRegistrationPhotoAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRegistrationImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        hasRegistrationImage.value = false
        photoType.value = PhotoType.REGISTRATION
        // The state is updated before this event is sent, so the handler already sees REGISTRATION
        // as the target.
        onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
    }
}

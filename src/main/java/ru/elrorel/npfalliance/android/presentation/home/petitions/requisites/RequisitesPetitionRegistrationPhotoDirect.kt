/*
 * Runs the same steps as the registration photo action, with no click guard. It clears the
 * registration image flag, sets the target to REGISTRATION, and then requests the photo source
 * picker.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPetitionRegistrationPhotoDirect(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRegistrationImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        hasRegistrationImage.value = false
        photoType.value = PhotoType.REGISTRATION
        // This is sent after both writes, so the event is seen with the REGISTRATION target
        // already set.
        onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
    }
}

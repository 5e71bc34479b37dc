/*
 * Runs the registration photo-source steps at once, without ClickHelper: clears the registration
 * image flag, sets the registration type, then sends the select-photo-source event.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RegistrationPhotoSourceDirectAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRegistrationImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasRegistrationImage.value = false
        // Both states change before onEvent is called.
        photoType.value = PhotoType.REGISTRATION
        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
    }
}

/*
 * Prepares a registration photo pick: clears the registration image flag, sets the registration
 * photo type, then sends the select-photo-source event through onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RegistrationPhotoSourceAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRegistrationImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasRegistrationImage.value = false
        // Written before the event, so both states are already updated when onEvent runs.
        photoType.value = PhotoType.REGISTRATION
        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
    }
}

/*
 * Prepares a SNILS photo pick: clears the SNILS image flag, sets the SNILS photo type, then sends
 * the select-photo-source event through onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class SnilsPhotoSourceAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasSnilsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasSnilsImage.value = false
        // Set before the event, so the state is current when onEvent runs.
        photoType.value = PhotoType.SNILS
        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
    }
}

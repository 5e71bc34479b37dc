/*
 * Runs the SNILS photo-source steps at once, without ClickHelper: clears the SNILS image flag,
 * sets the SNILS type, then sends the select-photo-source event.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class SnilsPhotoSourceDirectAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasSnilsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasSnilsImage.value = false
        // Both states change before onEvent is called.
        photoType.value = PhotoType.SNILS
        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
    }
}

/*
 * Runs the passport photo-source steps immediately, with no ClickHelper wrapping: clears the
 * passport image flag, sets the first-page type, then sends the select-photo-source event.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PassportPhotoSourceDirectAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPassportImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasPassportImage.value = false
        // Both states change before onEvent is called.
        photoType.value = PhotoType.FIRST_PAGE
        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
    }
}

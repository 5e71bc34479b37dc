/*
 * Prepares an other-documents photo pick: clears the caller's image flag, sets the photo type,
 * then sends the select-photo-source event through onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class OtherDocumentsPhotoSourceAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasOtherDocumentsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasOtherDocumentsImage.value = false
        // Both states are written before the event, so they are already updated when onEvent runs.
        photoType.value = PhotoType.OTHER_DOCUMENTS
        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
    }
}

/*
 * Prepares the form to take a photo for the other-documents slot. It clears that slot's image
 * flag, marks the pending photo type, and asks the form to show the photo-source choice.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PensionOtherDocumentsPhotoAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasOtherDocumentsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasOtherDocumentsImage.value = false
        // Both state holders are written before the event. This way photoType already holds
        // OTHER_DOCUMENTS when onEvent runs.
        photoType.value = PhotoType.OTHER_DOCUMENTS
        onEvent.invoke(NewPetitionFormEvent.PensionSelectPhotoSource(true))
    }
}

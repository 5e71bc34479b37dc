/*
 * Does the same work as PensionOtherDocumentsPhotoAction, but without ClickHelper. It resets the
 * other-documents image flag, sets OTHER_DOCUMENTS as the pending type, and requests the
 * photo-source choice.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PensionOtherDocumentsPhotoSelected(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasOtherDocumentsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasOtherDocumentsImage.value = false
        // The type is set before the event, so photoType holds OTHER_DOCUMENTS by the time onEvent
        // runs.
        photoType.value = PhotoType.OTHER_DOCUMENTS
        onEvent.invoke(NewPetitionFormEvent.PensionSelectPhotoSource(true))
    }
}

/*
 * Updates the shared photo state for the other-documents image, then emits
 * PersonalDataSelectPhotoSource(true) through onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class OtherDocumentsSelected(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasOtherDocumentsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        hasOtherDocumentsImage.value = false
        photoType.value = PhotoType.OTHER_DOCUMENTS
        // Sent last, so whatever handles this event already sees OTHER_DOCUMENTS as the photo type
        // and the image flag cleared.
        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
    }
}

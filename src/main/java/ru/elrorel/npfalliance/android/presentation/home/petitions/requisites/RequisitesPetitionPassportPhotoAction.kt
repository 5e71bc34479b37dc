/*
 * Prepares a passport photo request: it clears the passport image flag, sets the shared photo
 * target to the first page, and asks for the photo source picker through the form event callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPetitionPassportPhotoAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPassportImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        hasPassportImage.value = false
        photoType.value = PhotoType.FIRST_PAGE
        // Both states are written first, so anything reading photoType while handling this event
        // already sees FIRST_PAGE.
        onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
    }
}

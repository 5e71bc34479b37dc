/*
 * Prepares a requisites photo request: it clears the requisites image flag, sets the shared photo
 * target to REQUISITES, and then asks for the photo source picker through the form event callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPetitionRequisitesPhotoAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRequisitesImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        hasRequisitesImage.value = false
        photoType.value = PhotoType.REQUISITES
        // The state writes come before this event, so the handler already sees REQUISITES as the
        // target.
        onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
    }
}

/*
 * Runs the same steps as the requisites photo action, with no click guard. It clears the
 * requisites image flag, sets the target to REQUISITES, and then requests the photo source picker.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPetitionRequisitesPhotoDirect(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRequisitesImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        hasRequisitesImage.value = false
        photoType.value = PhotoType.REQUISITES
        // This is sent last, so the event follows both state writes.
        onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
    }
}

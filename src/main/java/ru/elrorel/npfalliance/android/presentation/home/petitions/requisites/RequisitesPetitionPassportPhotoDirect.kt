/*
 * Runs the same steps as the passport photo action, but without the click guard. It clears the
 * passport image flag, sets the target to FIRST_PAGE, and then sends the photo source request.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPetitionPassportPhotoDirect(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPassportImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        hasPassportImage.value = false
        photoType.value = PhotoType.FIRST_PAGE
        // This is sent last, so the event fires only after both state writes are done.
        onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
    }
}

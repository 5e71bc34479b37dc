/*
 * Starts a photo pick for the requisites slot. It clears that slot's image flag, marks REQUISITES
 * as the pending type, and asks for the photo-source choice, with no ClickHelper gating.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PensionRequisitesPhotoClick(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRequisitesImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasRequisitesImage.value = false
        // This assignment precedes the event so that photoType is REQUISITES when onEvent runs.
        photoType.value = PhotoType.REQUISITES
        onEvent.invoke(NewPetitionFormEvent.PensionSelectPhotoSource(true))
    }
}

/*
 * Runs on every call with no ClickHelper wrapper. It clears the PFR reference image flag, sets
 * PFR_REFERENCE as the photo target, and only then sends PensionSelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

class PfrReferenceSelectPhotoSource(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPfrReferenceImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType?>,
) : () -> Unit {
    override fun invoke() {
        this.hasPfrReferenceImage.value = false
        this.photoType.value = PhotoType.PFR_REFERENCE
        this.onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
    }
}

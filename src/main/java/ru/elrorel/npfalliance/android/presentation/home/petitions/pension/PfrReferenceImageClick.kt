/*
 * Handles a tap on the PFR reference image by asking for a photo source, inside ClickHelper's
 * clickOnce. It clears the image flag and sets the shared photo type, then calls onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

// Debounced click that asks for a photo source for the PFR reference.
private class PfrReferenceImageClick(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPfrReferenceImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType?>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            hasPfrReferenceImage.value = false
            // This is written before the event is sent, so the photo that is picked is tied to the
            // PFR reference.
            photoType.value = PhotoType.PFR_REFERENCE
            onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
        }
    }
}

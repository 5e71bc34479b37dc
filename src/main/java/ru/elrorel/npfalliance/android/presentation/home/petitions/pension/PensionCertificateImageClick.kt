/*
 * Handles a tap on the pension certificate image by asking for a photo source, with the work
 * wrapped in ClickHelper's clickOnce. Two shared Compose states are written first, and then
 * onEvent is called.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

// Debounced click that asks for a photo source for the pension certificate.
private class PensionCertificateImageClick(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPensionCertificateImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType?>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            hasPensionCertificateImage.value = false
            // This is set before the event is sent, so code that reacts to the event reads the
            // certificate as the target.
            photoType.value = PhotoType.PENSION_CERTIFICATE
            onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
        }
    }
}

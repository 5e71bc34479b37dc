/*
 * Runs the same three steps as the debounced certificate click, but directly on every call with no
 * ClickHelper. It clears the image flag, sets PENSION_CERTIFICATE as the photo target, then sends
 * PensionSelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

class PensionCertificateSelectPhotoSource(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPensionCertificateImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType?>,
) : () -> Unit {
    override fun invoke() {
        this.hasPensionCertificateImage.value = false
        this.photoType.value = PhotoType.PENSION_CERTIFICATE
        this.onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
    }
}

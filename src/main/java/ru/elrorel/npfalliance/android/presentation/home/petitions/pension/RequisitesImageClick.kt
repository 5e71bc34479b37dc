/*
 * Handles a tap on the bank requisites image inside ClickHelper's clickOnce. It clears the image
 * flag and sets the shared photo type, then sends PensionSelectPhotoSource(true) through onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

// Debounced click that asks for a photo source for the bank requisites.
private class RequisitesImageClick(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRequisitesImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType?>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            hasRequisitesImage.value = false
            // This is set before the event, so code that reacts to the event sees REQUISITES as
            // the target.
            photoType.value = PhotoType.REQUISITES
            onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
        }
    }
}

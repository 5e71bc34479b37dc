/*
 * Handles clicks on the other-documents photo by running PensionOtherDocumentsPhotoAction through
 * ClickHelper's clickOnce. The caller's state holders pass through unchanged.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PensionOtherDocumentsPhotoClick(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasOtherDocumentsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        // A new action is built on every click. Whether the state writes and the event actually
        // happen depends on clickOnce letting the action run.
        ClickHelper.getInstance().clickOnce(
            PensionOtherDocumentsPhotoAction(onEvent, hasOtherDocumentsImage, photoType),
        )
    }
}

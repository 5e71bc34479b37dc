/*
 * Tap handler for the requisites photo. Each tap builds a new requisites photo action and passes
 * it to ClickHelper's clickOnce, the guard against repeated taps. The callback and both state
 * holders are forwarded unchanged, so the action writes into the same state objects this handler
 * received.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPetitionRequisitesPhotoClick(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRequisitesImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        // Guards against repeated taps before the photo source picker is requested
        ClickHelper.getInstance().clickOnce(
            RequisitesPetitionRequisitesPhotoAction(
                onEvent = onEvent,
                hasRequisitesImage = hasRequisitesImage,
                photoType = photoType
            )
        )
    }
}

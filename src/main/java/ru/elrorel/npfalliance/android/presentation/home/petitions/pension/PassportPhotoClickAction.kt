/*
 * Passport first-page photo click handler: inside ClickHelper's clickOnce it clears the passport
 * image flag, sets FIRST_PAGE as the photo type, then sends PensionSelectPhotoSource(true) to the
 * form.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PassportPhotoClickAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPassportImageState: MutableState<Boolean>,
    private val photoTypeState: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            // Both states are written before the event, so whatever handles it already sees
            // FIRST_PAGE and no passport image.
            hasPassportImageState.value = false
            photoTypeState.value = PhotoType.FIRST_PAGE
            onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
        }
    }
}

/*
 * Registration-page photo click handler: inside ClickHelper's clickOnce it clears the registration
 * image flag, sets the REGISTRATION photo type and sends PensionSelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RegistrationPhotoClickAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRegistrationImageState: MutableState<Boolean>,
    private val photoTypeState: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            // Whether this block runs on a given call is decided by clickOnce; when it runs, the
            // state writes come first so the event's handler sees REGISTRATION.
            hasRegistrationImageState.value = false
            photoTypeState.value = PhotoType.REGISTRATION
            onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
        }
    }
}

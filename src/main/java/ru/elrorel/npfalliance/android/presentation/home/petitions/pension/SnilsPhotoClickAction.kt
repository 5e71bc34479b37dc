/*
 * SNILS photo click handler: inside ClickHelper's clickOnce it clears the SNILS image flag, sets
 * the SNILS photo type and sends PensionSelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class SnilsPhotoClickAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasSnilsImageState: MutableState<Boolean>,
    private val photoTypeState: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            // The states are written before the event, so its handler reads SNILS and the cleared
            // flag.
            hasSnilsImageState.value = false
            photoTypeState.value = PhotoType.SNILS
            onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
        }
    }
}

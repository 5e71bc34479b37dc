/*
 * Click handler for the SNILS photo source: each call wraps a new SnilsPhotoSourceAction over the
 * same states and passes it to the shared ClickHelper's clickOnce rather than calling it.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class SnilsPhotoSourceClick(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasSnilsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce(
            SnilsPhotoSourceAction(onEvent, hasSnilsImage, photoType),
        )
    }
}

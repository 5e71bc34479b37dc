/*
 * Click handler for the passport photo source: each call builds a fresh PassportPhotoSourceAction
 * over the same states and hands it to the shared ClickHelper's clickOnce rather than running it
 * directly.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PassportPhotoSourceClick(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPassportImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce(
            PassportPhotoSourceAction(onEvent, hasPassportImage, photoType),
        )
    }
}

package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class OtherDocumentsClickAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasOtherDocumentsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        // Passes the same three references on to OtherDocumentsPhotoSourceAction, and lets
        // ClickHelper's clickOnce decide whether that action runs on this tap.
        ClickHelper.getInstance().clickOnce(
            OtherDocumentsPhotoSourceAction(
                onEvent,
                hasOtherDocumentsImage,
                photoType
            )
        )
    }
}

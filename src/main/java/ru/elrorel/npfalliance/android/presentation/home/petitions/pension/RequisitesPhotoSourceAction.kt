/*
 * Requisites photo source action: with no ClickHelper guard it clears the requisites image flag,
 * sets the REQUISITES photo type and sends PensionSelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPhotoSourceAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRequisitesImageState: MutableState<Boolean>,
    private val photoTypeState: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        // The flag and type are set before onEvent, so the event's handler already sees REQUISITES
        // and no requisites image.
        hasRequisitesImageState.value = false
        photoTypeState.value = PhotoType.REQUISITES
        onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
    }
}

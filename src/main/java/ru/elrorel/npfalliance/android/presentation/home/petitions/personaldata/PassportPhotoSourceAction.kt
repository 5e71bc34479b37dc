/*
 * Prepares a passport photo pick: clears the passport image flag, sets the type to the first page,
 * then sends the select-photo-source event.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PassportPhotoSourceAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPassportImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        hasPassportImage.value = false
        // Written before onEvent is called, so the state is already updated when it runs.
        photoType.value = PhotoType.FIRST_PAGE
        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
    }
}

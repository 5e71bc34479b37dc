/*
 * Runs the same steps as the passport click handler but directly, without ClickHelper: clear the
 * passport image flag, set FIRST_PAGE, then send PensionSelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PassportPhotoSourceAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasPassportImageState: MutableState<Boolean>,
    private val photoTypeState: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        // Every call runs all three steps, and the states change before onEvent so the event's
        // handler reads the updated values.
        hasPassportImageState.value = false
        photoTypeState.value = PhotoType.FIRST_PAGE
        onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
    }
}

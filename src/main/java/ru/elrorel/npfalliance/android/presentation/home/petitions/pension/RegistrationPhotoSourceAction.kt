/*
 * Registration photo source action without the ClickHelper guard: it clears the registration image
 * flag, selects REGISTRATION and then sends PensionSelectPhotoSource(true).
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RegistrationPhotoSourceAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val hasRegistrationImageState: MutableState<Boolean>,
    private val photoTypeState: MutableState<PhotoType>,
) : () -> Unit {
    override fun invoke() {
        // Each call runs all three steps; the states are set before the event so its handler reads
        // the new values.
        hasRegistrationImageState.value = false
        photoTypeState.value = PhotoType.REGISTRATION
        onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
    }
}

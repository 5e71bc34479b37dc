/*
 * Opens the payout-frequency picker and routes the chosen option back into the petition form as a
 * frequency-change event.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import ru.elrorel.npfalliance.android.data.enums.FrequencyType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PensionFrequencyPickerClick(
    private val onShowDataPicker: (String, List<String>, (String) -> Unit) -> Unit,
    private val onEvent: (NewPetitionFormEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The picker receives the title "Периодичность выплат", the option strings from
        // FrequencyType.getPickerData, and a PensionFrequencySelected wrapper that turns the
        // picked string into an event.
        onShowDataPicker.invoke(
            "Периодичность выплат",
            FrequencyType.getPickerData(),
            PensionFrequencySelected(onEvent),
        )
    }
}

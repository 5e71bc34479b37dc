/*
 * Converts a string chosen in the frequency picker into a FrequencyType and forwards it to the
 * form.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import ru.elrorel.npfalliance.android.data.enums.FrequencyType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PensionFrequencySelected(private val onEvent: (NewPetitionFormEvent) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) {
        // The selection is wrapped in NewPetitionFormEvent.PensionFrequencyChanged, so the handler
        // receives the enum value rather than the raw text.
        onEvent.invoke(
            NewPetitionFormEvent.PensionFrequencyChanged(
                FrequencyType.determinateByValue(
                    value,
                ),
            ),
        )
    }
}

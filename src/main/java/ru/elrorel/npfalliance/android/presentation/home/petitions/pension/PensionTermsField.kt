/*
 * Renders the payout period picker. It shows the year count and error from the state, and on tap
 * offers the selected contract's terms, sending the chosen string back as an Int event.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPensionState

// Picker for the payout period; the choices come from the selected contract's terms.
@Composable
internal fun AnimatedVisibilityScope.PensionTermsField(
    state: PetitionPensionState?,
    contractModel: SelectContractModel?,
    onShowDataPicker: (title: String, data: List<String>, listener: (String) -> Unit) -> Unit,
    onEvent: (NewPetitionFormEvent) -> Unit
) {

    // A null state or a null numberOfYears gives an empty field. For example, 5 shows as "5".
    val value = state
        ?.numberOfYears
        ?.toString()
        .orEmpty()

    // numberOfYearsError holds a string resource id. It is resolved here and stays null when there
    // is no error.
    val errorRes = state
        ?.numberOfYearsError
        ?.let { errorRes -> stringResource(errorRes) }

    PickerFieldView(
        title = "Срок выплаты(в годах)",
        value = value,
        error = errorRes,
        onClick = remember(contractModel, onShowDataPicker, onEvent) {
            {
                // With no contract selected the tap does nothing. The chosen term must parse as an
                // integer: "15" sends PensionPeriodChanged(15). The lambda is remembered and is
                // only rebuilt when contractModel, onShowDataPicker or onEvent changes.
                contractModel?.let { model ->
                    onShowDataPicker(
                        "Срок выплаты(в годах)",
                        model.terms,
                        { value ->
                            onEvent(
                                NewPetitionFormEvent.PensionPeriodChanged(value.toInt())
                            )
                        }
                    )
                }
            }
        }
    )
}

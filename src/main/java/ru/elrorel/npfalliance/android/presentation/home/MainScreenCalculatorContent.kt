/*
 * Renders the calculator destination by giving CalculatorScreen the client data from the screen
 * state and forwarding its pension, contribution and term picker requests to the view model.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorScreen

/** Calculator destination of the home navigation graph. */
internal class MainScreenCalculatorContent(
    private val state: MainScreenState?,
    private val viewModel: MainViewModel?
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // With a null state the screen gets null personal data, and with a null view model each of
        // the three callbacks does nothing.
        CalculatorScreen(
            personalData = state?.clientData,
            onShowPensionResult = { character, paymentTerm ->
                viewModel?.showPensionResult(character, paymentTerm)
            },
            onShowContributionResult = { contribution ->
                viewModel?.showContributionResult(contribution)
            },
            onShowTermPicker = { title, itemsNames, onSelect ->
                viewModel?.showDataPickerView(title, itemsNames, onSelect)
            }
        )
    }
}

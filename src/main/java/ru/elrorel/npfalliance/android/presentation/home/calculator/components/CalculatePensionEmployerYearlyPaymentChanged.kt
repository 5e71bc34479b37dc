/*
 * Text-change callback that wraps each string it gets, unchanged, in an
 * EmployerYearlyPaymentChanged event for the view model, and does nothing when the view model is
 * null.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorFormEvent
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel

internal class CalculatePensionEmployerYearlyPaymentChanged(
    private val viewModel: CalculatorViewModel?,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel?.onEvent(CalculatorFormEvent.EmployerYearlyPaymentChanged(value))
    }
}

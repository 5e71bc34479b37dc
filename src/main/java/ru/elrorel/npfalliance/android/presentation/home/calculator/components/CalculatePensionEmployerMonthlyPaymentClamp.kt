/*
 * Zero-argument callback that sends the EmployerMonthlyPaymentClamp event, which carries no value,
 * to the view model; a null view model makes every call do nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorFormEvent
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel

internal class CalculatePensionEmployerMonthlyPaymentClamp(
    private val viewModel: CalculatorViewModel?,
) : Function0<Unit> {
    override fun invoke() {
        viewModel?.onEvent(CalculatorFormEvent.EmployerMonthlyPaymentClamp)
    }
}

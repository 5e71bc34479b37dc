/*
 * Zero-argument callback that sends CalculatePensionTypeChanged fixed to PensionPeriodType.URGENT;
 * CalculatePensionPensionTypeLife is its counterpart for LIFE, and a null view model makes the
 * call do nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import ru.elrorel.npfalliance.android.data.enums.PensionPeriodType
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorFormEvent
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel

internal class CalculatePensionPensionTypeUrgent(
    private val viewModel: CalculatorViewModel?,
) : Function0<Unit> {
    override fun invoke() {
        viewModel?.onEvent(CalculatorFormEvent.CalculatePensionTypeChanged(PensionPeriodType.URGENT))
    }
}

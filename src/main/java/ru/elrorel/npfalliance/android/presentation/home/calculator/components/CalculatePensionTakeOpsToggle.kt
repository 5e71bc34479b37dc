/*
 * Zero-argument callback that sends CalculatePensionTakeOpsChanged with the opposite of isTakeOps.
 * It reads that flag from the state given at construction, not from the view model.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorFormEvent
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorState
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel

internal class CalculatePensionTakeOpsToggle(
    private val viewModel: CalculatorViewModel?,
    private val state: CalculatorState?,
) : Function0<Unit> {
    override fun invoke() {
        viewModel?.onEvent(
            CalculatorFormEvent.CalculatePensionTakeOpsChanged(
                !(state?.isTakeOps ?: false)
            )
        )
    }
}

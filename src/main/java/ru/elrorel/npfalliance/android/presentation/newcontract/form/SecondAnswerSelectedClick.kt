/*
 * Handles a tap on a second-question answer by sending the option to the view model if there is
 * one, then always passing it to the callback.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class SecondAnswerSelectedClick(
    private val viewModel: NewContractFormViewModel?,
    private val option: Int,
    private val onOption2Selected: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel?.onEvent(NewContractFormEvent.SecondAnswerChanged(option))
        onOption2Selected(option)
    }
}

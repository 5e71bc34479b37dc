/*
 * On click, sends the submit event for the questionnaire page to the view model, and does nothing
 * if there is no view model.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class SubmitQuestionnaireClick(
    private val viewModel: NewContractFormViewModel?,
) : () -> Unit {
    override fun invoke() {
        viewModel?.onEvent(NewContractFormEvent.SubmitQuestionnairePage)
    }
}

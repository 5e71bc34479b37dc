/*
 * Builds the questionnaire's five radio-button questions and two confirmation checkboxes for the
 * new-contract form. Every question goes through QuestionView, which draws one radio row per
 * answer id; the caller supplies a factory that maps an answer id to that row's click action. Each
 * question shows its error line only when the model's check returns false. The checkbox sections
 * read flags and error ids from NewContractFormState and send NewContractFormEvent values that
 * carry the negated flag.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * Question one. The page itself sends the chosen answer, so [onOptionSelected] only reports it.
 * The error line shows while the stored answer is not the expected one.
 */
@Composable
internal fun questionOne(
    commonStyle: TextStyle,
    model: NewContractFormViewModel?,
    errorStyle: TextStyle,
    types: List<Int>,
    selectedOption: Int,
    onOptionSelected: (Int) -> Unit
) {
    // The outer lambda takes an answer id and returns the action for that answer; QuestionView
    // calls it for both the row and its radio button.
    QuestionView(R.string.questionnaire_question_one, commonStyle, types, selectedOption) { option ->
        { onOptionSelected(option) }
    }
    // Comparing with false keeps the error hidden when the model is null, because the check then
    // yields null rather than false.
    if (model?.isFirstAnswerCorrect() == false) {
        Text(text = stringResource(R.string.questionnaire_question_one_error), style = errorStyle)
    }
}

/**
 * Questions two to five send the chosen answer to the model first and then report it through
 * their callback, which moves the page's selection.
 */
@Composable
internal fun questionTwo(
    commonStyle: TextStyle,
    model: NewContractFormViewModel?,
    errorStyle: TextStyle,
    footNoteStyle: TextStyle,
    types: List<Int>,
    selectedOption: Int,
    onOptionSelected: (Int) -> Unit
) {
    // SecondAnswerSelectedClick is built once per answer and serves as the () -> Unit that
    // QuestionView expects.
    QuestionView(R.string.questionnaire_question_two, commonStyle, types, selectedOption) { option ->
        SecondAnswerSelectedClick(model, option, onOptionSelected)
    }
    // The footnote is always shown, between the answers and any error line.
    Text(text = stringResource(R.string.questionnaire_question_two_description), style = footNoteStyle)
    if (model?.isSecondAnswerCorrect() == false) {
        Text(text = stringResource(R.string.questionnaire_question_two_error), style = errorStyle)
    }
}

/**
 * Works like question two, but with an inline action and no footnote. With a null model the event
 * is skipped, yet the page's selection still moves.
 */
@Composable
internal fun questionThree(
    commonStyle: TextStyle,
    model: NewContractFormViewModel?,
    errorStyle: TextStyle,
    types: List<Int>,
    selectedOption: Int,
    onOptionSelected: (Int) -> Unit
) {
    QuestionView(R.string.questionnaire_question_three, commonStyle, types, selectedOption) { option ->
        {
            model?.onEvent(NewContractFormEvent.ThirdAnswerChanged(option))
            onOptionSelected(option)
        }
    }
    if (model?.isThirdAnswerCorrect() == false) {
        Text(text = stringResource(R.string.questionnaire_question_three_error), style = errorStyle)
    }
}

/**
 * Same pattern as question three, sending FourthAnswerChanged.
 */
@Composable
internal fun questionFour(
    commonStyle: TextStyle,
    model: NewContractFormViewModel?,
    errorStyle: TextStyle,
    types: List<Int>,
    selectedOption: Int,
    onOptionSelected: (Int) -> Unit
) {
    QuestionView(R.string.questionnaire_question_four, commonStyle, types, selectedOption) { option ->
        {
            model?.onEvent(NewContractFormEvent.FourthAnswerChanged(option))
            onOptionSelected(option)
        }
    }
    if (model?.isFourthAnswerCorrect() == false) {
        Text(text = stringResource(R.string.questionnaire_question_four_error), style = errorStyle)
    }
}

/**
 * Same pattern as question three with FifthAnswerChanged, plus a footnote placed before the error
 * line.
 */
@Composable
internal fun questionFive(
    commonStyle: TextStyle,
    model: NewContractFormViewModel?,
    errorStyle: TextStyle,
    footNoteStyle: TextStyle,
    types: List<Int>,
    selectedOption: Int,
    onOptionSelected: (Int) -> Unit
) {
    QuestionView(R.string.questionnaire_question_five, commonStyle, types, selectedOption) { option ->
        {
            model?.onEvent(NewContractFormEvent.FifthAnswerChanged(option))
            onOptionSelected(option)
        }
    }
    Text(text = stringResource(R.string.questionnaire_question_five_description), style = footNoteStyle)
    if (model?.isFifthAnswerCorrect() == false) {
        Text(text = stringResource(R.string.questionnaire_question_five_error), style = errorStyle)
    }
}

/**
 * The question text and one radio row per answer id; [onClick] gives the action of each answer.
 */
@Composable
private fun QuestionView(
    questionId: Int,
    commonStyle: TextStyle,
    types: List<Int>,
    selectedOption: Int,
    onClick: (Int) -> () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(questionId),
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
            style = commonStyle.copy(fontWeight = FontWeight.SemiBold)
        )
        // Each entry is a string resource id that serves both as the answer value and, at the Text
        // below, as its label. A row is marked only when its id equals selectedOption, so a
        // selectedOption that matches no entry leaves every row unmarked.
        types.forEach { type ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(selected = type == selectedOption, onClick = onClick(type)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = type == selectedOption,
                    onClick = onClick(type),
                    colors = RadioButtonDefaults.colors(selectedColor = red, unselectedColor = darkGray)
                )
                // stringResource throws Resources.NotFoundException if an entry is not a valid
                // string id.
                Text(text = stringResource(type), style = commonStyle)
            }
        }
    }
}

/**
 * "The data is correct" checkbox; a null state renders it unchecked and with no error.
 */
@Composable
internal fun LazyItemScope.formSectionSix(
    state: NewContractFormState?,
    viewModel: NewContractFormViewModel?
) {
    // A null state shows the box unchecked; a non-null isDataCorrectError id is turned into its
    // text, and null shows no error.
    CheckBoxView(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = (-14).dp, y = 0.dp),
        value = state?.isDataCorrect ?: false,
        title = stringResource(R.string.data_is_correct_description),
        error = state?.isDataCorrectError?.let { stringResource(it) },
        onChange = {
            viewModel?.onEvent(NewContractFormEvent.DataIsCorrectChanged(!(state?.isDataCorrect ?: true)))
        }
    )
}

/**
 * The personal NPO offer checkbox; its link opens the personal print form.
 */
@Composable
internal fun LazyItemScope.personalSection(
    state: NewContractFormState?,
    viewModel: NewContractFormViewModel?
) {
    // onChange toggles the flag with the same negation as formSectionSix; onClick is separate and
    // handles only the link.
    CheckBoxView(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = (-14).dp, y = 0.dp),
        value = state?.isPersonalOfferConfirmed ?: false,
        title = stringResource(R.string.sign_new_npo_personal_contract_confirm),
        error = state?.isPersonalOfferConfirmedError?.let { stringResource(it) },
        onChange = {
            viewModel?.onEvent(
                NewContractFormEvent.PersonalOfferConfirmedChanged(!(state?.isPersonalOfferConfirmed ?: true))
            )
        },
        onClick = { viewModel?.showPersonalPrintForm() }
    )
}

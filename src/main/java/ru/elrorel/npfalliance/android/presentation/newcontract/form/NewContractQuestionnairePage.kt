/*
 * Builds the questionnaire step of a new-contract form as a Compose lazy list: five single-choice
 * questions, then confirmation items picked by contract type and, for NPO contracts, by NPO type,
 * and finally a submit item. Each question's current answer lives in remembered local state, and
 * the questions receive the view model along with the chosen answer and a selection callback. On
 * entering composition the screen sends its default answers to the view model, so the model and
 * the visible selection start out the same.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

@Composable
fun NewContractQuestionnairePage(
    modifier: Modifier,
    contractType: ContractType,
    type: NpoType?,
    model: NewContractFormViewModel?
) {
    // Null when there is no view model or it has no state value; it is handed to the confirmation
    // items further down.
    val formState: NewContractFormState? = model?.state?.value
    val context: Context = LocalContext.current
    // Each answer option is a string resource id, and the selected value stored for a question is
    // that id itself, not a position in the list.
    val question1Types: List<Int> = listOf(
        R.string.questionnaire_question_one_answer_one,
        R.string.questionnaire_question_one_answer_two,
        R.string.questionnaire_question_one_answer_three
    )
    var selected1Option: Int by remember { mutableStateOf(question1Types[0]) }
    val question2Types: List<Int> = listOf(
        R.string.questionnaire_answer_yes,
        R.string.questionnaire_answer_no
    )
    // Questions two to four default to the second option, "no".
    var selected2Option: Int by remember { mutableStateOf(question2Types[1]) }
    val question3Types: List<Int> = listOf(
        R.string.questionnaire_answer_yes,
        R.string.questionnaire_answer_no
    )
    var selected3Option: Int by remember { mutableStateOf(question3Types[1]) }
    val question4Types: List<Int> = listOf(
        R.string.questionnaire_answer_yes,
        R.string.questionnaire_answer_no
    )
    var selected4Option: Int by remember { mutableStateOf(question4Types[1]) }
    val question5Types: List<Int> = listOf(
        R.string.questionnaire_answer_yes,
        R.string.questionnaire_answer_no
    )
    // Unlike questions two to four, question five defaults to its first option, "yes".
    var selected5Option: Int by remember { mutableStateOf(question5Types.first()) }

    // Keyed on the context, so it runs when the page enters composition and again only if the
    // context changes. Each time it runs, the model's answers are set back to these defaults.
    LaunchedEffect(context) {
        model?.onEvent(NewContractFormEvent.FirstAnswerChanged(question1Types[0]))
        model?.onEvent(NewContractFormEvent.SecondAnswerChanged(question2Types[1]))
        model?.onEvent(NewContractFormEvent.ThirdAnswerChanged(question3Types[1]))
        model?.onEvent(NewContractFormEvent.FourthAnswerChanged(question4Types[1]))
        // Index 0 matches the first() default of selected5Option, so every event here repeats the
        // initial value of its remembered state.
        model?.onEvent(NewContractFormEvent.FifthAnswerChanged(question5Types[0]))
    }

    // The three styles share font, weight and family and differ only in colour and size.
    val commonStyle = TextStyle(
        color = darkBlue,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = montFamily
    )
    val errorStyle = TextStyle(
        color = red,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = montFamily
    )
    val footNoteStyle = TextStyle(
        color = darkGray,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = montFamily
    )

    LazyColumn(
        modifier = modifier
    ) {
        item {
            // The callback receives the resource id of the tapped answer.
            questionOne(
                commonStyle,
                model,
                errorStyle,
                question1Types,
                selected1Option
            ) { option: Int ->
                model?.onEvent(NewContractFormEvent.FirstAnswerChanged(option))
                // Updating local state after sending the event makes the selection shown on screen
                // follow the tap.
                selected1Option = option
            }
        }
        item {
            questionTwo(
                commonStyle,
                model,
                errorStyle,
                footNoteStyle,
                question2Types,
                selected2Option
            ) { onOption2Selected: Int ->
                selected2Option = onOption2Selected
            }
        }
        item {
            questionThree(
                commonStyle,
                model,
                errorStyle,
                question3Types,
                selected3Option
            ) { onOption3Selected: Int ->
                selected3Option = onOption3Selected
            }
        }
        item {
            questionFour(
                commonStyle,
                model,
                errorStyle,
                question4Types,
                selected4Option,
            ) { onOption4Selected: Int ->
                selected4Option = onOption4Selected
            }
        }
        item {
            questionFive(
                commonStyle,
                model,
                errorStyle,
                footNoteStyle,
                question5Types,
                selected5Option
            ) { onOption5Selected: Int ->
                selected5Option = onOption5Selected
            }
        }
        item {
            formSectionSix(formState, model)
        }
        item {
            with(KidAgreedItem(formState, model)) { invoke() }
        }
        // The three contract-type checks are equality tests on one value, so at most one of these
        // branches adds an item, and other contract types add none.
        if (contractType == ContractType.IPD) {
            item {
                with(OfferConfirmedItem(formState, model)) { invoke() }
            }
        }
        if (contractType == ContractType.PDS) {
            item {
                with(PdsConfirmedItem(formState, model)) { invoke() }
            }
        }
        if (contractType == ContractType.NPO) {
            // With no NPO type, no NPO items are added; a type for which both checks pass shows
            // both the personal and the corporate items.
            type?.let { npoType: NpoType ->
                if (npoType.isPersonalAvailable()) {
                    item {
                        personalSection(formState, model)
                    }
                }
                if (npoType.isCorporateAvailable()) {
                    item {
                        CorporateOfferConfirmItem(formState, model)
                    }
                }
            }
        }
        item {
            // Added unconditionally as the last item, so submit always comes after every question
            // and confirmation.
            SubmitQuestionnaireItem(model)
        }
    }
}

@Preview
@Composable
private fun NewContractQuestionnairePagePreview() {

    // The preview renders only an empty theme, without the page.
    AllianceTheme {

    }
}

/*
 * Compares five answer ids against one fixed expected combination and passes only when all five
 * match. The answers are compared as Android string resource ids, so callers must pass the ids of
 * the chosen answer strings, not the displayed text.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateQuestionarieAnswersUseCase @Inject constructor() {

    fun execute(
        answerOne: Int,
        answerTwo: Int,
        answerThree: Int,
        answerFour: Int,
        answerFive: Int
    ): ValidationResult {

        // All five comparisons must hold. For example, passing R.string.questionnaire_answer_yes
        // as answerTwo fails with the wrong-answers error even if the other four match.
        val isCorrect = answerOne == R.string.questionnaire_question_one_answer_one &&
            answerTwo == R.string.questionnaire_answer_no &&
            answerThree == R.string.questionnaire_answer_no &&
            answerFour == R.string.questionnaire_answer_no &&
            answerFive == R.string.questionnaire_answer_yes

        return if (isCorrect) {
            ValidationResult(true)
        } else {
            ValidationResult(false, R.string.error_new_contract_wrong_answers)
        }
    }
}

/*
 * Holds two composable lambdas: one parses the JSON from Mock.pensionResultJson with Gson into a
 * CalculatePensionResultDto and shows its model in PensionResultView with the flag true, the other
 * shows one InfoItemView.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.runtime.Composable
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.CalculatePensionResultDto
import ru.elrorel.npfalliance.android.data.dto.common.toModel

@Suppress("LocalVariableName")
object ComposableSingletonsPensionResultViewKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        val jsonDto = Gson().fromJson(Mock.pensionResultJson(), CalculatePensionResultDto::class.java)
        PensionResultView(jsonDto.toModel(), true) {}
    }
    /**
     * Reuses the contribution result term title, passing the value as the text "25" rather than a
     * number.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        val sum = "25"
        InfoItemView(R.string.title_calculation_of_contribution_result_term, sum)
    }
}

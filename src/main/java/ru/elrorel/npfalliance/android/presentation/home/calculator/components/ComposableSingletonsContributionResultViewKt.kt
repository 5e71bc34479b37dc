/*
 * Holds two composable lambdas: one parses the JSON from Mock.contributionResultJson into a
 * CalculateContribResultDto and shows its model in ContributionResultView, the other shows a
 * single InfoItemView.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.runtime.Composable
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.CalculateContribResultDto
import ru.elrorel.npfalliance.android.data.dto.common.toModel

@Suppress("LocalVariableName")
object ComposableSingletonsContributionResultViewKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        val jsonDto = Gson().fromJson(Mock.contributionResultJson(), CalculateContribResultDto::class.java)
        ContributionResultView(jsonDto.toModel()) {}
    }
    internal val `lambda-2`: @Composable () -> Unit = {
        val sum = "25"
        InfoItemView(R.string.title_calculation_of_contribution_result_term, sum)
    }
}

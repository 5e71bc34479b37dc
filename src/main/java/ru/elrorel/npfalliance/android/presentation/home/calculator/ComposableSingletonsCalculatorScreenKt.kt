/*
 * Renders the calculator screen with client data parsed from a mock JSON string instead of live
 * data.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator

import androidx.compose.runtime.Composable
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.data.model.common.CalculateContribResultModel
import ru.elrorel.npfalliance.android.data.model.common.CalculatePensionResultModel

/**
 * Gson maps the mock JSON onto ClientInfoDto before it is converted to the screen's model; both
 * result callbacks discard their arguments, and the last two parameters receive null.
 */
internal val lambda1: @Composable () -> Unit = { CalculatorScreen(
    personalData = Gson()
        .fromJson(Mock.personalDataJson(), ClientInfoDto::class.java)
        .toClientInfoModel(),
    onShowPensionResult = { _: Boolean, _: CalculatePensionResultModel -> },
    onShowContributionResult = { _: CalculateContribResultModel -> },
    null,
    null,
) }

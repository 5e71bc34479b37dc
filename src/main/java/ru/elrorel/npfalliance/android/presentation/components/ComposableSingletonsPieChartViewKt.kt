package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.runtime.Composable
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel

internal object ComposableSingletonsPieChartViewKt {
  /**
   * Chart data comes from mock client JSON mapped to a model; animation = false draws the final
   * state directly.
   */
  val lambda1: @Composable () -> Unit = {
    val clientInfo = Gson().fromJson(Mock.personalDataJson(), ClientInfoDto::class.java)
    PieChartView(
      data = clientInfo.toClientInfoModel().chartData,
      animation = false
    ) {}
  }
}

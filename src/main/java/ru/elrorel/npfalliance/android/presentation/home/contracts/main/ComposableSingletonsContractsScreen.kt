/*
 * Keeps a composable lambda that renders ContractsScreen from mock client data, with every
 * callback doing nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.main

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel

object ComposableSingletonsContractsScreen {
  /**
   * Mock personal data JSON is parsed by Gson into a ClientInfoDto and mapped to ClientInfoModel;
   * the screen also gets a remembered NavController, 0 as its second argument, and empty
   * callbacks.
   */
  internal val lambda_1: @Composable () -> Unit = {
      val clientInfoModel: ClientInfoModel = Gson().fromJson<ClientInfoDto>(Mock.personalDataJson(),
          ClientInfoDto::class.java).toClientInfoModel()
      ContractsScreen(
        rememberNavController(),
        0,
        clientInfoModel,
        {  },
        { _, _, _ -> },
        {  },
        {  },
        {  }
      )
  }
}

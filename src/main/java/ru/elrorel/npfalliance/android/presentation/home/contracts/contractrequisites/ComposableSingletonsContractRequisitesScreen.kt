/*
 * Keeps composable lambdas that render contract requisites UI from fixed data, either the whole
 * screen or one InfoView row.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractrequisites

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ContractDetailsDto
import ru.elrorel.npfalliance.android.data.dto.common.toContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel

object ComposableSingletonsContractRequisitesScreen {
  /**
   * Mock JSON is parsed by Gson into a ContractDetailsDto and mapped to the model the screen
   * takes, along with a remembered NavController.
   */
  internal val lambda_1: @Composable () -> Unit = {
      val contractDetailsModel: ContractDetailsModel = Gson().fromJson<ContractDetailsDto>(Mock.contractInfoModel(),
          ContractDetailsDto::class.java).toContractDetailsModel()
      ContractRequisitesScreen(rememberNavController(), contractDetailsModel)
  }

  /**
   * Passes a fixed label and value straight to InfoView.
   */
  internal val lambda_2: @Composable () -> Unit = {
      InfoView("Номер договора", "ОПС-036-402-916 32")
  }
}

/*
 * Holds two composable lambdas: one renders SelectPetitionScreen with client data that Gson parses
 * from Mock.personalDataJson() and toClientInfoModel converts, and the other renders a single
 * ButtonView for the pension petition type.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.data.enums.PetitionType

object ComposableSingletonsSelectPetitionScreenKt {
  /**
   * The Gson parse sits directly in the composable body, so it runs again on every recomposition,
   * while rememberNavController keeps the same controller across recompositions.
   */
  val lambda_1: @Composable () -> Unit = {
      val data = Gson().fromJson(Mock.personalDataJson(), ClientInfoDto::class.java)
      SelectPetitionScreen(
        rememberNavController(),
        data.toClientInfoModel(),
        null,
        false,
        { },
        { },
      )
    }

  /**
   * The onClick callback is empty, so tapping the button does nothing.
   */
  val lambda_2: @Composable () -> Unit = {
      ButtonView(
        titleId = PetitionType.PENSION.description,
        onClick = { },
      )
    }
}

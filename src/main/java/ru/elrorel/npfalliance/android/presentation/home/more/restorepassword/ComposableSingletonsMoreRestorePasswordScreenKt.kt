/*
 * Holds a preview composable that parses mock personal-data JSON with Gson into a client info
 * model and renders the restore-password screen with a fresh nav controller and null as its third
 * argument.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel

object ComposableSingletonsMoreRestorePasswordScreenKt {
  // Preview content: the screen filled with mock personal data
  internal val lambda_1: @Composable () -> Unit = {
    val clientInfo = Gson().fromJson(Mock.personalDataJson(), ClientInfoDto::class.java).toClientInfoModel()
    MoreRestorePasswordScreen(
      rememberNavController(),
      clientInfo,
      null,
    )
  }
}

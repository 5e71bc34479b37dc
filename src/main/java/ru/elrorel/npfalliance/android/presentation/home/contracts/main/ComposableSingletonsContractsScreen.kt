package ru.elrorel.npfalliance.android.presentation.home.contracts.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ContractsScreenKt` {
  /**
   * The key given here and the one in traceEventStart must stay identical.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1733095302, false) {
      composer: Composer, changed: Int ->
    if((changed and 0xb) != 2 || !composer.skipping) {
      if(isTraceInProgress()) {
        traceEventStart(-1733095302, changed, -1,
            "ru.elrorel.npfalliance.android.presentation.home.contracts.main.ComposableSingletons\$ContractsScreenKt.lambda-1.<anonymous> (ContractsScreen.kt:165)")
      }
      // Parsed from mock JSON on each run of the body; the result is not kept between runs.
      val clientInfoModel: ClientInfoModel = Gson().fromJson<ClientInfoDto>(Mock.personalDataJson(),
          ClientInfoDto::class.java).toClientInfoModel()
      // Every callback passed here is a no-op, so user actions on this screen do nothing.
      ContractsScreen(
        rememberNavController(emptyArray(), composer, 8),
        0,
        clientInfoModel,
        {  },
        { _, _, _ -> },
        {  },
        {  },
        {  },
        composer,
        14380600
      )
      if(isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // A skipped run still closes its group, so group nesting stays balanced.
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}

package ru.elrorel.npfalliance.android.presentation.home.contracts.contractrequisites

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ContractDetailsDto
import ru.elrorel.npfalliance.android.data.dto.common.toContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel

/**
 * Each lambda is built once in this object and reused, so every composition gets the same
 * instance.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ContractRequisitesScreenKt` {
  /**
   * The key given here is repeated in traceEventStart; if one is changed, the other must be
   * changed to match.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(113836565, false) {
      composer: Composer, changed: Int ->
    if((changed and 0xb) != 2 || !composer.skipping) {
      if(isTraceInProgress()) {
        traceEventStart(113836565, changed, -1,
            "ru.elrorel.npfalliance.android.presentation.home.contracts.contractrequisites.ComposableSingletons\$ContractRequisitesScreenKt.lambda-1.<anonymous> (ContractRequisitesScreen.kt:129)")
      }
      // The mock JSON is parsed again on every run of the body, and malformed JSON makes Gson
      // throw here.
      val contractDetailsModel: ContractDetailsModel = Gson().fromJson<ContractDetailsDto>(Mock.contractInfoModel(),
          ContractDetailsDto::class.java).toContractDetailsModel()
      ContractRequisitesScreen(rememberNavController(emptyArray(), composer, 8), contractDetailsModel, composer, 72)
      if(isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(225745072, false) {
      composer: Composer, changed: Int ->
    if((changed and 0xb) != 2 || !composer.skipping) {
      if(isTraceInProgress()) {
        traceEventStart(225745072, changed, -1,
            "ru.elrorel.npfalliance.android.presentation.home.contracts.contractrequisites.ComposableSingletons\$ContractRequisitesScreenKt.lambda-2.<anonymous> (ContractRequisitesScreen.kt:141)")
      }
      InfoView("Номер договора", "ОПС-036-402-916 32", composer, 54)
      if(isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}

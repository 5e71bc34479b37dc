package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.data.enums.PetitionType

object `ComposableSingletons$SelectPetitionScreenKt` {
  @JvmField
  val lambda_1 = composableLambdaInstance(
    -1719353829,
    false,
    @Composable {
      // Client data comes from the bundled mock JSON. Gson throws on malformed JSON, so this
      // composable fails rather than showing empty fields.
      val data = Gson().fromJson(Mock.personalDataJson(), ClientInfoDto::class.java)
      SelectPetitionScreen(
        rememberNavController(),
        data.toClientInfoModel(),
        null,
        false,
        { },
        { },
      )
    },
  )

  @JvmField
  val lambda_2 = composableLambdaInstance(
    1918141162,
    false,
    @Composable {
      // Shows one button labelled with the pension type's description; clicking it does nothing.
      ButtonView(
        text = PetitionType.PENSION.description,
        onClick = { },
      )
    },
  )
}

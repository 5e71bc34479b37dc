package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel

object `ComposableSingletons$NewPetitionScreenKt` {
  @JvmField
  val lambda_1 = composableLambdaInstance(
    -1682214247,
    false,
    @Composable {
      // Renders the screen with empty inputs and no-op callbacks, so it needs no view model or
      // loaded data.
      NewPetitionScreen(
        emptyList(),
        "",
        PetitionDataModel(),
        { },
        { _, _, _ -> },
        null,
      )
    },
  )
}

/*
 * Holds one composable lambda that renders NewPetitionScreen with an empty list, a default
 * PetitionDataModel, no-op callbacks and a null last argument.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.runtime.Composable
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel

object ComposableSingletonsNewPetitionScreenKt {
  val lambda_1: @Composable () -> Unit = {
      NewPetitionScreen(
        emptyList(),
        "",
        PetitionDataModel(),
        { },
        { _, _, _ -> },
        null,
      )
    }
}

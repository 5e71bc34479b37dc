/*
 * Renders the contributions part of a petition form as two picker fields spaced 16 dp apart:
 * number of copies and postal address. Errors are string resource ids held in the state and are
 * resolved to text here. When the state is null, the copies field is empty and neither field shows
 * an error.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionContributionState

/**
 * Holds its inputs as fields and is used as a composable through invoke, so each recomposition
 * reads the state and callbacks this instance was built with.
 */
internal class ContributionsPetitionColumnContent(
  private val state: PetitionContributionState?,
  private val onShowDataPicker: (defaultValue: String, list: List<String>, onResult: (String) -> Unit) -> Unit,
  private val onEvent: (NewPetitionFormEvent) -> Unit,
  private val address: String,
  private val onSelectAddress: () -> Unit,
) {

  /**
   * Takes the AnimatedVisibilityScope, so it is called inside AnimatedVisibility content.
   */
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope) {
    Column(
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      PickerFieldView(
        title = "Выберите количество копий",
        value = state?.copies.orEmpty(),
        error = state?.copiesError?.let { stringResource(id = it) },
        // Opens the picker and reports the chosen number of copies back as a form event
        onClick = ContributionCopiesPickerAction(onShowDataPicker, onEvent),
      )
      // Shows the address given to the constructor, while the error still comes from the state. A
      // tap only calls onSelectAddress.
      PickerFieldView(
        title = "Выберите почтовый адрес",
        value = address,
        error = state?.addressError?.let { stringResource(id = it) },
        onClick = {
          onSelectAddress()
        },
      )
    }
  }
}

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
 * A null state leaves the copies field empty and shows no errors; the address text comes
 * separately and is unaffected.
 */
private class ContributionsPetitionColumnContent(
  private val state: PetitionContributionState?,
  private val onShowDataPicker: (defaultValue: String, list: List<String>, onResult: (String) -> Unit) -> Unit,
  private val onEvent: (NewPetitionFormEvent) -> Unit,
  private val address: String,
  private val onSelectAddress: () -> Unit,
) {

  /**
   * As an AnimatedVisibilityScope extension, this can only be called inside AnimatedVisibility
   * content.
   */
  @Composable
  fun AnimatedVisibilityScope.invoke() {
    Column(
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      // Errors are string resource ids resolved here; a null id shows no error.
      PickerFieldView(
        hint = "Выберите количество копий",
        text = state?.copies.orEmpty(),
        error = state?.copiesError?.let { stringResource(id = it) },
        onTextClick = {
          // Opens the picker and reports the chosen number of copies back as a form event
          onShowDataPicker("", emptyList()) { copies ->
            onEvent(NewPetitionFormEvent.CopiesChanged(copies))
          }
        },
      )
      // Tapping hands off to onSelectAddress instead of the picker.
      PickerFieldView(
        hint = "Выберите почтовый адрес",
        text = address,
        error = state?.addressError?.let { stringResource(id = it) },
        onTextClick = {
          onSelectAddress()
        },
      )
    }
  }
}

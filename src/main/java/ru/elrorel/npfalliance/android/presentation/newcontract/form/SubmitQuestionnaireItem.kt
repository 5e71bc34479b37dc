/*
 * Adds the questionnaire submit button to a lazy list item: a 26 dp gap, then a full-width red
 * button whose tap submits the questionnaire page through the view model, then bottom padding.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView

@Composable
internal fun LazyItemScope.SubmitQuestionnaireItem(
    viewModel: NewContractFormViewModel?,
) {
    Spacer(modifier = Modifier.height(26.dp))
    RedButtonView(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(
            R.string.button_title_request_change_personal_data,
        ),
        onClick = SubmitQuestionnaireClick(viewModel),
    )
    // Leaves the shared default bottom padding after the button so it does not sit against the end
    // of the list.
    Spacer(modifier = Modifier.height(Constants.DEFAULT_PADDING_BOTTOM))
}

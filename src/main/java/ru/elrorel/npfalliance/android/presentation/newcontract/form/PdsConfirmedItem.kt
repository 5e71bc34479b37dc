/*
 * Renders the PDS confirmation checkbox, which reads and toggles the same isOfferConfirmed flag
 * and isOfferConfirmedError as OfferConfirmedItem. As a result, both boxes show the same value.
 * The two differ only in their title and their click action, which here opens the PDS print form.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView

internal class PdsConfirmedItem(
    private val state: NewContractFormState?,
    private val viewModel: NewContractFormViewModel?
) {

    @Composable
    fun LazyItemScope.invoke() {
        CheckBoxView(
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = (-14).dp, y = 0.dp),
            value = state?.isOfferConfirmed ?: false,
            title = stringResource(R.string.sign_pds_contract_confirm),
            error = state?.isOfferConfirmedError?.let { stringResource(it) },
            onChange = PdsConfirmedToggle(
                viewModel = viewModel,
                state = state
            ),
            onClick = PdsConfirmedPrintAction(viewModel)
        )
    }
}

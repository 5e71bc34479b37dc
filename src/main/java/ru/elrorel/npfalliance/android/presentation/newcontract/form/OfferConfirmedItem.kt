/*
 * Renders the offer-confirmation checkbox as a lazy list item. It reads its checked flag from
 * isOfferConfirmed and its error from isOfferConfirmedError. A change passes
 * OfferConfirmedToggle's event to the view model, and a click opens the IPD print form.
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

internal class OfferConfirmedItem(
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
            title = stringResource(R.string.sign_contract_confirm),
            error = state?.isOfferConfirmedError?.let { stringResource(it) },
            onChange = OfferConfirmedToggle(
                viewModel = viewModel,
                state = state
            ),
            onClick = OfferConfirmedIpdPrintAction(viewModel)
        )
    }
}

/*
 * Shows a lazy-list checkbox row for confirming the corporate offer, reading its checked value and
 * error from the form state. Toggling goes through CorporateOfferConfirmCheckedChange, and tapping
 * the row opens the corporate print form.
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

@Composable
internal fun LazyItemScope.CorporateOfferConfirmItem(
    state: NewContractFormState?,
    viewModel: NewContractFormViewModel?,
) {
    CheckBoxView(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = -14.dp),
        value = state?.isCorporateOfferConfirmed ?: false,
        title = stringResource(R.string.sign_new_npo_corporat_contract_confirm),
        error = state?.isCorporateOfferConfirmedError?.let { stringResource(it) },
        onChange = CorporateOfferConfirmCheckedChange(viewModel, state),
        onClick = ShowCorporatePrintFormClick(viewModel),
    )
}

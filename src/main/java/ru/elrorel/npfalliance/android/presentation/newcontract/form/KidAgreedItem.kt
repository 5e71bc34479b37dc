/*
 * Renders the kid-agreed consent checkbox as a lazy list item. Its checked flag and optional error
 * come from NewContractFormState. KidAgreedToggle and KidAgreedPrintAction, both built from the
 * view model, are passed to CheckBoxView as its change and click callbacks.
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

internal class KidAgreedItem(
    private val state: NewContractFormState?,
    private val viewModel: NewContractFormViewModel?
) {

    @Composable
    fun LazyItemScope.invoke() {
        // A null state shows an unchecked box with no error. A null error resource id also shows
        // no error text; otherwise stringResource resolves the id to text during composition.
        CheckBoxView(
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = (-14).dp, y = 0.dp),
            value = state?.isKidAgreed ?: false,
            title = stringResource(R.string.kid_is_agreed_description),
            error = state?.isKidAgreedError?.let { stringResource(it) },
            onChange = KidAgreedToggle(viewModel, state),
            onClick = KidAgreedPrintAction(viewModel)
        )
    }

}

/*
 * Renders the claim theme input as a lazy list item. Text and error come from the state, and each
 * edit goes through ThemeChangedHandler to the view model as a ThemeChanged event.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.components.InputTextView

class ThemeFieldItem(private val state: NewClaimState?, private val viewModel: NewClaimViewModel?) {

    /**
     * Being an extension on LazyItemScope, this can only run inside a lazy list item. The plain
     * text keyboard and empty placeholder are fixed. The field gets 24 dp of top padding plus the
     * shared horizontal padding on each side.
     */
    @Composable
    fun LazyItemScope.invoke() {
        // A null state shows empty text and no error. The error is a string resource id, resolved
        // only when present.
        InputTextView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .padding(horizontal = Constants.defaultHorizontalPadding),
            title = stringResource(R.string.title_new_claim_theme),
            placeholder = "",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            text = state?.theme ?: "",
            error = state?.themeError?.let { stringResource(it) },
            onTextChanged = ThemeChangedHandler(viewModel)
        )
    }

}

/*
 * Renders the claim message text field as a lazy list item. Text and error are read from the given
 * state, and each edit goes through MessageChangedHandler to the view model.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.components.TextFieldView

class MessageFieldItem(private val state: NewClaimState?, private val viewModel: NewClaimViewModel?) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be called inside a lazy list
     * item's content. The two padding calls add up to 24 dp above the field plus the shared
     * horizontal padding on both sides.
     */
    @Composable
    fun LazyItemScope.invoke() {
        // A null state shows an empty message with no error. The error resource id is resolved
        // only when present.
        TextFieldView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .padding(horizontal = Constants.defaultHorizontalPadding),
            title = stringResource(id = R.string.title_new_claim_message),
            placeHolder = "",
            text = state?.message ?: "",
            error = state?.messageError?.let { stringResource(id = it) },
            onTextChanged = MessageChangedHandler(viewModel)
        )
    }
}

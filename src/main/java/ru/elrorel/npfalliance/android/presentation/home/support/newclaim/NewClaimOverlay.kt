/*
 * Lays out the new claim form as a lazy column of three items: the theme field, the message field
 * and an upload row. The shared hasDocumentImage state picks the upload row's title and is also
 * handed to the action that the row runs on tap.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.components.UploadButtonView

/**
 * Form of a new claim: theme, message and an optional photo. The photo row opens the source
 * selection and tells whether an image is attached.
 */
@Composable
fun NewClaimOverlay(
    state: NewClaimState?,
    viewModel: NewClaimViewModel,
    hasDocumentImage: MutableState<Boolean>
) {
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        item {
            // The field item object is built each time this item composes, and its invoke is
            // called with that object as the receiver.
            with(ThemeFieldItem(state, viewModel)) { invoke() }
        }
        item {
            with(MessageFieldItem(state, viewModel)) { invoke() }
        }
        item {
            // Reading hasDocumentImage.value here recomposes this item whenever it changes. The
            // row is marked not required and passes no error.
            UploadButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 24.dp)
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                title = if (hasDocumentImage.value) "Фото прикреплено" else stringResource(R.string.title_photos),
                error = null,
                isRequired = false,
                onClick = SelectSourceAction(viewModel, hasDocumentImage)
            )
        }
    }
}

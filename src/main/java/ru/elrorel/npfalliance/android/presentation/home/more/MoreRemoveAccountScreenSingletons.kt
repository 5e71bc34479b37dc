/*
 * Holds button labels and a full-screen render for the account removal screen. The two RowScope
 * lambdas are shaped as button content: a centered "no" label in dark blue and a "yes" label in
 * white, both in the theme's button typography.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.compose.rememberNavController

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

internal object MoreRemoveAccountScreenSingletons {
    /**
     * Label for one button. The RowScope receiver lets it be passed directly as a button's
     * content.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.no),
            color = darkBlue,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button
        )
    }
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.yes),
            color = white,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.button
        )
    }
    /**
     * Passes a remembered NavController, null and an empty callback, in that order, by position.
     */
    val lambda3: @Composable () -> Unit = {
        MoreRemoveAccountScreen(rememberNavController(), null, {})
    }
}

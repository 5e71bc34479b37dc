/*
 * Keeps two composable lambdas as fixed values for the bank search screen: `lambda-1` draws a 10
 * dp spacer as a list item, and `lambda-2` shows FindBankScreen with a fresh nav controller, an
 * empty callback and null.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.bank

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

internal object ComposableSingletonsFindBankScreenKt {
    // отступ в списке банков
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }

    // превью экрана поиска банка
    internal val `lambda-2`: @Composable () -> Unit = {
        FindBankScreen(rememberNavController(), {}, null)
    }
}

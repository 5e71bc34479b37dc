/*
 * Holds two composable lambdas: one draws DateRangePickerView with a fixed date string, the other
 * PeriodItemView with a fixed label, each with an empty callback.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import androidx.compose.runtime.Composable

// Preview content lambdas for DateRangePickerView and PeriodItemView
object ComposableSingletonsDateRangePickerViewKt {
    internal val lambda_1: @Composable () -> Unit = {
        DateRangePickerView("20.12.2012", {})
    }

    internal val lambda_2: @Composable () -> Unit = {
        PeriodItemView("Месяц", {})
    }
}

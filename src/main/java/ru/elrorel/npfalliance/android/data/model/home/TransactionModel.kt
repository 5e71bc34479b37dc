/*
 * Derives the display text and colour for one transaction from its date, signed sum and type.
 */
package ru.elrorel.npfalliance.android.data.model.home

import androidx.compose.ui.graphics.Color
import kotlin.math.abs
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.extension.toCurrency
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkRed
import ru.elrorel.npfalliance.android.presentation.ui.theme.Green

data class TransactionModel(val date: Long, val sum: Long, val type: String) {
    val dateValue: String get() = date.shortDate()
    /**
     * sum is in hundredths, so times 0.01 gives whole units; zero gets a minus sign.
     */
    val sumValue: String get() = (if (sum > 0L) "+" else "-") + ' ' + (abs(sum) * 0.01).toCurrency()
    /**
     * A zero sum also gets darkRed.
     */
    val color: Color get() = if (sum > 0L) Green else darkRed
}

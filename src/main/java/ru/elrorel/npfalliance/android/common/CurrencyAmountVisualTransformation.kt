package ru.elrorel.npfalliance.android.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a whole amount of roubles in groups of three digits from the right, split by spaces:
 * "2200000" shows as "2 200 000". The field's title names the currency. The cursor skips over the
 * spaces.
 */
class CurrencyAmountVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val length = text.length
        val out = StringBuilder()
        // Position in the output of each raw character, plus the end.
        val originalToTransformed = IntArray(length + 1)
        text.forEachIndexed { index, char ->
            if (index > 0 && (length - index) % 3 == 0) {
                out.append(' ')
            }
            originalToTransformed[index] = out.length
            out.append(char)
        }
        originalToTransformed[length] = out.length

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                originalToTransformed[offset.coerceIn(0, length)]

            // The number of raw characters before the given output position.
            override fun transformedToOriginal(offset: Int): Int =
                (0 until length).count { originalToTransformed[it] < offset }
        }

        return TransformedText(AnnotatedString(out.toString()), offsetMapping)
    }
}

package ru.elrorel.npfalliance.android.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the raw text through [mask], one character per '#', with the mask's other characters put
 * in between: "79161234567" under "+# (###) ###-##-##" shows as "+7 (916) 123-45-67". The mask's
 * characters after the last typed one are not shown; characters past the mask's end follow as
 * they are. The cursor skips over the inserted characters.
 */
class MaskVisualTransformation(private val mask: String) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        // Position in the output of each raw character, plus the end.
        val originalToTransformed = IntArray(text.length + 1)
        var maskIndex = 0
        text.forEachIndexed { index, char ->
            while (maskIndex < mask.length && mask[maskIndex] != '#') {
                out.append(mask[maskIndex])
                maskIndex++
            }
            originalToTransformed[index] = out.length
            out.append(char)
            maskIndex++
        }
        originalToTransformed[text.length] = out.length

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                originalToTransformed[offset.coerceIn(0, text.length)]

            // The number of raw characters before the given output position.
            override fun transformedToOriginal(offset: Int): Int =
                (0 until text.length).count { originalToTransformed[it] < offset }
        }

        return TransformedText(AnnotatedString(out.toString()), offsetMapping)
    }
}

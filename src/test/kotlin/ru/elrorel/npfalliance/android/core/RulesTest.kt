/*
 * Checks the text rules behind the input fields. The mask and currency visual transformations turn
 * raw digits into formatted text and map cursor offsets both ways. The GeneralUtils checks and the
 * getDigits extension reduce typed SNILS and phone strings to bare digits.
 */
package ru.elrorel.npfalliance.android.core

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.CurrencyAmountVisualTransformation
import ru.elrorel.npfalliance.android.common.GeneralUtils
import ru.elrorel.npfalliance.android.common.MaskVisualTransformation
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.extension.getDigits

/** Input rules the sign-in, registration and form fields rest on. */
class RulesTest {

    @Test
    fun masksShowTypedDigitsInTheirPlacesAndMapTheCursorBack() {
        val snils = MaskVisualTransformation(Constants.snilsMask).filter(AnnotatedString("11223344595"))
        assertEquals("112-233-445 95", snils.text.text)
        // The SNILS mask adds three separators to eleven digits. So transformed offset 14, the end
        // of the text, maps back to original offset 11, and 11 maps forward to 14.
        assertEquals(11, snils.offsetMapping.transformedToOriginal(14))
        assertEquals(14, snils.offsetMapping.originalToTransformed(11))

        // Input shorter than the mask stops right after its last digit, so no closing bracket or
        // dashes trail it.
        val partial = MaskVisualTransformation(Constants.phoneMask).filter(AnnotatedString("7916"))
        assertEquals("+7 (916", partial.text.text)
        assertEquals("+7 (916) 123-45-67", "79161234567".applyMask(Constants.phoneMask))
        assertEquals("2 200 000", CurrencyAmountVisualTransformation().filter(AnnotatedString("2200000")).text.text)
    }

    @Test
    fun snilsAndPhoneKeepOnlyTheDigitsTheirMasksHold() {
        // Digits beyond the eleven the SNILS mask holds are dropped. Below, a leading 8 and a
        // missing country code both come out as a number starting with 7.
        assertEquals("11223344595", GeneralUtils.checkSnils("112-233-445 95 7"))
        assertEquals("79161234567", GeneralUtils.checkPhoneNumber("8 (916) 123-45-67"))
        assertEquals("79161234567", GeneralUtils.checkPhoneNumber("9161234567"))
        assertEquals("79161234567", "+7 (916) 123-45-67".getDigits())
        // Empty or digit-free input gives an empty string rather than an error.
        assertTrue(GeneralUtils.checkPhoneNumber("").isEmpty())
        assertFalse(GeneralUtils.checkSnils("abc").isNotEmpty())
    }
}

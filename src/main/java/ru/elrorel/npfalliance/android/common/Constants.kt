/*
 * Holds app-wide fixed values in one singleton object: input masks and a date pattern, UI sizes,
 * timing and length limits, keystore aliases, HTTP header names and backend document URLs. Most
 * web addresses are getters built from baseUrl, so they are recomputed on each read. A few helpers
 * format the hotline number and convert between copy-count labels and numbers.
 */
package ru.elrorel.npfalliance.android.common

import androidx.compose.ui.unit.dp
import java.util.Locale
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramGreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramIndigo
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramLightYellow
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramPink
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramPurple
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramRed
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramTeal
import ru.elrorel.npfalliance.android.presentation.ui.theme.diagramYellow

object Constants {
    const val accountMask = "#### #### #### #### ####"
    const val phoneMask = "+# (###) ###-##-##"
    /**
     * Private, so it is used only inside this object, by hotLinePhone through applyMask.
     */
    private const val hotlinePhoneMask = "# ### ### ## ##"
    const val innMask = "############"
    const val dateMask = "##.##.####"
    const val snilsMask = "###-###-### ##"
    const val passportMask = "#### ######"
    const val divisionMask = "###-###"
    const val moneyMask = "### ### ### ###.##₽"
    const val bicMask = "#########"
    const val innLegalMask = "##########"
    const val pensionAgeMask = "##"

    /**
     * Has the same ten-character layout as dateMask, with dots at the third and sixth positions,
     * so text shaped by that mask lines up with this pattern.
     */
    const val datePattern = "dd.MM.yyyy"

    const val DEFAULT_CORNER_RADIUS = 16

    const val OTP_CODE_LENGTH = 6
    const val PIN_CODE_LENGTH = 4
    const val MaxTransactions = 5

    const val COUNTDOWN_TIME = 180L

    val defaultHorizontalPadding = 18.dp

    val DEFAULT_PADDING_BOTTOM = 24.dp
    val DEFAULT_PADDING_VERTICAL = 16.dp
    val DEFAULT_BUTTON_HEIGHT = 44.dp
    val REGISTRATION_BUTTON_HEIGHT = 80.dp
    val DEFAULT_TOP_PADDING = 24.dp
    val DEFAULT_PICTURE_BUTTON_HEIGHT = 220.dp
    val SERVICE_BUTTON_HEIGHT = 128.dp

    private const val BASE_URL = "https://lk.pensionfund.example/"
    private const val BASE_URL_DEBUG = "https://lk-test.pensionfund.example/"
    /**
     * A getter, so the string is returned on every read rather than stored in a field.
     */
    val pdsSchemaType get() = "PDS"
    /**
     * Loaded as a javascript: URL, it passes the innerHTML of the page's first pre element to
     * textFromWeb on window.javascript_obj. That object name must stay equal to JAVASCRIPT_OBJ.
     */
    const val INJECT_VALUE = "javascript:window.javascript_obj.textFromWeb(document.getElementsByTagName('pre')[0].innerHTML)"
    const val JAVASCRIPT_OBJ = "javascript_obj"
    const val PAYMENT_CALLBACK = "/payment-result"
    const val WRONG_DATE = -30580707771L

    const val KEY_STORE_BIOMETRIC_SECRET_NAME = "biometric_key"
    /**
     * AndroidKeyStore is the platform keystore provider name; the other two constants are alias
     * names for entries in it.
     */
    const val KEY_STORE_NAME = "AndroidKeyStore"
    const val KEY_STORE_SECRET_NAME = "AllianceSecret"

    const val DEFAULT_PERIOD = 12
    const val MaxMoneyValue = 13
    const val MaxPayDay = 20

    const val TRANSITION_OFFSET = 1500
    const val TRANSITION_DURATION = 500
    const val POP_UP_TRANSITION_DURATION = 350

    const val TELEGRAM_URL = "https://t.me/examplefund"
    const val TAG = "######## PensionFund ########"

    /**
     * 15 * 60L is folded to the Long 900 at compile time.
     */
    const val timeToKick = 15 * 60L

    val applicationVersionHeader get() = "Application-Version"
    val deviceHeader get() = "Device"
    val cookieHeader get() = "Cookie"
    val session get() = "session"
    /**
     * Getter properties are re-evaluated on every read, so every derived URL below always follows
     * this value. The system property alliance.baseUrl, when set, replaces BASE_URL (e.g. the
     * backend stand-in on this machine).
     */
    val baseUrl get() = System.getProperty("alliance.baseUrl") ?: BASE_URL
    /**
     * Paths are appended with no separator, so baseUrl must end with a slash. A property value
     * without the trailing slash would glue the host directly to xdac/v01_esia.
     */
    val urlReturn get() = "${baseUrl}xdac/v01_esia"
    val npoAgreement get() = "${baseUrl}docs/soglasie_na_obrabotku_pd_ipd.pdf"
    val opsAgreement get() = "${baseUrl}docs/soglasie_na_obrabotku_pd_ops.pdf"
    val recommendations get() = "${baseUrl}docs/cli_recommend.pdf"
    val pdRegistrationAgreement get() = "${baseUrl}docs/soglasie_na_obrabotku_pd_reg.pdf"

    val kidNpoUrl get() = "${baseUrl}docs/kid_npo_ps1.pdf"
    val kidPdsUrl get() = "${baseUrl}docs/kid_pds_ps1.pdf"

    const val settingsFileName = "user-setting.json"
    const val sleeptimeFileName = "sleep-time.json"

    const val HASH_NAME = "hash"

    /**
     * Nine colours kept in list order, so index 0 is diagramBlue and index 8 is diagramTeal.
     */
    val diagramColors = listOf(
        diagramBlue,
        diagramRed,
        diagramYellow,
        diagramPurple,
        diagramPink,
        diagramLightYellow,
        diagramIndigo,
        diagramGreen,
        diagramTeal
    )

    const val FAILURE = 500

    /**
     * Returns 30 as a Long on every call.
     */
    fun requestTimeout() = 30L

    /**
     * Applies the private hotlinePhoneMask to the bare digit string for display; the tel: URI form
     * is kept separately in hotLinePhoneValue.
     */
    val hotLinePhone get() = "88000000000".applyMask(hotlinePhoneMask)
    val hotLinePhoneValue get() = "tel:+78000000000"
    val address get() = "г. Примерск, ул. Образцовая,\nд. 1, стр. 1"
    val supportEmail get() = "info@pensionfund.example"
    /**
     * Builds a new Locale object on every read.
     */
    val russianLocale get() = Locale("ru", "RU")

    /**
     * A new list is built on every read, and position i holds the label for i + 1 copies;
     * getCopies and copiesValue rely on this.
     */
    val copies get() = listOf("1 копия", "2 копии", "3 копии", "4 копии", "5 копий")

    /**
     * Turns a count into its label: 3 gives index 2 and "3 копии". Null, 0, negative counts and
     * counts above 5 all fall back to "1 копия".
     */
    fun getCopies(count: Int?) =  count?.let {
        val index = it - 1
        if (index in copies.indices) copies[index] else copies.first()
    } ?: copies.first()

    /**
     * Inverse of getCopies: "2 копии" gives 1 + 1 = 2. An unknown label gives indexOf -1, so the
     * result is 0.
     */
    fun copiesValue(value: String) = copies.indexOf(value) + 1

    /**
     * Both getters return fixed Double literals, latitude first, then longitude.
     */
    val latitude get() = 55.75748376911178
    val longitude get() = 37.61005007970965
}

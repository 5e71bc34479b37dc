package ru.elrorel.npfalliance.android.calculator

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.elrorel.npfalliance.android.extension.toCurrency
import ru.elrorel.npfalliance.android.host.AppDriver

/**
 * Calculator tab (JOBS.md C): the stand-in's client (female, born 14.03.1975) on the home screen opens the
 * Calculator tab; forecasts are computed by the backend stand-in from what the app sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-port-hdpi")
class CalculatorJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val driver by lazy { AppDriver(compose) }

    /** The day the pension starts: the client's 55th birthday (the default age), or today once it is past. */
    private val today = LocalDate.now(ZoneId.of("Europe/Moscow"))
    private val start = maxOf(LocalDate.of(2030, 3, 14), today)

    private fun openCalculator() {
        driver.launchHome()
        driver.tap("Калькулятор", exact = true)
    }

    private fun calculate() {
        driver.press("Рассчитать")
        driver.settle(2500)
    }

    /** What the screen shows on the line after the line [label] (a field's text, a result's value). */
    private fun after(label: String): String = driver.screen().lines().let { it[it.indexOf(label) + 1] }

    private fun kopecks(label: String): Long = after(label).also { assertTrue(it, it.endsWith("₽")) }.filter(Char::isDigit).toLong()

    @Test
    fun pensionForecastShowsNpoAndOpsSplit() {
        openCalculator()
        assertEquals("14.03.1975", after("Дата рождения"))
        assertEquals("55", after("Ваш пенсионный возраст"))

        driver.type(NPO, "500000")
        driver.type(PERSONAL, "3000")
        driver.type("Ежемесячный взнос работодателя (руб.)", "2000")
        driver.tapBeside("Параметры взносов по ОПС")
        driver.tapBeside("Учитывать накопительную пенсию по ОПС")
        driver.type("Сумма пенсионных накоплений по ОПС (руб.)", "200000")
        driver.tapBeside("Срок выплаты пенсии")
        driver.tap("Срочная", exact = true)
        driver.type(PERIOD, "10")
        calculate()

        val months = ChronoUnit.MONTHS.between(today, start)
        assertEquals((500000.0 + 3000 * months).toCurrency(), after("Накоплено от личных взносов"))
        assertEquals((2000.0 * months).toCurrency(), after("Накоплено от работодателя"))
        assertEquals(start.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), after("Дата выхода на пенсию"))
        assertEquals("10 лет", after("Срок выплат"))
        // The OPS rows follow the NPO rows; the OPS pension is paid for life.
        assertEquals("пожизненная", driver.screen().lines().let { it[it.lastIndexOf("Срок выплат") + 1] })
        // The OPS savings grew from 200 000; the total is the NPO pension plus the OPS pension.
        assertTrue(kopecks("Сумма накоплений ОПС") > 200000_00)
        assertTrue(kopecks("Накопительная пенсия") > 0)
        assertEquals(kopecks("Негосударственная пенсия") + kopecks("Накопительная пенсия"), kopecks("Результат расчёта"))
    }

    @Test
    fun requiredContributionsForDesiredPension() {
        openCalculator()
        driver.tap("Размер взноса", exact = true)
        driver.type(WANTED, "30000")
        driver.type("Сумма накоплений на дату расчета (руб.)", "100000")
        driver.tap("Ежемесячно", exact = true)
        // The frequency picker's wheel turned by one row, then closed by a tap on the shade above it.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipe(center, center - Offset(0f, 50f), 1500) }
        driver.settle()
        compose.onAllNodes(isRoot()).onFirst().performTouchInput { click(Offset(centerX, 100f)) }
        driver.settle()
        assertEquals("Ежеквартально", after("Периодичность внесения взносов"))
        calculate()

        assertTrue(kopecks("Сумма взноса") > 0)
        assertEquals("ежеквартально", after("Периодичность"))
        assertEquals("${today.year} - ${today.year + maxOf(1, start.year - today.year) - 1}", after("Срок накопления, лет"))
        assertEquals(30000.0.toCurrency(), after("Размер негосударственной пенсии"))
        assertEquals(start.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale("ru"))), after("Дата начала выплат"))
        assertEquals("пожизненная", after("Срок выплат"))
    }

    @Test
    fun emptyBirthdayIsRequired() {
        openCalculator()
        driver.type("Дата рождения", "")
        calculate()
        assertEquals("Обязательное поле", after("Дата рождения"))
        assertFalse(driver.screen().contains("Результат расчёта"))
    }

    @Test
    fun fieldsAreClampedWhenLeft() {
        openCalculator()
        // The age follows the sex while it is that sex's default, and is held to 30..90.
        driver.tap("Мужской", exact = true)
        assertEquals("60", after("Ваш пенсионный возраст"))
        driver.type("Ваш пенсионный возраст", "25")
        // Money is held to 9 900 000 000; 13 characters and more are refused.
        driver.type(NPO, "99999999999")
        driver.type(PERSONAL, "1")
        assertEquals("30", after("Ваш пенсионный возраст"))
        assertEquals("9 900 000 000", after(NPO).replace('\u00a0', ' '))
        driver.type(NPO, "1234567890123")
        assertEquals("9 900 000 000", after(NPO).replace('\u00a0', ' '))
        // An urgent payout lasts 5..25 years.
        driver.tapBeside("Срок выплаты пенсии")
        driver.tap("Срочная", exact = true)
        driver.type(PERIOD, "40")
        driver.type(PERSONAL, "2")
        assertEquals("25", after(PERIOD))
        // Contributions are paid until the pension (by default) or for 1..70 years.
        driver.tap("Размер взноса", exact = true)
        driver.tapBeside("Срок перечисления взносов")
        driver.tapBeside("До наступления пенсионного возраста")
        assertEquals("1", after("Введите число лет"))
        driver.type("Введите число лет", "80")
        driver.type(WANTED, "1")
        assertEquals("70", after("Введите число лет"))
    }

    private companion object {
        const val NPO = "Сумма накоплений по НПО на дату расчета (руб.)"
        const val PERSONAL = "Ежемесячный личный взнос (руб.)"
        const val WANTED = "Размер желаемой пенсии (руб.)"
        const val PERIOD = "Срок выплаты пенсии (от 5 до 25 лет)"
    }
}

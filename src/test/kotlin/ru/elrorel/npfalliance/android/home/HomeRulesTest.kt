/*
 * Covers the error paths and rules behind the home flows. These are a start-up load with a
 * rejected session and a rejected statement request. They also include which buttons each contract
 * type offers, preset and cancelled periods, and a client reply that is not JSON. Most tests drive
 * the app through AppDriver and the helpers in HomeJobsTest. The last test builds MainViewModel by
 * hand against a MockWebServer and polls its state until an alert appears.
 */
package ru.elrorel.npfalliance.android.home

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.remote.AllianceApi
import ru.elrorel.npfalliance.android.di.AppModule
import ru.elrorel.npfalliance.android.domain.usecase.common.CheckVersionUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoCRMUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoDebugUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetAvailableContractsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetNdflPeriodStartUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetOffersUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.NotificationsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoPercentsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoTypeUseCase
import ru.elrorel.npfalliance.android.host.AppDriver
import ru.elrorel.npfalliance.android.presentation.LandingActivity
import ru.elrorel.npfalliance.android.presentation.home.MainViewModel

/** The rules and error paths the home jobs rest on: the start-up load's error, the contract's buttons, the period. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-port-hdpi")
class HomeRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aStartUpLoadTheServerRefusesShowsItsErrorAndConfirmingItSignsOut() {
        val app = AppDriver(compose)
        // A session hash the backend rejects, plus a stored PIN, makes the launch open the PIN
        // screen. Entering the PIN then starts the home load that fails.
        AllianceApplication.saveHash("expired")
        AllianceApplication.savePin("1234")
        app.launch()
        "1234".forEach { app.tap(it.toString(), exact = true) }
        assertTrue(app.screen(), app.screen().contains("Ошибка\nСессия недействительна. Войдите в приложение заново."))
        assertFalse(app.screen().contains("ОБЩАЯ СУММА НАКОПЛЕНИЙ"))

        app.tap("ОК")
        assertEquals(LandingActivity::class.java, app.activity())
        // Confirming the error clears both the hash and the PIN to empty strings.
        assertEquals("" to "", AllianceApplication.hash to AllianceApplication.pin)
        assertTrue(app.screen(), app.screen().contains("СНИЛС"))
    }

    @Test
    fun aStatementTheServerRefusesShowsItsMessageAndNoPdf() {
        val app = compose.details("НПО-146-004-549-30")
        // The hash is replaced only after the details have loaded, so only the statement request
        // is refused.
        AllianceApplication.saveHash("expired")
        app.tap("Выписка")
        // A preset period starts the statement request at once, with no wheels to turn.
        app.tap("Месяц")
        assertTrue(app.screen(), app.screen().contains("Ошибка\nСессия недействительна. Войдите в приложение заново."))
        // viewer() throws when no PdfViewerActivity is resumed, so failure here means no PDF
        // opened.
        assertTrue(runCatching { viewer() }.isFailure)
    }

    @Test
    fun topUpShowsOnlyForPayableContractsAndDownloadNotForPds() {
        val app = compose.details("ПДС-500-000-731-12")
        val pds = app.screen()
        assertTrue(pds, pds.contains("Пополнить") && !pds.contains("Скачать договор"))
        // Back returns to the home screen, and details reuses this driver instead of launching
        // home again.
        app.back()
        val ops = compose.details("ОПС-031-220-114-58", app).screen()
        assertTrue(ops, !ops.contains("Пополнить") && ops.contains("Скачать договор"))
    }

    @Test
    fun aPresetPeriodEndsTodayAndCancellingKeepsThePeriod() {
        val app = compose.details("НПО-146-004-549-30")
        app.tap("Больше операций")
        app.tap("Задать период")
        app.tap("Три месяца")
        // The preset spans three months back from today.
        val period = "${caption(LocalDate.now().minusMonths(3))} - ${caption(LocalDate.now())}"
        assertTrue(app.screen(), app.screen().contains(period))
        // The list shows no operation dates for this period.
        assertEquals(emptyList<String>(), app.dates())

        app.tap("Задать период")
        // The first tap opens the period sheet. The last node with that caption is the custom
        // option inside it, which opens the wheels so the cancel can be tested there.
        compose.onAllNodes(hasText("Задать период"), useUnmergedTree = true).onLast().performClick()
        app.settle()
        app.tap("Отмена")
        assertTrue(app.screen(), app.screen().contains(period))
        // The label stays, and the start-date step of the picker is no longer on screen.
        assertFalse(app.screen().contains("Начало периода"))
    }

    @Test
    fun aClientReplyThatIsNotJsonShowsTheNotRespondingErrorInsteadOfStoppingTheLoad() {
        // A server (a proxy's error page, say) that passes the version check and answers the rest in HTML.
        val server = MockWebServer()
        // Only the version check gets JSON, so the load gets past it and then meets HTML on every
        // other call.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path.orEmpty().endsWith("chkVersion")) "{\"success\":true}"
                else "<html>502 Bad Gateway</html>"
            )
        }
        // The home screen's ViewModel joined as AppModule joins it, on a plain client (the server has no TLS).
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(AllianceApi::class.java)
        // The repositories and use cases are built by hand, in the order MainViewModel's
        // constructor takes them.
        val common = AppModule.provideCommonRepository(api)
        val contracts = AppModule.provideNewContractRepository(api)
        val home = MainViewModel(
            ClientInfoUseCase(common), ClientInfoDebugUseCase(common), GetNdflPeriodStartUseCase(common),
            NotificationsUseCase(common), ClientInfoCRMUseCase(common), GetAvailableContractsUseCase(common),
            GetOffersUseCase(common), GetNpoTypeUseCase(contracts), GetNpoPercentsUseCase(contracts),
            CheckVersionUseCase(common)
        )
        // fetchData works asynchronously, so its result is awaited below.
        home.fetchData()
        // Polls up to 100 times with 50 ms sleeps, about five seconds, running the main looper
        // each time so posted state updates land. It stops as soon as an alert appears.
        for (i in 1..100) {
            if (home.state.value.alertVM != null) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        // The server is shut down before the assertions, so it stops whether they pass or fail.
        server.shutdown()
        // The unparsable reply surfaces as the not-responding message, and fetchDataError marks
        // the load as failed.
        assertEquals(R.string.error_server_is_not_responded, home.state.value.alertVM?.messageId)
        assertTrue(home.state.value.fetchDataError)
    }
}

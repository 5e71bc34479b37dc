/*
 * Hosts the sign-in flow. It forces light mode and a fixed font scale, then builds an animated
 * navigation host whose first route depends on whether a PIN is already stored. A second animated
 * layer shows at most one full-screen cover panel at a time, chosen by a single shared state
 * value. Sign-in routes open a panel by setting that value, and each panel sets it back to
 * EMPTY_SCREEN on close, which slides the panel away. One nav controller drives the routes and is
 * also handed to the ESIA sign-in panel.
 */
package ru.elrorel.npfalliance.android.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.EaseInOutQuad
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.data.model.newcontract.AvailableContractsModel
import ru.elrorel.npfalliance.android.presentation.components.EmptyView
import ru.elrorel.npfalliance.android.presentation.landing.createpin.CreatePinScreen
import ru.elrorel.npfalliance.android.presentation.landing.restorepassword.RestorePasswordScreen
import ru.elrorel.npfalliance.android.presentation.landing.signinesia.SignInEsiaScreen
import ru.elrorel.npfalliance.android.presentation.landing.signinpin.SignInPinScreen
import ru.elrorel.npfalliance.android.presentation.landing.signinsnils.SignInSnilsScreen
import ru.elrorel.npfalliance.android.presentation.landing.signup.SignUpScreen
import ru.elrorel.npfalliance.android.presentation.landing.signupesia.SignUpEsiaScreen
import ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootScreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * Extends the Hilt-generated base class, so field injection happens inside super.onCreate.
 */
@AndroidEntryPoint
class LandingActivity : Hilt_LandingActivity() {
    companion object {

        /**
         * Builds a plain explicit intent with no extras or flags; the caller decides how to start
         * it.
         */
        fun newIntent(context: Context) =
            Intent(context, LandingActivity::class.java)
    }

    /**
     * Selects the panel drawn by the cover layer; EMPTY_SCREEN draws an EmptyView, leaving the
     * navigation routes as the visible content.
     */
    enum class CoverScreens {
        EMPTY_SCREEN,
        RESTORE_PASSWORD_SCREEN,
        SIGN_UP_SCREEN,
        SIGN_IN_ESIA_SCREEN,
        SIGN_UP_ESIA_SCREEN,
        NEW_CONTRACT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity is created with day resources; the white bars
        // with dark icons below rely on this light look.
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)

        // Runs before setContent so the first composition already measures text with the pinned
        // font scale.
        setDefaultMetrics()
        setContent {
            AllianceTheme {
                // Shared by the route callbacks and the cover panels; remember keeps it across
                // recompositions but not across recreation, after which the cover starts empty
                // again.
                var coverScreenState by remember { mutableStateOf(CoverScreens.EMPTY_SCREEN) }
                val navController = rememberAnimatedNavController()
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {

                    val systemUiController = rememberSystemUiController()

                    // Keyed on the controller, so the colours are applied once per controller
                    // instance; onDispose restores nothing.
                    DisposableEffect(systemUiController) {
                        systemUiController.setStatusBarColor(
                                color = Color.White,
                                darkIcons = true
                        )
                        systemUiController.setNavigationBarColor(
                                color = Color.White,
                                darkIcons = true
                        )
                        onDispose {}
                    }

                    // New routes slide in from the right over 500 ms while the old one leaves to
                    // the left; pop transitions use the same directions, so going back also moves
                    // leftward.
                    AnimatedNavHost(
                        navController = navController,
                        startDestination = getStartDestination(),
                        enterTransition = { slideInHorizontally(tween(500)) { it } },
                        exitTransition = { slideOutHorizontally(tween(500)) { -it } },
                        popEnterTransition = { slideInHorizontally(tween(500)) { it } },
                        popExitTransition = { slideOutHorizontally(tween(500)) { -it } }
                    ) {
                        composable(
                            route = Screen.SignInSnilsScreen.route,
                            enterTransition = { null },
                        ) {
                            // These callbacks only change the cover state and never navigate, so
                            // the SNILS route stays in place under any open panel.
                            SignInSnilsScreen(
                                navController,
                                onRestorePassword = { coverScreenState = CoverScreens.RESTORE_PASSWORD_SCREEN },
                                onSignUp = { coverScreenState = CoverScreens.SIGN_UP_SCREEN },
                                onSignUpEsia = { coverScreenState = CoverScreens.SIGN_UP_ESIA_SCREEN },
                                onSignInEsia = { coverScreenState = CoverScreens.SIGN_IN_ESIA_SCREEN },
                                onShowNewContract = { coverScreenState = CoverScreens.NEW_CONTRACT }
                            )
                        }
                        composable(
                            route = Screen.SignInPinScreen.route,
                            enterTransition = { null }
                        ) {
                            SignInPinScreen(navController)
                        }
                        composable(
                            route = Screen.CreatePinScreen.route,
                        ) {
                            // The screen itself starts HomeActivity and finishes this activity
                            // once the PIN is created.
                            CreatePinScreen()
                        }
                    }
                }
                // The transition lambdas read coverScreenState, which already holds the new
                // target. Opening a panel gives initial offset +height and target offset -height,
                // so the panel rises from below while the empty view leaves upward. Closing gives
                // -height and +height, so the panel drops down while the empty view comes from
                // above. Both moves take 350 ms with EaseInOutQuad.
                AnimatedContent(
                    targetState = coverScreenState,
                    transitionSpec = {
                        slideInVertically(
                            animationSpec = tween(
                                durationMillis = 350,
                                easing = EaseInOutQuad
                            ),
                            initialOffsetY = { if (coverScreenState == CoverScreens.EMPTY_SCREEN) -it else it }
                        ) with
                        slideOutVertically(
                            animationSpec = tween(
                                durationMillis = 350,
                                easing = EaseInOutQuad
                            ),
                            targetOffsetY = { if (coverScreenState != CoverScreens.EMPTY_SCREEN) -it else it }
                        )
                    }
                ) {
                    // Each panel's close callback sets EMPTY_SCREEN, which plays the closing
                    // slide; the panel stays composed until that animation ends.
                    when (it) {
                        CoverScreens.EMPTY_SCREEN -> EmptyView()
                        CoverScreens.RESTORE_PASSWORD_SCREEN -> RestorePasswordScreen {
                            coverScreenState = CoverScreens.EMPTY_SCREEN
                        }
                        CoverScreens.SIGN_UP_SCREEN -> SignUpScreen {
                            coverScreenState = CoverScreens.EMPTY_SCREEN
                        }
                        // The only panel given the nav controller, so ESIA sign-in can switch the
                        // route underneath before the panel closes.
                        CoverScreens.SIGN_IN_ESIA_SCREEN -> SignInEsiaScreen(
                            navController = navController,
                            onClose = {
                                coverScreenState = CoverScreens.EMPTY_SCREEN
                            })
                        CoverScreens.SIGN_UP_ESIA_SCREEN -> SignUpEsiaScreen {
                            coverScreenState = CoverScreens.EMPTY_SCREEN
                        }
                        // Opened with a default-constructed contract model and null as the second
                        // argument.
                        CoverScreens.NEW_CONTRACT -> NewContractRootScreen(
                            availableContracts = AvailableContractsModel(),
                            null,
                            onClose = {
                                coverScreenState = CoverScreens.EMPTY_SCREEN
                            }
                        )
                    }
                }
            }
        }

    }

    /**
     * A blank PIN (empty or whitespace only) means none is stored, so the flow starts at SNILS
     * sign-in; otherwise it starts at PIN entry. The graph uses the start destination when it is
     * first set.
     */
    private fun getStartDestination(): String {
        return if (AllianceApplication.pin.isBlank()) {
            Screen.SignInSnilsScreen.route
        } else {
            Screen.SignInPinScreen.route
        }
    }

    /**
     * Pins text scaling so the system font size setting does not enlarge the layout.
     */
    private fun setDefaultMetrics() {
        val configuration: Configuration = resources.configuration
        // Mutates the live configuration object from resources, which is then passed back in
        // below.
        configuration.fontScale = 1.0f

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Makes sp equal to dp: with density 2.75, scaledDensity becomes 1.0 × 2.75 = 2.75.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // Uses the display's horizontal physical dpi, truncated; for example, xdpi 403.7 gives
        // densityDpi 403.
        configuration.densityDpi = (resources.displayMetrics.xdpi).toInt()

        // Applied to the base context's resources so later resource and dimension lookups see the
        // pinned values.
        baseContext.resources.updateConfiguration(configuration, metrics)
    }
}

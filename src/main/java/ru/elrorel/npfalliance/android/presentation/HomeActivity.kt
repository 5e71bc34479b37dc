/*
 * Hosts the main screen inside the app theme and sends the user to LandingActivity on logout. That
 * happens either from MainScreen's callback, after resetting application data, or in onResume when
 * AllianceApplication reports that a logout is needed. Before showing any content, it forces light
 * mode and overrides the font scale and display metrics.
 */
package ru.elrorel.npfalliance.android.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import dagger.hilt.android.AndroidEntryPoint

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.presentation.home.MainScreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {

    enum class CoverScreens {
        EMPTY_SCREEN,
        PETITIONS_SCREEN,
        NEW_CONTRACT_SCREEN,
        NEW_CLAIM_SCREEN,
        EISA_SCREEN,
        SMS_VALIDATION,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so the activity is created in light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)

        setDefaultMetrics()
        setContent {
            AllianceTheme {
                MainScreen(
                    onLogout = { disableAnimation ->
                        AllianceApplication.resetData()
                        goToLandingActivity(disableAnimation)
                    },
                )
            }
        }
    }

    /**
     * Setting flags to 0 drops any flags the intent already carried. The activity then finishes,
     * so it does not stay on the back stack.
     */
    fun goToLandingActivity(disableAnimation: Boolean = false) {
        val intent = LandingActivity.newIntent(applicationContext).apply {
            flags = 0
        }
        startActivity(intent)
        // This must follow startActivity to suppress the transition animation.
        if (disableAnimation) overridePendingTransition(0, 0)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every return to the foreground, so a pending logout skips the
        // transition animation.
        if (AllianceApplication.isNeedToLogout()) {
            goToLandingActivity(true)
        }
    }

    /**
     * The font scale is pinned to 1, and scaledDensity is set equal to density, so system font
     * size settings do not change text size.
     */
    private fun setDefaultMetrics() {
        val configuration = resources.configuration
        configuration.fontScale = 1.toFloat() // 0.85 - small size, 1 - normal size, 1.15 - big etc

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        configuration.densityDpi = resources.displayMetrics.xdpi.toInt()
        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    companion object {

        fun newIntent(context: Context) =
            Intent(context, HomeActivity::class.java)
    }
}

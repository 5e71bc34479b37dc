/*
 * Shows a settings screen with one switch that turns biometric sign-in on or off. The switch is
 * backed by the flag AllianceApplication.enterUsingBiometric. The composable keeps a local Compose
 * state copy of that flag. It loads the flag in a LaunchedEffect and writes both the flag and the
 * copy whenever the switch changes. Both the system back action and the top bar's left arrow
 * navigate up, and the status bar is painted white with dark icons.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun MoreBiometricSettingsScreen(
	navController: NavController
) {
	val context = LocalContext.current

	// Starts as false, so the switch is drawn off until the LaunchedEffect below copies in the
	// stored flag.
	val enterUsingBiometric : MutableState<Boolean> = remember {
		mutableStateOf(false)
	}

	// Keyed on context, so the flag is read again only when the context changes, not on every
	// recomposition.
	LaunchedEffect(context) {
		enterUsingBiometric.value = AllianceApplication.enterUsingBiometric
	}

	// Enabled unconditionally, so system back is always intercepted and does the same as the top
	// bar's back arrow.
	BackHandler(true) {
		navController.navigateUp()
	}

	val systemUiController = rememberSystemUiController()
	// Sets the status bar colour when the effect enters; the dispose block is empty, so nothing is
	// reset when the screen leaves composition.
	DisposableEffect(systemUiController) {
		systemUiController.setStatusBarColor(
			color = white,
			darkIcons = true
		)
		onDispose {}
	}

	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(color = white),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		TopAppBarView(
			modifier = Modifier
				.fillMaxWidth()
				.height(56.dp),
			headerId = R.string.button_title_enter_biometric,
			leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
			onRightClick = {},
			onLeftClick = {
				navController.navigateUp()
			}
		)

		Spacer(modifier = Modifier.height(20.dp))

		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					horizontal = Constants.defaultHorizontalPadding
				),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// weight(1f) gives the label all the width the switch leaves free, which pushes the
			// switch to the end of the row.
			Text(
				modifier = Modifier
					.weight(1f),
				text = stringResource(id = R.string.alert_message_face_id_enter),
				style = TextStyle(
					color = darkBlue,
					fontSize = 17.sp,
					fontWeight = FontWeight.SemiBold,
					fontFamily = montFamily
				)
			)

			// Both writes are needed: only the MutableState is read during composition, so setting
			// just the application flag would not redraw the switch.
			Switch(checked = enterUsingBiometric.value, onCheckedChange = {
				AllianceApplication.enterUsingBiometric = it
				enterUsingBiometric.value = it
			}, colors = SwitchDefaults.colors(
				checkedThumbColor = red
			))
		}
	}
}

@Preview
@Composable
fun MoreBiometricSettingsScreenPreview() {
	// Renders the screen inside the app theme with a fresh NavController from
	// rememberNavController.
	AllianceTheme {
		MoreBiometricSettingsScreen(navController = rememberNavController())
	}
}

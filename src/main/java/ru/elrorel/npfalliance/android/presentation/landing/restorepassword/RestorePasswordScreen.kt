/*
 * Draws a password-restore form with a SNILS field and a phone field over a white background, and
 * every piece of shown data comes from the model's state. Each keystroke is sent to the model as a
 * form event, and the model's state then supplies the field text, the error messages, the loading
 * indicator, the dialog and the close flag. Submitting sends a Submit event, and a Success
 * validation event coming back through validationEvents triggers restorePassword. While the screen
 * is shown the status bar is white, and on dispose the model state is reset and the bar turns
 * violet again. Every model call is null-safe, so a null model gives an inert form.
 */
package ru.elrorel.npfalliance.android.presentation.landing.restorepassword

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun RestorePasswordScreen(
    model: RestorePasswordViewModel? = hiltViewModel(),
    onClose: () -> Unit
) {
    // With a null model, state is null, so both fields show empty text and no errors.
    val state = model?.state?.value
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Выход из экрана по кнопке физическая кнопка "НАЗАД"
    BackHandler(enabled = true) {
        focusManager.clearFocus()
        // Focus is cleared first, and onClose runs 300 ms later on the main looper rather than
        // immediately.
        Handler(Looper.getMainLooper()).postDelayed({ onClose() }, 300)
    }

    // Обработка событий валидации формы
    LaunchedEffect(context) {
        if (model != null) {
            model.validationEvents?.collect { event ->
                when (event) {
                    is RestorePasswordViewModel.ValidationEvent.Success -> {
                        // После успешной валидации формы восстанавливаем пароль
                        model.restorePassword()
                    }
                }
            }
        }
    }

    val systemUiController = rememberSystemUiController()

    // Keyed on systemUiController, so the white colour is set once per controller and the
    // onDispose block runs when the screen leaves composition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = white, darkIcons = true)
        onDispose {
            // The model state is reset here so it is cleared on exit whichever way the screen
            // closes.
            model?.resetState()
            systemUiController.setStatusBarColor(color = violet, darkIcons = false)
        }
    }

    // The clickable modifier with no indication and an empty onClick takes taps on the background
    // without a ripple.
    Box(
        Modifier
            .fillMaxSize()
            .background(color = white)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
    ) {
        Column {
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                headerId = R.string.header_restore_password_screen,
                onRightClick = {},
                leftVector = Icons.Filled.Close,
                onLeftClick = {
                    if (model?.isCloseButtonAvailable() == true) {
                        // This close runs only when isCloseButtonAvailable returns true. With a
                        // null model the comparison with true fails, so the button does nothing.
                        focusManager.clearFocus()
                        Handler(Looper.getMainLooper()).postDelayed({ onClose() }, 300)
                    }
                }
            )

            // Поле ввода СНИЛС
            InputTextView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding)
                    .padding(top = 24.dp),
                title = "СНИЛС",
                placeholder = "123-567-890 00",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                text = state?.snils ?: "",
                error = state?.snilsError?.let { stringResource(it) },
                mask = "###-###-### ##",
                onTextChanged = { value ->
                    model?.onEvent(RestorePasswordFormEvent.SnilsChanged(value))
                },
            )

            // Поле ввода телефона
            InputTextView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding)
                    .padding(top = 16.dp),
                title = "Телефон",
                placeholder = "+7 (911) 111-11-11",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                text = state?.phone ?: "",
                error = state?.phoneError?.let { stringResource(it) },
                mask = "+# (###) ###-##-##",
                onTextChanged = { value ->
                    model?.onEvent(RestorePasswordFormEvent.PhoneChanged(value))
                },
            )

        }

        // Кнопка "Восстановить пароль"
        RedButtonView(
            modifier = Modifier
                .padding(horizontal = Constants.defaultHorizontalPadding)
                .align(alignment = Alignment.BottomCenter)
                .padding(bottom = 24.dp),
            title = "Восстановить пароль",
            onClick = {
                focusManager.clearFocus()
                // Отправка формы с задержкой после снятия фокуса
                Handler(Looper.getMainLooper()).postDelayed({
                    // Submit is sent 300 ms after focus is cleared. If validation passes, the
                    // model replies through validationEvents, and the LaunchedEffect above calls
                    // restorePassword.
                    model?.onEvent(RestorePasswordFormEvent.Submit)
                }, 300)
            }
        )
    }

    // The loading indicator, the dialog and the close check run only when there is state, so a
    // null model shows none of them.
    state?.let { state ->
        // Индикатор загрузки данных
        if (state.isLoading) {
            LoadingProgressView()
        }

        // Диалоговое окно сообщений
        state.alertVM?.let { alertVM ->
            PresentDialog(
                viewModel = alertVM,
                onConfirm = { model?.onDialogConfirm() },
                onDismiss = { model?.onDialogDismiss() }
            )
        }

        // This check runs during composition, and resetState is called before onClose. Unlike the
        // back and close paths, onClose here runs without the 300 ms delay.
        if (state.isReadyToClose) {
            model?.resetState()
            onClose()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RestorePasswordScreenPreview() {
    AllianceTheme {
        // The preview passes a null model, so no ViewModel is created, and the trailing empty
        // lambda is the onClose callback.
        RestorePasswordScreen(null) {

        }
    }
}

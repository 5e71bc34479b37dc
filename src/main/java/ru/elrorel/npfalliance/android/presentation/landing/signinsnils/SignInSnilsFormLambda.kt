/*
 * Draws the animated body of the SNILS sign-in screen, picking either a sign-in form or a choice
 * of registration paths from a nullable flag. Screen state supplies the field text and the
 * resource ids of error messages. The view model is wrapped in small handler objects for text
 * edits and submit. The callbacks for password recovery, ESIA sign-in and both registration paths
 * go straight to the buttons, and the class keeps no mutable state of its own.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.components.EsiaButtonView
import ru.elrorel.npfalliance.android.presentation.components.InputPasswordView
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.RegistrationButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray

/**
 * Both state and viewModel may be null: a null state shows empty fields with no errors, and the
 * nullable view model is passed on unchanged to the handlers.
 */
internal class SignInSnilsFormLambda(
    private val state: SignInSnilsState?,
    private val onRestorePassword: () -> Unit,
    private val onSignInEsia: () -> Unit,
    private val viewModel: SignInSnilsViewModel?,
    private val focusManager: FocusManager,
    private val onSignUpEsia: () -> Unit,
    private val onSignUp: () -> Unit,
) {
    /**
     * Declared as an extension on AnimatedContentScope, so it runs only with that scope as
     * receiver, though the body never uses the scope; a null showForm falls through to the
     * registration branch just like false.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(
        showForm: Boolean?,
    ) {
        // Sign-in form when true, otherwise the registration options
        if (showForm == true) {
            // Its top padding of 34 dp matches the registration column, so both branches start at
            // the same height.
            Column(
                modifier = Modifier.padding(top = 34.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The error text is resolved from its resource id only when snilsError is
                // non-null, so no error is shown otherwise. The mask has eleven digit slots, as
                // does the placeholder. A fresh SnilsChangeHandler is created on every
                // recomposition.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding),
                    title = "СНИЛС",
                    text = state?.snils ?: "",
                    placeholder = "123-567-890 00",
                    error = state?.snilsError?.let { stringResource(it) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    mask = "###-###-### ##",
                    onTextChanged = SnilsChangeHandler(viewModel),
                )
                // The extra 28 dp of top padding separates this field from the SNILS field. The
                // recovery callback is passed through untouched.
                InputPasswordView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                        .padding(top = 28.dp),
                    title = "Пароль",
                    text = state?.password ?: "",
                    error = state?.passwordError?.let { stringResource(it) },
                    onTextChanged = PasswordValueChangeHandler(viewModel),
                    onRestorePassword = onRestorePassword,
                )
                // The click handler gets both the focus manager and the view model, so submitting
                // can drop focus and reach the view model in one tap.
                RedButtonView(
                    modifier = Modifier
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                        .padding(top = 34.dp)
                        .padding(bottom = 16.dp),
                    title = "Войти",
                    onClick = ClearFocusAndSubmit(focusManager, viewModel),
                )
                // Full width with centred alignment keeps the separator word in the middle of the
                // column.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Или",
                    color = darkGray,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = montFamily,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp,
                    ),
                )
                // The 30 dp bottom padding is the only bottom spacing in the sign-in branch.
                EsiaButtonView(
                    modifier = Modifier
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                        .padding(top = 16.dp)
                        .padding(bottom = 30.dp),
                    title = "Войти через Портал Госуслуг",
                    onClick = onSignInEsia,
                )
            }
        } else {
            // Shown whenever showForm is not exactly true, including while it is still null.
            Column(
                modifier = Modifier.padding(top = 34.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading spans the full width so that centred text alignment has an effect.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Выберите вариант регистрации",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = montFamily,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                    ),
                )
                // The 55 dp top padding gives a larger gap below the heading than between the two
                // buttons.
                RegistrationButtonView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                        .padding(top = 55.dp),
                    title = "Через Портал Госуслуг",
                    imageId = R.drawable.gos_logo_mobile,
                    onClick = onSignUpEsia,
                )
                // The 126 dp bottom padding adds space below the last button in this branch.
                RegistrationButtonView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                        .padding(top = 28.dp)
                        .padding(bottom = 126.dp),
                    title = "С помощью паспортных данных",
                    imageId = R.drawable.passport_icon,
                    onClick = onSignUp,
                )
            }
        }
    }
}

/*
 * Draws the passport step of the new-contract form. It shows a heading, then a scrollable column
 * with four text inputs, a registration-address picker, a same-address checkbox, an optional
 * residence-address picker and a submit button. Each field reads its text and error from the view
 * model's state and reports every change back as a NewContractFormEvent, so the view model holds
 * all values and the page only redraws from them. Address selection goes out through
 * onSelectAddress, with true for the registration address and false for the residence one.
 * Submitting clears focus first and sends SubmitDocumentPage after a delay.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray

/**
 * viewModel may be null, as a preview would pass. Then every field shows empty text and no error,
 * and every event call is skipped through the safe call.
 */
@Composable
fun NewContractDocumentPage(
    modifier: Modifier,
    onSelectAddress: (legalAddress: Boolean) -> Unit,
    viewModel: NewContractFormViewModel?
) {

    // state is null whenever viewModel or its state is null. Every field below then falls back to
    // an empty string, or to true for the checkbox.
    val state = viewModel?.state?.value
    // Captured during composition so that the button's click lambda, which runs outside
    // composition, can still clear focus.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            text = "Введите данные вашего паспорта",
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = darkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            )
        )

        // Providing null for the overscroll configuration switches off the overscroll effect for
        // the scrollable column inside this block.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // прокручиваемый список полей
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Error ids are resolved with stringResource only when present, so a null id shows
                // no error. The mask has four positions, a space, then six positions.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Серия и номер паспорта",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.documentNumber ?: "",
                    error = state?.documentNumberError?.let { stringResource(id = it) },
                    mask = "#### ######",
                    onTextChanged = { str ->
                        viewModel?.onEvent(NewContractFormEvent.DocumentNumberChanged(str))
                    },
                    onFocused = {}
                )

                // The issuer field has no mask and uses the text keyboard. All other text inputs
                // on this page ask for the number keyboard.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth(),
                    title = "Кем выдан",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.documentIssuer ?: "",
                    error = state?.documentIssuerError?.let { stringResource(id = it) },
                    onTextChanged = { str ->
                        viewModel?.onEvent(NewContractFormEvent.DocumentIssuerChanged(str))
                    },
                    onFocused = {}
                )

                // The mask here is three positions, a dash, then three positions.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth(),
                    title = "Код подразделения",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.documentSubdiv ?: "",
                    error = state?.documentSubdivError?.let { stringResource(id = it) },
                    mask = "###-###",
                    onTextChanged = { str ->
                        viewModel?.onEvent(NewContractFormEvent.DocumentSubdivChanged(str))
                    },
                    onFocused = {}
                )

                // The date mask groups positions as 2, 2 and 4 with dots between them.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth(),
                    title = "Дата выдачи",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.documentDate ?: "",
                    error = state?.documentDateError?.let { stringResource(id = it) },
                    mask = "##.##.####",
                    onTextChanged = { str ->
                        viewModel?.onEvent(NewContractFormEvent.DocumentDateChanged(str))
                    },
                    onFocused = {}
                )

                // remember keyed on onSelectAddress keeps the same click lambda across
                // recompositions until the callback itself changes. The true argument marks the
                // registration address.
                PickerFieldView(
                    title = "Адрес регистрации",
                    value = state?.legalAddress ?: "",
                    error = state?.legalAddressError?.let { stringResource(id = it) },
                    onClick = remember(onSelectAddress) { { onSelectAddress(true) } }
                )

                // When state is null the box shows as checked. onChange sends the negation of the
                // current flag. For example, isSameAddress = true sends SameAddressChanged(false),
                // and a null state sends true. The box does not flip locally. It changes only once
                // the view model updates state. The -14 dp offset pulls the box left of the column
                // edge.
                CheckBoxView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = (-14).dp),
                    value = state?.isSameAddress ?: true,
                    title = "Адрес проживания совпадает с адресом регистрации",
                    onChange = {
                        viewModel?.onEvent(NewContractFormEvent.SameAddressChanged(state?.isSameAddress?.let { !it }
                            ?: true))
                    }
                )

                // Visible only when state exists and isSameAddress is false. With a null state
                // this picker stays hidden, which matches the checkbox showing as checked.
                AnimatedVisibility(
                    visible = state != null && !state.isSameAddress
                ) {
                    // The false argument tells the caller that the residence address is being
                    // chosen, not the registration address.
                    PickerFieldView(
                        title = "Адрес проживания",
                        value = state?.realAddress ?: "",
                        error = state?.realAddressError?.let { stringResource(id = it) },
                        onClick = remember(onSelectAddress) { { onSelectAddress(false) } }
                    )
                }

                // Focus is cleared right away, which can close the keyboard. The submit event
                // comes later, through a Handler on the main looper.
                RedButtonView(
                    modifier = Modifier
                        .padding(top = 26.dp)
                        .padding(bottom = 20.dp),
                    title = "Сохранить и продолжить",
                    onClick = {
                        focusManager.clearFocus()
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            // Runs 300 ms after the click on the main thread, so the submit comes
                            // after the focus change. If viewModel is null, the delayed call does
                            // nothing.
                            viewModel?.onEvent(NewContractFormEvent.SubmitDocumentPage)
                        }, 300L)
                    },
                )
            }
        }
    }
}

/**
 * Preview entry point for the design tool. It is never called from app code.
 */
@Composable
@Preview
private fun NewContractDocumentPagePreview() {
    // The theme wraps an empty body, so the preview draws none of the page's content.
    AllianceTheme {

    }
}

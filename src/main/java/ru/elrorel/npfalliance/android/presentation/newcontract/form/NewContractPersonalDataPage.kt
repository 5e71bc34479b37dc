/*
 * Renders the personal-data step of the new-contract form as a Compose screen, with a heading over
 * a scrollable column of inputs. Each field shows a value and an optional error from one state
 * snapshot taken from the model, and each edit goes back to the model as a NewContractFormEvent
 * through onEvent. The page keeps no state of its own apart from remembered interaction sources
 * and the scroll position, so what it shows changes only when the model's state does. The name
 * checkbox shows or hides the birth-name fields. The submit button clears focus first and sends
 * the submit event after a delay.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The opt-in is needed because LocalOverscrollConfiguration, used below, is an experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NewContractPersonalDataPage(modifier: Modifier, model: NewContractFormViewModel?) {
    // A null model, as in the preview, gives a null state, so every field falls back to an empty
    // string, no error and no selected sex, and every callback does nothing.
    val state = model?.state?.value
    // The focus manager is read here because a CompositionLocal can only be read during
    // composition, while it is used later in the button's non-composable onClick lambda.
    val focusManager = LocalFocusManager.current
    Column(modifier = modifier) {
        Text("Введите личные данные",
            Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            style = TextStyle(
                color = darkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            ),
            textAlign = TextAlign.Center
        )
        // Providing null turns off the overscroll effect for the scrolling column inside this
        // block.
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null
        ) {

            // Only this inner column scrolls, so the heading above stays fixed while the fields
            // scroll beneath it, 8 dp apart.
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Error fields hold string resource ids, and stringResource turns them into text;
                // a null id means no error is shown. Only this first field adds 24 dp of top
                // padding, separating the list from the heading. Every field uses ImeAction.Done
                // rather than Next.
                InputTextView(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Фамилия",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.lastName ?: "",
                    error = state?.lastNameError?.let { stringResource(id = it) },
                    onTextChanged = {
                        model?.onEvent(NewContractFormEvent.LastNameChanged(it))
                    }
                )
                InputTextView(
                    Modifier
                        .fillMaxWidth(),
                    title = "Имя",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.firstName ?: "",
                    error = state?.firstNameError?.let { stringResource(id = it) },
                    onTextChanged = {
                        model?.onEvent(NewContractFormEvent.FirstNameChanged(it))
                    }
                )
                InputTextView(
                    Modifier.fillMaxWidth(),
                    title = "Отчество",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.secondName ?: "",
                    error = state?.secondNameError?.let { stringResource(id = it) },
                    onTextChanged = {
                        model?.onEvent(NewContractFormEvent.SecondNameChanged(it))
                    }
                )
                // With no state the checkbox shows as checked. The onChange lambda ignores any
                // value it is given and sends the negation of the current isSameName, so a true
                // value sends SameNameChanged(false). The row is shifted 14 dp to the left.
                CheckBoxView(Modifier
                    .fillMaxWidth()
                    .offset(x = (-14).dp),
                    value = state?.isSameName ?: true,
                    title = "ФИО не изменилось",
                    onChange = {
                        model?.onEvent(NewContractFormEvent.SameNameChanged(!(state?.isSameName ?: false)))
                    }
                )
                // The birth-name block appears only when a state exists and isSameName is false,
                // so it stays hidden in the null-state preview, matching the checked box.
                AnimatedVisibility(visible = state != null && !state.isSameName) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // These three birth-name fields follow the current-name fields but read
                        // and send their own values, errors and events.
                        InputTextView(
                            Modifier
                                .fillMaxWidth(),
                            title = "Фамилия при рождении",
                            placeholder = "",
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            text = state?.lastNameBirth ?: "",
                            error = state?.lastNameBirthError?.let { stringResource(id = it) },
                            onTextChanged = {
                                model?.onEvent(NewContractFormEvent.LastNameBirthChanged(it))
                            }
                        )
                        InputTextView(
                            Modifier
                                .fillMaxWidth(),
                            title = "Имя при рождении",
                            placeholder = "",
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            text = state?.firstNameBirth ?: "",
                            error = state?.firstNameBirthError?.let { stringResource(id = it) },
                            onTextChanged = {
                                model?.onEvent(NewContractFormEvent.FirstNameBirthChanged(it))
                            }
                        )
                        InputTextView(
                            Modifier.fillMaxWidth(),
                            title = "Отчество при рождении",
                            placeholder = "",
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            text = state?.secondNameBirth ?: "",
                            error = state?.secondNameBirthError?.let { stringResource(id = it) },
                            onTextChanged = {
                                model?.onEvent(NewContractFormEvent.SecondNameBirthChanged(it))
                            }
                        )
                    }
                }
                // The two options split the row evenly by weight(1f) with a 12 dp gap. The chosen
                // one is dark blue with white text and the other light gray with dark blue text.
                // When sex is null neither option is highlighted.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Modifier order matters here. Clip comes first, so both the tap area and the
                    // background get the 100-pixel corner radius. Background comes before padding,
                    // so the coloured area includes the padding. A null indication removes the tap
                    // ripple. Tapping sends SexChanged even if that option is already chosen.
                    Text(
                        text = stringResource(id = SexType.MALE.nameId),
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    model?.onEvent(NewContractFormEvent.SexChanged(SexType.MALE))
                                }
                            )
                            .weight(1f)
                            .background(
                                if (state?.sex == SexType.MALE) {
                                    darkBlue
                                } else {
                                    lightGray
                                }
                            )
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(
                            color = if (state?.sex == SexType.MALE) { white
                            } else { darkBlue},
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                    // A fixed gap between the two equally weighted options.
                    Spacer(modifier = Modifier.width(12.dp))
                    // This mirrors the male option, with FEMALE used in the event, the label and
                    // both colour checks.
                    Text(
                        text = stringResource(id = SexType.FEMALE.nameId),
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    model?.onEvent(NewContractFormEvent.SexChanged(SexType.FEMALE))
                                }
                            )
                            .weight(1f)
                            .background(
                                if (state?.sex == SexType.FEMALE) {
                                    darkBlue
                                } else {
                                    lightGray
                                }
                            )
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(
                            color = if (state?.sex == SexType.FEMALE) { white
                            } else { darkBlue},
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // The mask passed to InputTextView has two, two and four # positions separated by
                // dots. The field opens a decimal keyboard.
                InputTextView(
                    Modifier
                        .fillMaxWidth(),
                    title = "Дата рождения",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.birthday ?: "",
                    error = state?.birthdayError?.let { stringResource(id = it) },
                    mask = "##.##.####",
                    onTextChanged = {
                        model?.onEvent(NewContractFormEvent.BirthdayChanged(it))
                    }
                )
                // A free-text field with the standard text keyboard and no mask.
                InputTextView(
                    Modifier
                        .fillMaxWidth(),
                    title = "Место рождения",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.birthPlace ?: "",
                    error = state?.birthPlaceError?.let { stringResource(id = it) },
                    onTextChanged = {
                        model?.onEvent(NewContractFormEvent.BirthPlaceChanged(it))
                    }
                )
                // The mask has 3+3+3+2 = 11 # positions. The placeholder shows the same
                // dash-and-space layout and the number keyboard is used.
                InputTextView(
                    Modifier
                        .fillMaxWidth(),
                    title = "СНИЛС",
                    placeholder = "123-567-890 00",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    text = state?.snils ?: "",
                    error = state?.snilsError?.let { stringResource(id = it) },
                    mask = "###-###-### ##",
                    onTextChanged = {
                        model?.onEvent(NewContractFormEvent.SnilsChanged(it))
                    }
                )
                // Clearing focus runs right away in the click, but the submit goes to the main
                // looper and is handled no sooner than 300 ms later, in a separate message after
                // the click has returned. Every tap posts its own message, so two taps inside the
                // delay lead to two SubmitPersonalDataPage events.
                RedButtonView(
                    Modifier
                        .padding(top = 26.dp)
                        .padding(bottom = 20.dp),
                    title = "Сохранить и продолжить",
                    onClick = {
                        focusManager.clearFocus()
                        // Submit the page on the main thread after a short delay
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            // The model is read when the delayed message runs, and with a null
                            // model nothing is sent.
                            model?.onEvent(NewContractFormEvent.SubmitPersonalDataPage)
                        }, 300)
                    }
                )
            }
        }
    }
}

/**
 * The preview passes a null model, so it shows empty fields, a checked name box, hidden birth-name
 * fields and no selected sex, and taps have no effect.
 */
@Preview
@Composable
private fun PersonalDataPagePreview() {
    // The page is wrapped in the app theme so its components resolve their theme values the same
    // way they do in the running app.
    AllianceTheme {
        NewContractPersonalDataPage(Modifier, null)
    }
}

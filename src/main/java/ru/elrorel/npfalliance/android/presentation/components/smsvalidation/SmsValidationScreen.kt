/*
 * Shows a screen where the user confirms an operation with a six-digit SMS code. When the screen
 * enters composition, it starts a three-minute CountDownTimer and asks the view model to
 * initialize with the operation id and validation type. After that, the UI is drawn from
 * model.state: the masked phone number, the code field, links to documents, and either a countdown
 * or a resend button. Flags on that state show a loading overlay or a dialog, close the screen, or
 * open a received file. When model is null, every model call is skipped and screenState is null,
 * so only the static part is drawn.
 */
package ru.elrorel.npfalliance.android.presentation.components.smsvalidation

import android.content.Intent
import android.os.CountDownTimer
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import java.text.DecimalFormat
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.OtpTextField
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionValidationState
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun SmsValidationScreen(validationState: PetitionValidationState, onClose: (manually: Boolean) -> Unit, model: SmsValidationViewModel? = hiltViewModel()) {
    var otpValue by remember { mutableStateOf("") }
    // Milliseconds left until a new SMS may be requested. It starts at 180000 to match the timer's
    // length, is updated by onTick, and is shown through remainingTime.
    var timeData: Long by remember { mutableStateOf(180000L) }
    val screenState = model?.state?.value
    val context = LocalContext.current

    // Three-minute countdown until a new SMS may be requested
    val countdownInterval: Long = 1000L
    // remember keeps one timer object across recompositions. The resend button later calls start
    // on this same object, which runs the 180000 ms countdown again from the beginning.
    val countDownTimer = remember { object: CountDownTimer(180000, countdownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            timeData = millisUntilFinished
        }

        /**
         * Finishing the countdown is the only place here that tells the model the resend option
         * may be shown.
         */
        override fun onFinish() {
            model?.showNewSmsButton()
        }
    } }

    // With the key Unit, this effect runs once while the screen stays in composition, so the timer
    // start and initialize are not repeated on recomposition. onDispose cancels the timer, so its
    // callbacks do not reach the model after the screen is gone.
    DisposableEffect(key1 = Unit, effect = {
        countDownTimer.start()

        model?.initialize(validationState.operationId, validationState.validationType)

        onDispose {
            countDownTimer.cancel()
        }
    })

    // System back is intercepted and ignored on this screen
    BackHandler(true) {

    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = white)) {
        Column (modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally) {

            // The close icon passes true to onClose. Closes triggered by state flags further down
            // pass false, so the caller can tell a user close from an automatic one.
            TopAppBarView(modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
                headerId = validationState.validationType.navigationBarTitleId,
                leftVector = Icons.Filled.Close,
                onLeftClick = {
                    onClose(true)
                })

            Spacer(modifier = Modifier.height(64.dp))

            Text(text = stringResource(R.string.sms_validation_confirm_mobile_number),
                style = TextStyle(
                    darkBlue,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily))

            Spacer(modifier = Modifier.height(5.dp))

            Text(text = stringResource(R.string.sms_validation_code_was_send),
                style = TextStyle(
                    darkBlue,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montFamily))
            // The mask has eleven digit placeholders.
            Text(text = validationState.phone.applyMask("+# (###) ###-##-##"),
                style = TextStyle(
                    darkBlue,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montFamily))

            Text(text = stringResource(R.string.sms_validation_input_code),
                style = TextStyle(
                    darkBlue,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily))

            Spacer(modifier = Modifier.height(5.dp))

            // The callback receives the new text and whether all 6 cells are filled. Only a full
            // code is sent to checkSms. The lambda handed to checkSms clears the field whenever
            // the model invokes it.
            OtpTextField(
                otpText = otpValue,
                otpCount = 6) { newValue: String, otpInputFilled: Boolean ->
                otpValue = newValue
                if (otpInputFilled) {
                    model?.checkSms(otpValue) {
                        otpValue = ""
                    }
                }
            }
        }

        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // Each document becomes one centered clickable text without a ripple. The click only
            // requests the print form by its type, and the file itself comes back later through
            // fileData.
            screenState?.documents?.forEach {
                // This remember call sits inside the loop, so each interaction source is tied to
                // the document's position in the list.
                val interactionSource = remember { MutableInteractionSource() }
                Text(
                    text = it.description,
                    modifier = Modifier
                        .width(280.dp)
                        .padding(bottom = 10.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // Going through clickOnce keeps repeated taps from firing getPrintForm
                            // more than once within ClickHelper's rule.
                            ClickHelper.getInstance().clickOnce {
                                model?.getPrintForm(it.type)
                            }
                        },
                    fontSize = 14.sp, textAlign = TextAlign.Center, color = Color.Blue)
            }

            // When the flag is true, a resend button is shown. Otherwise a grey text shows the
            // remaining time.
            if (screenState?.isNewSmsAvailable == true) {
                // The steps run in order: request a new SMS, reset the screen state, then restart
                // the countdown from 180000 ms.
                TextButton(onClick = {
                    model?.generateSms()
                    model?.resetState()
                    countDownTimer.start()
                }) {
                    Text(
                        text = stringResource(
                            R.string.sms_validation_request_new_sms,
                            remainingTime(timeData)
                        ),
                        modifier = Modifier.padding(bottom = 15.dp),
                        style = TextStyle(
                            blue,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = montFamily
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                Text(text = stringResource(R.string.sms_validation_new_sms_time_remaining,
                        remainingTime(timeData)),
                    modifier = Modifier
                        .width(280.dp)
                        .padding(bottom = 10.dp),
                    style = TextStyle(darkGray, fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montFamily),
                    textAlign = TextAlign.Center)

            }
        }
    }

    // This is drawn after the Box, so the overlay sits above the whole screen.
    if (screenState?.isLoading == true) {
        LoadingProgressView()
    }

    // The dialog's confirm and dismiss actions are both handed back to the model, which decides
    // what follows.
    screenState?.alertViewModel?.let { alertViewModel ->
        PresentDialog(alertViewModel,
            onConfirm = {
                model?.onDialogConfirm()
            }) {
            model?.onDialogDismiss()
        }
    }

    // These checks run during composition. resetState comes before onClose so that later
    // recompositions do not call onClose again while the flag is still set.
    if (screenState?.isReadyToClose == true) {
        model?.resetState()
        onClose(false)
    }

    // This does the same as the check above, for the exit flag. Each path resets the state before
    // closing with false.
    if (screenState?.needToExit == true) {
        model?.resetState()
        onClose(false)
    }

    // resetFileData is called first, so the file is opened only once and not on every
    // recomposition that still sees fileData. A subtype containing "pdf" (in any case) opens the
    // built-in viewer. Any other subtype is shared through the system chooser.
    screenState?.fileData?.let { fileData ->
        model?.resetFileData()
        if (fileData.subtype.contains("pdf", true)) {
            // The bytes are passed to PdfViewerActivity through this shared holder, not through
            // the intent.
            PdfShareData.pdfSource = fileData.source
            context.startActivity(PdfViewerActivity.newIntent(context))
        } else {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND

            // The subtype also serves as the file extension. For example, type "image" with
            // subtype "png" gives the extension ".png" and the MIME type "image/png".
            val uri = ComposeFileProvider.getUriFromByteArray(context = context,
                fileName = fileData.name,
                fileExt = ".${fileData.subtype}",
                source = fileData.source)

            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
            sendIntent.type = "${fileData.type}/${fileData.subtype}"

            context.startActivity(Intent.createChooser(sendIntent, null))
        }
    }
}

/**
 * Turns milliseconds into mm:ss, dropping the fraction of a second. For example, 125500 gives 125
 * seconds, which is 2 minutes and 5 seconds, so the result is "02:05". The value 180000 gives
 * "03:00". DecimalFormat("00") pads to two digits but does not cut longer values.
 */
private fun remainingTime(time: Long) : String {
    val totalSeconds: Long = time / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    val formatter = DecimalFormat("00")
    return "${formatter.format(minutes)}:${formatter.format(seconds)}"
}

/**
 * The preview only applies the theme around empty content.
 */
@Preview(device = "spec:parent=pixel_5,navigation=gestural", showSystemUi = true)
@Composable
fun SmsValidationScreenPreview() {
    AllianceTheme {

    }
}

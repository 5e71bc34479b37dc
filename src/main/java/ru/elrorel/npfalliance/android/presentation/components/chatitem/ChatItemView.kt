/*
 * Renders one chat message in Compose, either as a centered date separator or as a rounded message
 * bubble. The bubble sits on the left for fund answers and on the right when isFundAnswer is
 * false. It shows the attached file or, if there is none, the text, and then an HH:mm time. For
 * image files, bytes come from ChatItemViewModel.getFile, are decoded into a remembered
 * ImageBitmap state, and setting that state recomposes the bubble to show the picture. Taps on a
 * file pass through ClickHelper's clickOnce before they reach getFileHandler.
 */
package ru.elrorel.npfalliance.android.presentation.components.chatitem

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.dto.common.FileDto
import ru.elrorel.npfalliance.android.data.model.common.ClaimMessageModel
import ru.elrorel.npfalliance.android.extension.dateUsingPattern
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray

/**
 * When viewModel is null, as in the preview, no file is fetched and state is null, so an attached
 * file always shows as its filename text.
 */
@Composable
fun ChatItemView(
    viewModel: ChatItemViewModel? = hiltViewModel(),
    modifier: Modifier,
    model: ClaimMessageModel,
    getFileHandler: ((FileDto) -> Unit)? = null
) {
    // Read to subscribe to view model state changes
    val state = viewModel?.state?.value

    // The context is used only as a key for the LaunchedEffect below.
    val context = LocalContext.current

    // Keying remember on model resets the bitmap to null whenever a different message is bound, so
    // one message never shows another message's image.
    var image by remember(model) {
        mutableStateOf<ImageBitmap?>(null)
    }

    // Keyed on context and model, so the fetch runs once per composition context and message. The
    // null check skips it when a bitmap is already held.
    LaunchedEffect(context, model) {
        if (image == null) {
            // The mime type is matched as a case-insensitive substring, so both "image/png" and
            // "IMAGE/JPEG" pass; a missing file or mimeType makes the comparison with true fail.
            if (model.file?.mimeType?.contains("image", true) == true) {
                viewModel?.getFile(model.file) { byteArray ->
                    try {
                        // If decoding fails, the exception is swallowed and image stays null, so
                        // the filename text stays on screen.
                        val imageBitmap =
                            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                        image = imageBitmap.asImageBitmap()
                    } catch (_: Exception) {

                    }
                }
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // A non-null dateTitle turns the whole item into a separator, and the message text, file
        // and time are not drawn.
        model.dateTitle?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                color = Color.Black,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        } ?: run {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = if (model.isFundAnswer != false) Arrangement.Start else Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // For the user's own messages, a 0.2-weight filled spacer pushes the bubble right.
                // The bubble's 0.8 weight is not filled, so a short bubble shrinks to its content
                // and a long one caps at about 80% of the row.
                if (model.isFundAnswer == false) {
                    Box(modifier = Modifier.weight(0.2f, true))
                }

                // IntrinsicSize.Max sizes the column to its widest child, which lets the time row
                // below stretch to the bubble's full width.
                Column(
                    modifier = Modifier
                        .weight(0.8f, false)
                        .width(IntrinsicSize.Max)
                        .background(
                            if (model.isFundAnswer == true) mediumGray else blue,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A file takes precedence over text, so a message with both never shows its
                    // text.
                    model.file?.let {
                        // Until a bitmap has loaded, and always for non-image files, the filename
                        // is shown instead.
                        image?.let { bitmap ->
                            Image(
                                bitmap,
                                contentDescription = it.id,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(12.dp))
                                    .clickable {
                                        // A null getFileHandler makes the tap do nothing.
                                        ClickHelper
                                            .getInstance()
                                            .clickOnce {
                                                getFileHandler?.invoke(it)
                                            }
                                    }
                            )
                        } ?: run {
                            Text(
                                text = it.filename ?: "",
                                modifier = Modifier.clickable {
                                    ClickHelper
                                        .getInstance()
                                        .clickOnce {
                                            getFileHandler?.invoke(it)
                                        }
                                },
                                color = if (model.isFundAnswer == true) Color.Blue else Color.LightGray
                            )
                        }
                    } ?: run {
                        Text(
                            text = model.text ?: "",
                            color = if (model.isFundAnswer == true) Color.Black else Color.White
                        )
                    }

                    // If the date is null or formatting yields null, the spacer and the time row
                    // are both skipped.
                    model.date?.dateUsingPattern("HH:mm")?.let { dateTime ->
                        Spacer(modifier = Modifier.height(4.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // In the user's own bubbles this spacer pushes the time to the right
                            // edge, while fund answers keep it on the left.
                            if (model.isFundAnswer == false) {
                                Spacer(modifier = Modifier.weight(0.8f))
                            }
                            Text(
                                text = dateTime,
                                color = if (model.isFundAnswer == true) Color.Black else Color.White,
                                fontSize = 10.sp
                            )
                        }
                    }
                }

                // This mirrors the filler for own messages, leaving 20% of empty space to the
                // right of fund answers.
                if (model.isFundAnswer == true) {
                    Box(modifier = Modifier.weight(0.2f, true))
                }
            }
        }
    }
}

/**
 * The preview passes no view model and a file with a null mimeType. It therefore renders a gray
 * fund-answer bubble holding the blue filename "filename" and the current time.
 */
@Preview(showBackground = true)
@Composable
fun ChatItemViewPreview() {
    AllianceTheme {
        ChatItemView(
            viewModel = null,
            modifier = Modifier.height(100.dp),
            model = ClaimMessageModel(
                author = "",
                isFundAnswer = true,
                text = "text",
                file = FileDto(id = null, filename = "filename", type = null, mimeType = null),
                date = System.currentTimeMillis(),
                dateTitle = null
            )
        )
    }
}

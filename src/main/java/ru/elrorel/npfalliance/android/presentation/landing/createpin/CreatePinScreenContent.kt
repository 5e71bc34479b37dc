/*
 * Draws the PIN header: a centred title above a centred row of four 16 dp dot canvases. The
 * isCreating flag chooses between the first-entry layout and the repeat layout. The two layouts
 * differ in title text and in which dot drawer each canvas gets. Only the repeat row is shifted
 * sideways by offsetDots. Because invoke extends AnimatedContentScope, it can only be called
 * inside an AnimatedContent content block.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.black

internal class CreatePinScreenContent(
    private val viewModel: CreatePinViewModel?,
    private val offsetDots: Animatable<Float, AnimationVector1D>,
) {

    @Composable
    operator fun AnimatedContentScope.invoke(
        isCreating: Boolean,
    ) {
        // True shows the "Создайте код" title with CreatePinDotOne drawers; false shows "Повторите
        // код" with CreatePinDotTwo drawers and the offset row.
        if (isCreating) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = "Создайте код",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily,
                    ),
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Four dots with a 16 dp spacer before each dot except the first, so the row
                    // is 4×16 + 3×16 = 112 dp wide, centred by the arrangement.
                    for (i in 1..4) {
                        if (1 != i) {
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                        // A drawer is built on each composition from the view model, which may be
                        // null, and the dot's position i, from 1 to 4.
                        Canvas(modifier = Modifier.size(16.dp), onDraw = CreatePinDotOne(viewModel, i))
                    }
                }
            }
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Повторите код",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily,
                    ),
                )

                // This row is laid out like the first-entry row, but it is also shifted by
                // offsetDots.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                        .offset(x = offsetDots.value.dp, y = 0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {

                    for (i in 1..4) {
                        if (1 != i) {
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                        // Each dot here uses CreatePinDotTwo, with the same view model and
                        // position arguments as the first-entry row.
                        Canvas(modifier = Modifier.size(16.dp), onDraw = CreatePinDotTwo(viewModel, i))
                    }
                }
            }
        }

    }

}

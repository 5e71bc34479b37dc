/*
 * Provides two RowScope composable lambdas that each show a string resource in white text, for
 * row-based content slots. The top-level getters below read these mutable fields, so reassigning a
 * field changes what its getter returns.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.elrorel.npfalliance.android.R

internal object ComposableSingletonsSelectPhotoSourceViewKt {
  internal var `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
    // stringResource resolves the text during composition, so the label follows the current
    // locale.
    Text(
      text = stringResource(id = R.string.button_title_camera),
      color = Color.White,
    )
   }

  internal var `lambda-2`: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = stringResource(id = R.string.button_title_photo),
      color = Color.White,
    )
   }

}

/** The camera button label. */
internal fun selectPhotoSourceLambda1(): @Composable RowScope.() -> Unit = ComposableSingletonsSelectPhotoSourceViewKt.`lambda-1`

/** The gallery button label. */
internal fun selectPhotoSourceLambda2(): @Composable RowScope.() -> Unit = ComposableSingletonsSelectPhotoSourceViewKt.`lambda-2`

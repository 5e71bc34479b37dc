/*
 * Holds composable lambdas that are built once, when the object is first used: two row-scoped ones
 * come from helper functions, and the third draws the photo-source picker.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsSelectPhotoSourceView {
    internal val lambda1: @Composable (RowScope.() -> Unit) = selectPhotoSourceLambda1()

    internal val lambda2: @Composable (RowScope.() -> Unit) = selectPhotoSourceLambda2()

    /**
     * Both source callbacks are empty, so choosing the gallery or the camera here does nothing.
     */
    internal val lambda3: @Composable (() -> Unit) = {
        SelectPhotoSource(
            useGallery = {  },
            useCamera = {  },
            title = "Выбрать фото",
            message = "Пожалуйста, выберите источник, откуда будем брать фото"
        )
    }
}

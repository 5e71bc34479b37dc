package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Ограничения для заголовка
 * @property body Ссылка на тело страницы
 */
internal class ContributionsTopBarConstraints(private val body: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * Выполнение ограничений к элементу заголовка
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            width = Dimension.matchParent
            // Linking the bottom to the body's top keeps the bar above the body, and the height
            // stays at its default wrap content.
            bottom.linkTo(body.top)
        }
    }
}

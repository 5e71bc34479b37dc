package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Ограничения для основного содержимого страницы
 * @property header Ссылка на верхний элемент
 * @property footer Ссылка на нижний элемент
 */
internal class ContributionsBodyConstraints(
    private val header: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Выполнение ограничений к элементам на экране
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(header.bottom)
            width = Dimension.matchParent
            // fillToConstraints gives the body exactly the space between the header's bottom and
            // the footer's top, so tall content is bounded there rather than sized to itself.
            height = Dimension.fillToConstraints
            bottom.linkTo(footer.top)
        }
    }
}

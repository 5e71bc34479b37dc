/*
 * Holds fixed composable blocks for the fund information screen, plus two lambdas that render the
 * whole screen or a single card on their own. Three blocks take a LazyItemScope receiver, so they
 * serve as lazy list item content: a header with a logo and a violet description card, a
 * horizontal row of five information cards, and a divider. The row reads the five card lambdas
 * from this same object's properties, and the first and last cards also carry a Spacer of the
 * default horizontal padding width.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

internal object AboutFundScreenSingletons {
    /**
     * Header item: a 24 dp gap, the centered logo, a 20 dp gap, then the description card.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed 224 dp width with FillWidth makes the logo's height follow its aspect
            // ratio. A null contentDescription makes accessibility services skip the image.
            Image(
                modifier = Modifier.width(224.dp),
                contentScale = ContentScale.FillWidth,
                painter = painterResource(id = R.drawable.more_logo),
                contentDescription = null
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Box(
            modifier = Modifier
                .padding(horizontal = Constants.defaultHorizontalPadding)
                // corner size given in pixels
                .clip(RoundedCornerShape(40f))
                .background(violet)
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // The Box modifiers apply in order. Horizontal padding comes before clip and
            // background, so the violet card is inset from the screen edges. The final 16 dp
            // padding sits inside the coloured area, around this text.
            Text(
                text = buildAnnotatedString {
                    // The 16 sp line height covers both spans, so it matches the larger 16 sp
                    // font, not the 14 sp name.
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = 16.sp
                        )
                    ) {
                        // The name span is smaller but heavier (Black weight) than the description
                        // that follows.
                        withStyle(
                            SpanStyle(
                                color = white,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Black,
                                fontFamily = montFamily
                            )
                        ) {
                            append("АО НПФ «Пример» ")
                        }
                        // This space is appended outside both spans, so it carries only the
                        // paragraph style. Together with the trailing space in the name it
                        // separates the two spans.
                        append(" ")
                        withStyle(
                            style = SpanStyle(
                                color = white,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            )
                        ) {
                            append("предоставляет полный спектр услуг для юридических и физических лиц по обязательному пенсионному страхованию и негосударственному пенсионному обеспечению")
                        }
                    }
                }
            )
        }
    }
    /**
     * The first card in the row. Its Spacer comes before the card inside the same item, matching
     * the Spacer that comes after the last card.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
        InfoCardView(
            icon = R.drawable.icon_rtk, R.string.rtk_description, "https://www.company.rt.ru/"
        )
    }
    /**
     * Each card passes a drawable, a description string resource and a web address. Only the icon
     * argument is named; the other two are passed by position.
     */
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        InfoCardView(
            icon = R.drawable.icon_bank_russia,
            R.string.bank_of_russia_description,
            "https://cbr.ru/finorg/foinfo/?ogrn=1157700006199"
        )
    }
    val lambda4: @Composable LazyItemScope.() -> Unit = {
        InfoCardView(
            icon = R.drawable.icon_asv,
            R.string.asv_description,
            "https://www.asv.org.ru/pension-funds/primer-npf"
        )
    }
    val lambda5: @Composable LazyItemScope.() -> Unit = {
        InfoCardView(
            icon = R.drawable.icon_reliability,
            R.string.sro_napf_description,
            "http://napf.ru/"
        )
    }
    /**
     * The last card in the row. Its Spacer follows the card, mirroring the leading one in the
     * first item.
     */
    val lambda6: @Composable LazyItemScope.() -> Unit = {
        InfoCardView(
            icon = R.drawable.icon_expert,
            R.string.expert_description,
            "https://raexpert.ru/database/companies/npf_primer/"
        )
        Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
    }
    /**
     * The card lambdas are read through this object's properties when the row composes. The item
     * calls therefore fix the order of the cards, and 14 dp separates neighbouring items.
     */
    val lambda7: @Composable LazyItemScope.() -> Unit = {
        LazyRow(
             modifier = Modifier.padding(top = 24.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            item(content = lambda2)
            item(content = lambda3)
            item(content = lambda4)
            item(content = lambda5)
            item(content = lambda6)
        }
    }
    /**
     * Modifier order matters here. The 24 dp top padding is outside the 2 dp height, and the
     * horizontal padding applies inside that height, so the line is inset from the sides.
     */
    val lambda8: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .padding(top = 24.dp)
                .height(2.dp)
                .padding(horizontal = Constants.defaultHorizontalPadding)
        )
    }
    /**
     * Renders the whole screen with a NavController remembered in this composition.
     */
    val lambda9: @Composable () -> Unit = {
        AboutFundScreen(rememberNavController())
    }
    /**
     * Renders one card alone, with an empty string as its third argument.
     */
    val lambda10: @Composable () -> Unit = {
        InfoCardView(
            icon = R.drawable.icon_rtk,
            R.string.rtk_description, ""
        )
    }
}

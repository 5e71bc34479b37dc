/*
 * Holds three composable lambdas as properties of a singleton object, so each is created once and
 * reused. The first draws a full-screen dimmed overlay with a logo and a progress ring stacked at
 * its center. It needs an AnimatedVisibilityScope receiver, so it can only be passed where such a
 * scope is supplied. The second shows ClaimsScreen with do-nothing callbacks and no model. The
 * third shows ClaimItemView with one fixed ClaimModel.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claims

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.enums.ClaimType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.ClaimModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.black
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

@Suppress("TestFunctionName", "UnusedReceiverParameter", "FunctionName")
object ComposableSingletons {
    /**
     * Black at 80% alpha fills the whole area, so content underneath stays faintly visible behind
     * the overlay.
     */
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(black.copy(alpha = .8f)),
            contentAlignment = Alignment.Center
        ) {
            // This fixed 100.dp box centers both children on top of each other, so the 40.dp-tall
            // logo sits inside the 90.dp ring.
            Box(
                modifier = Modifier.fillMaxWidth().height(100.dp),
                contentAlignment = Alignment.Center
            ) {
                // ContentScale.Fit keeps the logo's aspect ratio within a 40.dp height across the
                // full width.
                Image(
                    painter = painterResource(id = R.drawable.logo),
                    contentDescription = "",
                    modifier = Modifier.height(40.dp).fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                )
                // The padding comes after size, so the drawing area shrinks to 90 by 74 dp inside
                // the top of the 90.dp square.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(90.dp)
                        .padding(bottom = 16.dp),
                    color = red,
                    strokeWidth = 6.dp
                )
            }
        }
    }

    /**
     * Both callbacks are empty, so taps do nothing here, and the screen gets a null model.
     */
    val lambda2: @Composable () -> Unit = {
        ClaimsScreen(
            onShowClaim = {},
            onNewClaim = {},
            model = null
        )
    }

    /**
     * The 8.dp padding sits outside the full width, while the default horizontal padding applies
     * inside it.
     */
    val lambda3: @Composable () -> Unit = {
        ClaimItemView(
            modifier = Modifier.padding(8.dp)
                .shadow(0.dp, RoundedCornerShape(16))
                .fillMaxWidth()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            model = ClaimModel(
                id = "",
                type = PetitionType.CLAIM,
                appNumber = "EOFL-033581-04/2023",
                title = "Title Title Title Title Title Title Title Title Title Title Title Title ",
                status = ClaimType.WORK,
                statusName = "In work",
                dateCreated = 0,
                oldCrm = false,
            )
        )
    }
}

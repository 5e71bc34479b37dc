/*
 * Shows a full-screen list of contract numbers so the user can pick one, reports the tapped
 * contract to the caller and then navigates back. A ConstraintLayout places a 56dp top bar above a
 * LazyColumn that takes all the remaining height. Each row's click handler runs the selection
 * callback first and navigateUp second. The preview renders the screen with one sample contract.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.selectcontract

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The caller supplies the list and the selection callback. An empty list still renders the header
 * and the leading spacer, with no rows.
 */
@Composable
fun SelectContractScreen(
    navController: NavController,
    contracts: List<SelectContractModel>,
    onSelectContract: (SelectContractModel) -> Unit
) {

    // Being clickable with no indication and an empty handler makes taps on the bare background
    // get absorbed, with no ripple and no action.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {

            }
    ) {

        val (header, body) = createRefs()

        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(header) {
                    // The header is pinned to the parent's top. Its bottom is linked to the list's
                    // top, so the two form a vertical chain.
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                    bottom.linkTo(body.top)
                },
            header = "Выберите договор",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onRightClick = {

            },
            onLeftClick = {
                navController.navigateUp()
            }
        )

        // Providing null for the overscroll configuration turns off the overscroll effect for the
        // list inside this block only.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier
                    .constrainAs(body) {
                        // The fillToConstraints height gives the list exactly the space between
                        // the header's bottom and the parent's bottom. For example, a 700dp-tall
                        // screen leaves a 644dp list, which then scrolls within that height.
                        top.linkTo(header.bottom)
                        width=Dimension.matchParent
                        height=Dimension.fillToConstraints
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {

                // The spacedBy(10.dp) spacing also applies between this spacer and the first row.
                // With the spacer's own 10dp, the first contract starts 20dp below the header.
                item {
                    Spacer(modifier = Modifier.height(10.dp))
                }

                // Each row is clipped before its background is drawn, so the gray fill gets
                // rounded corners. Because the padding comes after clickable, the whole padded
                // area responds to taps.
                items(contracts) { contract ->
                    Text(
                        text = contract.contractNumber,
                        modifier = Modifier
                            .clip(RoundedCornerShape(20f))
                            .fillMaxWidth()
                            .background(lightGray)
                            .clickable {
                                // The contract is handed to the caller while this screen is still
                                // on the back stack. The screen is popped only after that.
                                onSelectContract(contract)
                                navController.navigateUp()
                            }
                            .padding(14.dp),
                        style = TextStyle(
                            color = darkBlue,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = montFamily
                        )
                    )
                }

            }
        }

    }

}

/**
 * Builds a NavController from the preview context and ignores the selection, so only the layout
 * can be checked here.
 */
@Preview
@Composable
private fun SelectContractScreenPreview() {

    AllianceTheme {
        SelectContractScreen(
            navController = NavController(LocalContext.current),
            contracts = listOf(
                SelectContractModel(
                    idSharer = 1, signDate = 0, termMin = 0, termMax = 0,
                    contractNumber = "24-ДСВ ЕПГС"
                )
            ),
            onSelectContract = {

            }
        )
    }

}

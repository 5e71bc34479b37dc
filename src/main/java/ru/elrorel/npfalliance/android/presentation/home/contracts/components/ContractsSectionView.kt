/*
 * Draws the contracts block of the home screen: a bold heading, a sideways-scrolling row of filter
 * chips, a sideways-scrolling row of contract cards, and a red button for taking out a new
 * contract. ContractsSectionView keeps the filter as four remembered booleans. Each chip click
 * updates them, asks the ClientInfoModel for the matching list through getContracts, and stores
 * the result in the remembered contracts state that the card row reads. ContractCardView draws
 * each card, sizes it from the screen width and passes its idShare to onContractClick when tapped.
 * Two previews render the section and a single card inside AllianceTheme.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractCardModel
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Takes the client data and two callbacks: onContractClick receives the id of a tapped card, and
 * onShowNewContracts fires from the bottom button. After every chip click, allContracts is true
 * exactly when no category flag is on. The three categories are never all on at once, so at most
 * two are active together.
 */
@Composable
fun ContractsSectionView(data: ClientInfoModel, onContractClick: (Long) -> Unit, onShowNewContracts: () -> Unit) {
    // Filter flags start in the all position. They are remembered without a key, so the chosen
    // filter survives a new data value, and the remember(data) block below reuses it.
    var allContracts by remember {
        mutableStateOf(true)
    }
    var personalContracts by remember {
        mutableStateOf(false)
    }
    var corporateContracts by remember {
        mutableStateOf(false)
    }
    var thirdPartyContracts by remember {
        mutableStateOf(false)
    }
    // The shown list is recomputed from data with the current filter whenever a new data value
    // arrives, and inside the chip click handlers.
    var contracts by remember(data) {
        mutableStateOf(data.getContracts(
            all = allContracts,
            personal = personalContracts,
            corporate = corporateContracts,
            thirdParty = thirdPartyContracts
        ))
    }
    // Each chip has its own interaction source, remembered so its clickable keeps the same one
    // across recompositions; because indication is null, a tap shows no ripple.
    val allInteractionSource = remember {
        MutableInteractionSource()
    }
    val personalInteractionSource = remember {
        MutableInteractionSource()
    }
    val corporateInteractionSource = remember {
        MutableInteractionSource()
    }
    val thirdPartyInteractionSource = remember {
        MutableInteractionSource()
    }

    Column(Modifier.fillMaxWidth()) {
        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Constants.defaultHorizontalPadding),
            text = "Договоры",
            style = TextStyle(color = darkBlue, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = montFamily)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The leading and trailing spacers add the outer inset only at the ends, so the first chip
        // lines up with the heading while the row can still scroll to the screen edge.
        Row(Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())) {
            Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
            // Modifier order matters here: clip rounds the background into a pill, and padding
            // comes after background so the colored area includes the space around the text. A
            // selected chip is dark blue with white text; an unselected one is light gray with
            // dark blue text.
            Text(modifier = Modifier
                .clip(RoundedCornerShape(100f))
                .clickable(indication = null, interactionSource = allInteractionSource) {
                    // The all chip clears every category flag rather than toggling, so tapping it
                    // while it is already on leaves the state unchanged.
                    allContracts = true
                    personalContracts = false
                    corporateContracts = false
                    thirdPartyContracts = false
                    // Called without arguments, so this list rests on the default parameters of
                    // getContracts instead of on the flags just set.
                    contracts = data.getContracts()
                }
                .background(if (allContracts) darkBlue else lightGray)
                .padding(horizontal = 20.dp)
                .padding(vertical = 10.dp),
                text = "Все",
                style = TextStyle(color = if (allContracts) white else darkBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = montFamily))
            Spacer(modifier = Modifier.width(10.dp))
            Text(modifier = Modifier
                .clip(RoundedCornerShape(100f))
                .clickable(indication = null, interactionSource = personalInteractionSource) {
                    personalContracts = !personalContracts
                    // Selecting every category is the same as showing all contracts
                    if (personalContracts && corporateContracts && thirdPartyContracts) {
                        allContracts = true
                        personalContracts = false
                        corporateContracts = false
                        thirdPartyContracts = false
                    } else {
                        // Otherwise all turns on only when this click switched off the last active
                        // category. Example: with only personal on, tapping personal gives all =
                        // true and no category; with personal on, tapping corporate gives all =
                        // false, personal and corporate.
                        allContracts = !personalContracts && !corporateContracts && !thirdPartyContracts
                    }
                    contracts = data.getContracts(
                        all = allContracts,
                        personal = personalContracts,
                        corporate = corporateContracts,
                        thirdParty = thirdPartyContracts
                    )
                }
                .background(if (personalContracts) darkBlue else lightGray)
                .padding(horizontal = 20.dp)
                .padding(vertical = 10.dp),
                text = "Личные",
                style = TextStyle(color = if (personalContracts) white else darkBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = montFamily))
            Spacer(modifier = Modifier.width(10.dp))
            Text(modifier = Modifier
                .clip(RoundedCornerShape(100f))
                .clickable(indication = null, interactionSource = corporateInteractionSource) {
                    // Same toggle rule as the personal chip. Example: with personal and
                    // third-party on, tapping corporate makes all three true, which collapses back
                    // to the all filter.
                    corporateContracts = !corporateContracts
                    if (personalContracts && corporateContracts && thirdPartyContracts) {
                        allContracts = true
                        personalContracts = false
                        corporateContracts = false
                        thirdPartyContracts = false
                    } else {
                        allContracts = !personalContracts && !corporateContracts && !thirdPartyContracts
                    }
                    contracts = data.getContracts(
                        all = allContracts,
                        personal = personalContracts,
                        corporate = corporateContracts,
                        thirdParty = thirdPartyContracts
                    )
                }
                .background(if (corporateContracts) darkBlue else lightGray)
                .padding(horizontal = 20.dp)
                .padding(vertical = 10.dp),
                text = "Корпоративные",
                style = TextStyle(color = if (corporateContracts) white else darkBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = montFamily))
            Spacer(modifier = Modifier.width(10.dp))
            Text(modifier = Modifier
                .clip(RoundedCornerShape(100f))
                .clickable(indication = null, interactionSource = thirdPartyInteractionSource) {
                    // Same toggle rule again, applied to the third-party flag.
                    thirdPartyContracts = !thirdPartyContracts
                    if (personalContracts && corporateContracts && thirdPartyContracts) {
                        allContracts = true
                        personalContracts = false
                        corporateContracts = false
                        thirdPartyContracts = false
                    } else {
                        allContracts = !personalContracts && !corporateContracts && !thirdPartyContracts
                    }
                    contracts = data.getContracts(
                        all = allContracts,
                        personal = personalContracts,
                        corporate = corporateContracts,
                        thirdParty = thirdPartyContracts
                    )
                }
                .background(if (thirdPartyContracts) darkBlue else lightGray)
                .padding(horizontal = 20.dp)
                .padding(vertical = 10.dp),
                text = "В пользу 3-х лиц",
                style = TextStyle(color = if (thirdPartyContracts) white else darkBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = montFamily))
            Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
        }
        // A null list shows the empty message. A non-null empty list shows neither cards nor the
        // message, only the spacer and an empty row.
        if (contracts != null) {
            Spacer(modifier = Modifier.height(24.dp))
            Row(Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())) {
                // The first card gets the outer inset before it and the last gets it after, with
                // 10 dp between cards; a single card gets both insets.
                contracts?.forEachIndexed { index, contractCardModel ->
                    if (index == 0) {
                        Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
                    }
                    ContractCardView(contractCardModel, onClick = { onContractClick(it) })
                    if (index == contracts!!.size - 1) {
                        Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
                    } else {
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                }
            }
        } else {
            Spacer(modifier = Modifier.height(40.dp))
            Text(modifier = Modifier.fillMaxWidth(),
                text = "У вас пока нет договоров",
                style = TextStyle(color = darkBlue, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = montFamily),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(32.dp))
        // The button is padded to the same inset as the heading, and its click lambda calls
        // onShowNewContracts.
        RedButtonView(Modifier.padding(horizontal = Constants.defaultHorizontalPadding), "Заключить договор", { onShowNewContracts() })
    }
}

/**
 * Draws one contract as a light gray rounded row: a violet safe-box icon with a violet shadow,
 * then a column with the contract name, its date and the hashtag value, each kept to one line.
 */
@Composable
internal fun ContractCardView(model: ContractCardModel, onClick: (Long) -> Unit) {
    val resources = LocalContext.current.resources
    val density = resources.displayMetrics.density
    // Card width in dp as a share of the screen width
    val cardWidth = (resources.displayMetrics.widthPixels / density * if (model.isAlone) 0.92 else 0.8).toInt()
    Row(Modifier
        .clip(RoundedCornerShape(40f))
        .background(lightGray)
        .width(cardWidth.dp)
        .clickable {
            ClickHelper.getInstance().clickOnce { onClick(model.idShare) }
        }
        .padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(modifier = Modifier.shadow(elevation = 5.dp, spotColor = violet, shape = CircleShape), painter = painterResource(id = R.drawable.violet_safebox_icon), contentDescription = null)
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the text column the width left after the icon and spacer, so a long
        // contract name is ellipsized within the card instead of pushing past it.
        Column(Modifier.weight(1.0f)) {
            Text(text = model.contract,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = darkBlue, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = montFamily))
            Spacer(modifier = Modifier.height(12.dp))
            // The date and hashtag lines use the default overflow, so long values are cut off
            // without an ellipsis.
            Text(text = model.date, maxLines = 1, style = TextStyle(color = darkBlue, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = montFamily))
            Spacer(modifier = Modifier.height(14.dp))
            Text(text = model.hashtagValue, maxLines = 1, style = TextStyle(color = violet, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = montFamily))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ContractsSectionViewPreview() {
    AllianceTheme {
        ComposableSingletonsContractsSectionView.lambda_1()
    }
}

@Preview(showBackground = true)
@Composable
private fun ContractCardViewPreview() {
    AllianceTheme {
        ComposableSingletonsContractsSectionView.lambda_2()
    }
}

/*
 * Builds the fund's information screen in Jetpack Compose: a fixed top bar above a scrolling list
 * of text blocks, contact rows, a sideways-scrolling strip of link cards and a button. The contact
 * rows, cards and button hand work to other apps through Android intents started from the
 * composition's Context. These intents place a phone call, draft an email, show a map location or
 * open a web page. Leaving the screen goes through the NavController, from both the system back
 * gesture and the bar's arrow. AboutFundScreen lays out the page and reuses InfoCardView for each
 * card, and the two previews wrap them in AllianceTheme.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.components.ContactsItemView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * Composes the whole screen. The phone row checks and requests the CALL_PHONE permission at tap
 * time rather than up front, so the screen opens without any permission prompt.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AboutFundScreen(navController: NavController) {
    val context = LocalContext.current
    // Passed to requestPermissions as an array, so any further runtime permission the phone row
    // needs would be added here.
    val permissions = mutableListOf(Manifest.permission.CALL_PHONE)
    // The request code identifies this request when the platform reports the user's answer to the
    // hosting activity, and nothing on this screen reads that answer.
    val requestPermissionCode = 35

    // Enabled unconditionally, so the system back gesture always does what the top bar's arrow
    // does, navigating up instead of the default back handling.
    BackHandler(true) {
        navController.navigateUp()
    }
    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the status bar colour is set when the effect first enters
    // composition and again only if a different controller is returned. Dark icons keep the status
    // bar readable against the white background.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )
        onDispose {}
    }

    // The header is pinned to the top, and the body runs from the header's bottom edge to the
    // parent's bottom. The body therefore takes exactly the height the 56 dp bar leaves over.
    ConstraintLayout(Modifier.fillMaxSize().background(color = white)) {
        val (header, body) = createRefs()
        // The right-click handler is empty, so only the left arrow reacts to taps.
        TopAppBarView(
            Modifier.fillMaxWidth().height(56.dp).constrainAs(header) {
                top.linkTo(parent.top)
                width = Dimension.matchParent
                bottom.linkTo(body.top)
            },
            headerId = R.string.title_fund_info_navigation_bar,
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {
            }
        )
        // Overscroll glow is turned off for the list
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth().constrainAs(body) {
                    top.linkTo(header.bottom)
                    width = Dimension.matchParent
                    // fillToConstraints makes the list as tall as the space between its two links,
                    // which lets it scroll inside that space instead of measuring all of its
                    // items.
                    height = Dimension.fillToConstraints
                    bottom.linkTo(parent.bottom)
                },
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // These three items take their content from AboutFundScreenSingletons, so their
                // order here sets their order on screen.
                item(content = AboutFundScreenSingletons.lambda1)
                item(content = AboutFundScreenSingletons.lambda7)
                item(content = AboutFundScreenSingletons.lambda8)
                item {
                    Spacer(Modifier.height(10.dp))
                }
                item {
                    // Calls the hotline directly when CALL_PHONE is already granted. Otherwise it
                    // only asks for the permission, so after granting, the user has to tap the row
                    // again to place the call.
                    ContactsItemView(
                        iconId = R.drawable.icon_more_phone,
                        subtitle = Constants.hotLinePhone,
                        title = stringResource(id = R.string.title_hotline_phone),
                        onClick = {
                            if (ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CALL_PHONE
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // ACTION_CALL dials without showing the dialer first, which is why
                                // the permission check above must pass before this intent is
                                // built.
                                val intent = Intent(Intent.ACTION_CALL)
                                intent.data = Constants.hotLinePhoneValue.toUri()
                                context.startActivity(intent)
                            } else {
                                // The request is only made when the context is a FragmentActivity.
                                // With any other context the tap does nothing at all.
                                when (context) {
                                    is FragmentActivity ->
                                        ActivityCompat.requestPermissions(
                                            context,
                                            permissions.toTypedArray(),
                                            requestPermissionCode
                                        )
                                }
                            }
                        }
                    )
                }
                item {
                    // ACTION_SENDTO with a mailto URI lets only apps that handle email addresses
                    // receive it, with the support address filled in as the recipient.
                    ContactsItemView(
                        iconId = R.drawable.icon_more_mail,
                        title = Constants.supportEmail,
                        onClick = {
                            val intent = Intent(Intent.ACTION_SENDTO)
                            intent.data = Uri.parse("mailto:${Constants.supportEmail}")
                            context.startActivity(intent)
                        }
                    )
                }
                item {
                    // Builds a geo URI from the stored latitude and longitude, plus a q search
                    // query, and asks any app that can view it to show that location.
                    ContactsItemView(
                        iconId = R.drawable.icon_more_location,
                        title = Constants.address,
                        onClick = {
                            val uri = "geo:${Constants.latitude},${Constants.longitude}" +
                                    "?q=Пенсионный+фонд"
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = uri.toUri()
                            }
                            context.startActivity(intent)
                        }
                    )
                }

                item {
                    Spacer(Modifier.height(10.dp))
                }

                item {
                    // Five cards of 200 dp, with a 20 dp lead spacer and a 10 dp spacer after each
                    // card, give 20 + 5 × 200 + 5 × 10 = 1070 dp of content. That exceeds the
                    // screen width, so horizontalScroll lets the user swipe across them.
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 12.dp).horizontalScroll(
                                rememberScrollState()
                            )
                    ) {
                        // Adds to the row's horizontal padding, so the first card starts further
                        // in than the other rows on the screen.
                        Spacer(Modifier.width(20.dp))
                        InfoCardView(
                            icon = R.drawable.icon_card_facebook,
                            message = R.string.facebook_description,
                            link = "https://facebook.example/pension-fund/"
                        )
                        Spacer(Modifier.width(10.dp))
                        InfoCardView(
                            icon = R.drawable.icon_card_vkontakte,
                            message = R.string.vk_description,
                            link = "https://vk.example/pension-fund/"
                        )
                        Spacer(Modifier.width(10.dp))
                        InfoCardView(
                            icon = R.drawable.icon_card_instagram,
                            message = R.string.instagram_description,
                            link = "https://instagram.example/pension-fund/"
                        )
                        Spacer(Modifier.width(10.dp))
                        InfoCardView(
                            icon = R.drawable.icon_card_ok,
                            message = R.string.odnoklassniki_description,
                            link = "https://ok.example/group/pension-fund"
                        )
                        Spacer(Modifier.width(10.dp))
                        InfoCardView(
                            icon = R.drawable.icon_card_youtube,
                            message = R.string.youtube_description,
                            link = "https://youtube.example/user/pension-fund"
                        )
                        Spacer(Modifier.width(10.dp))
                    }
                }

                item {
                    // Opens the web page in whichever app handles ACTION_VIEW for that URI,
                    // normally a browser. The button title is a literal here, while the other
                    // visible texts come from resources or Constants.
                    RedButtonView(
                        modifier = Modifier.padding(top = 10.dp).padding(bottom = 20.dp).fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding),
                        title = "Написать директору",
                        onClick = {
                            val intent =
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "https://www.pension-fund.example/director_message/".toUri()
                                )
                            context.startActivity(intent)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws one tappable card that is 200 dp wide and 150 dp tall, with an icon above a short text,
 * and opens link with ACTION_VIEW when tapped. icon is a drawable resource id and message is a
 * string resource id, so both must be valid resource ids.
 */
@Composable
internal fun InfoCardView(
    icon: Int,
    message: Int,
    link: String,
) {
    val context = LocalContext.current
    Box(
        Modifier.shadow(
            10.dp,
            shape = RoundedCornerShape(40f)
        ).height(150.dp).width(200.dp)
            .background(color = white).clickable {
                // The intent is launched inside ClickHelper's clickOnce, so whether a tap really
                // opens the link depends on that helper.
                ClickHelper.getInstance().clickOnce {
                    val intent = Intent(Intent.ACTION_VIEW, link.toUri())
                    context.startActivity(intent)
                }
            }
            .clip(RoundedCornerShape(40f)),
        contentAlignment = Alignment.TopStart
    ) {
        // Top and side padding place the icon and text inside the card's rounded corners. The 40f
        // corner radius is given in pixels, not dp.
        Column(
            modifier = Modifier.padding(top = 20.dp).padding(horizontal = 16.dp).width(290.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = stringResource(id = message),
                modifier = Modifier.padding(
                    top = 14.dp
                ),
                style = TextStyle(
                    color = darkBlue,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily
                )
            )
        }
    }
}

/**
 * rememberNavController supplies a controller that has no graph, which is enough for the screen to
 * compose in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun AboutFundScreenPreview() {
    AllianceTheme {
        AboutFundScreen(navController = rememberNavController())
    }
}

/**
 * Shows a single card in the theme. It is never tapped in the preview, so its link value is not
 * used.
 */
@Preview(showBackground = true)
@Composable
private fun InfoCardViewPreview() {
    AllianceTheme {
        InfoCardView(
            icon = R.drawable.icon_more_mail,
            message = R.string.instagram_description,
            link = ""
        )
    }
}

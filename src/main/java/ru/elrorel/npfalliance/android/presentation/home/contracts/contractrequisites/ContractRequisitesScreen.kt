/*
 * Shows a contract's requisites as a vertical list of label and value rows under a white top bar
 * with a back arrow. ContractRequisitesScreen takes the pairs in the model's requisitesValue and
 * draws each one through InfoView. InfoView stacks a gray label above a semibold dark-blue value.
 * While the screen is in composition it also changes the status bar color through the system UI
 * controller. The two previews wrap their content in AllianceTheme.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractrequisites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun ContractRequisitesScreen(
    navController: NavController,
    model: ContractDetailsModel?
) {
    // The effect below is keyed on this controller, so it runs once on entry and again only if a
    // different controller instance is returned. Its onDispose block runs when the screen leaves
    // composition.
    val systemUiController = rememberSystemUiController()
    // White status bar while this screen is shown, restored to gray on leave
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true,
        )
        onDispose {
            // This sets a fixed mediumGray and does not read back whatever color the status bar
            // had before this screen.
            systemUiController.setStatusBarColor(
                color = mediumGray,
                darkIcons = true,
            )
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back arrow pops one destination with navigateUp. onRightClick is an empty lambda, so
        // a right-side click does nothing here.
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(white),
            header = "Реквизиты договора",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {}
        )
        Spacer(Modifier.height(10.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Constants.defaultHorizontalPadding,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // If the model or its requisitesValue is null, no rows are drawn and the column stays
            // empty. Rows appear in list order: each element's first becomes the title and its
            // second the value.
            val list = model?.requisitesValue
            list?.forEach { pair ->
                InfoView(
                    title = pair.first,
                    value = pair.second,
                )
            }
        }
    }
}

@Composable
internal fun InfoView(
    title: String,
    value: String
) {
    // Each row spans the full width and is laid out as title, a 4dp gap, value, then a 10dp
    // trailing gap. Consecutive rows are therefore 10dp apart, and the last row also ends with
    // 10dp of space.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = darkGray,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = montFamily,
            )
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = value,
            style = TextStyle(
                color = darkBlue,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily,
            )
        )
        Spacer(Modifier.height(10.dp))
    }
}

@Preview
@Composable
private fun ContractRequisitesScreenPreview() {
    AllianceTheme {
        ComposableSingletonsContractRequisitesScreen.lambda_1()
    }
}

@Preview
@Composable
private fun InfoViewPreview() {
    AllianceTheme {
        // Renders a single row with fixed sample strings, so the label and value styles can be
        // checked without a model.
        InfoView(
            title = "Получатель",
            value = "ПАО СБЕРБАНК РФ",
        )
    }
}

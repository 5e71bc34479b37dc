/*
 * Defines composable lambdas for the more-services screen. Two of them extend LazyItemScope, so
 * they can only be invoked as content inside a lazy list item. The third takes no receiver. It
 * renders MoreServicesScreen with client data parsed from Mock JSON by Gson and converted by
 * toClientInfoModel.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.services

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray

/**
 * Adds a fixed 10 dp vertical gap as lazy-list item content.
 */
val lambda1 : @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(10.dp))
}

/**
 * Formats the application_version string resource, passing the hard-coded version string as its
 * argument. The text is centred across the full width in 12 sp semi-bold dark gray, and a 20 dp
 * gap follows below it.
 */
val lambda2 : @Composable (LazyItemScope.() -> Unit) = {
    Text(String.format(
        stringResource(id = R.string.application_version),
        "3.6.1.1"),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = darkGray,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montFamily)
    )

    Spacer(Modifier.height(20.dp))
}

// Preview content built from mock client data
var lambda3 : @Composable () -> Unit = {
    MoreServicesScreen(Gson().fromJson(Mock.personalDataJson(), ClientInfoDto::class.java).toClientInfoModel(),
        3,
        rememberNavController(),
        null) {}
}

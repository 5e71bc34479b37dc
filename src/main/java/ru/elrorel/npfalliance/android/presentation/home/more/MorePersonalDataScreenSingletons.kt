/*
 * Provides a 10 dp vertical gap for use as lazy list item content. It also provides a full-screen
 * render fed by mock client JSON, parsed with Gson and mapped to the model the screen takes.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

import com.google.gson.Gson

import ru.elrorel.npfalliance.android.common.Mock
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel

internal object MorePersonalDataScreenSingletons {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }
    /**
     * The JSON is parsed again each time this lambda composes. Malformed mock text would make Gson
     * throw here, before the screen is reached. An empty lambda fills the screen's third
     * parameter.
     */
    val lambda2: @Composable () -> Unit = {
        val json = Mock.personalDataJson()
        val gson = Gson()
        val clientDto = gson.fromJson(json, ClientInfoDto::class.java)

        MorePersonalDataScreen(
            navController = rememberNavController(),
            personalData = clientDto.toClientInfoModel(),
            {}
        )
    }
}

package ru.elrorel.npfalliance.android.presentation.components.smsvalidation

import androidx.compose.runtime.Composable

import ru.elrorel.npfalliance.android.data.enums.SmsValidationType
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionValidationState

@Suppress("TestFunctionName")
object ComposableSingletonsSmsValidationScreen {
    /**
     * Shows SmsValidationScreen with a fixed phone and the NDFL_POST type. onClose is a
     * no-op, so cancelling does nothing here.
     */
    val lambda1: @Composable () -> Unit = {
        SmsValidationScreen(
            validationState = PetitionValidationState(
                phone = "70000000000",
                operationId = "",
                validationType = SmsValidationType.NDFL_POST,
            ),
            onClose = {},
        )
    }
}

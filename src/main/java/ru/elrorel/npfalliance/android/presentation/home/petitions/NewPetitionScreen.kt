/*
 * Hosts a multi-step petition flow as a nested animated navigation graph. Its scenes share one
 * NewPetitionViewModel, the incoming PetitionDataModel and the close callback. The model's state
 * is read on each recomposition and handed to the scenes. The model also picks the start scene
 * from the petition type and is initialized from the inputs in a launched effect. Over the graph,
 * the same state drives the jump to SMS validation, a loading overlay and an alert dialog. Leaving
 * composition resets the model, and the system back button is handled according to the inner
 * graph's current scene.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The model parameter is nullable so the screen can be composed without Hilt. With null, every
 * model call is skipped, state stays null and the start scene falls back to petition type
 * selection.
 */
@Composable
fun NewPetitionScreen(
    // поступающие данные
    ndflYears: List<String>,
    phoneNumber: String,
    data: PetitionDataModel,

    // кнопка назад с экрана
    onClose: (Boolean) -> Unit,
    // вызов окна выбора значений в датапикере
    onShowDataPicker: (
        selectedDate: String,
        values: List<String>,
        onSelectAction: (String) -> Unit
    ) -> Unit,
    // вью модель
    model: NewPetitionViewModel? = hiltViewModel()
) {
    // текущее состояние экрана
    val state = model?.state?.value;

    // контекст экрана
    val context = LocalContext.current

    // навигация сцены с заявлениями
    val controller = rememberAnimatedNavController()
    // Intercepts system back for as long as this screen is composed, so back presses never reach
    // the outer navigation directly.
    BackHandler {
        // A null back stack entry or route falls through to the else branch.
        when (controller.currentBackStackEntry?.destination?.route) {
            Screen.NewPetitionScreen.route ->
                onClose(data.needToConfirmClose);
            // On the SMS validation scene the close flag is always true, whatever
            // data.needToConfirmClose holds.
            Screen.SmsValidationScreen.route ->
                onClose(true);
            else -> if (data.isBackButtonVisible) {
                // Steps back one scene inside the inner host; on the first scene it closes the
                // flow.
                if (!controller.navigateUp()) onClose(data.needToConfirmClose);
            } else {
                // With the back button hidden, back never moves between scenes and only closes the
                // flow.
                onClose(data.needToConfirmClose);
            }
        }
    }

    // системные параметры экрана
    val systemUiController = rememberSystemUiController();
    // Keyed on the remembered system UI controller, so the status bar is set once when the screen
    // enters composition and onDispose runs when it leaves.
    DisposableEffect(systemUiController) {
        // назначение цвета системной панели
        systemUiController.setStatusBarColor(white, darkIcons = true);

        // очистка данных при закрытии окна
        onDispose {
            // The same reset is used below to dismiss the alert dialog.
            model?.resetViewModel()
        }
    }

    // инициализация данных
    LaunchedEffect(context) {
        // Инициализация значений сцены
        model?.initializeState(
            data.type,
            data,
            ndflYears,
            phoneNumber,
        )
    }

    // отображение процесса заполнения заявлений ...............................................
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        // The start destination is computed from data.type on each recomposition. With a null
        // model or a null route, the type selection scene is used. Each entry below calls a
        // destination function and invokes the function value it returns with the animation scope
        // and the back stack entry.
        AnimatedNavHost(
            navController = controller,
            startDestination = model?.getRoute(data.type)
                ?: Screen.SelectPetitionScreen.route,
            enterTransition = { NewPetitionEnterTransition(this) },
            exitTransition = { NewPetitionExitTransition(this) },
            popEnterTransition = { NewPetitionEnterTransitionOther(this) },
            popExitTransition = { NewPetitionExitTransitionOther(this) },
        ) {
            // сцена выбора типа заявления
            composable(Screen.SelectPetitionScreen.route) {
                // The selection scene gets the raw inputs ndflYears and phoneNumber, but not
                // state.
                NewPetitionSelectRoute(
                    navController = controller,
                    data = data,
                    onClose = onClose,
                    viewModel = model,
                    // поступающие данные
                    ndflYears = ndflYears,
                    phoneNumber = phoneNumber,
                )(this, it)
            }

            // сцена изменения личных данных
            composable(Screen.ChangePersonalDataPetitionScreen.route) {
                // Receives state as read at the top of this recomposition, like the other form
                // scenes.
                PersonalDataScreenContent(
                    navController = controller,
                    data = data,
                    state = state,
                    onClose = onClose,
                    viewModel = model,
                )(this, it)
            }

            // сцена справки 2 ндфл
            composable(Screen.NdflPetitionScreen.route) {
                // Among the form scenes, only this one receives ndflYears, alongside the date
                // picker callback.
                NdflScreenContent(
                    navController = controller,
                    data = data,
                    state = state,
                    onClose = onClose,
                    onShowDataPicker = onShowDataPicker,
                    ndflYears = ndflYears,
                    viewModel = model,
                )(this, it)
            }

            // сцена справки о взносах
            composable(Screen.ContributionsPetitionScreen.route) {
                // Gets the date picker callback, as the NDFL and pension scenes do.
                ContributionScreenContent(
                    navController = controller,
                    data = data,
                    state = state,
                    onClose = onClose,
                    onShowDataPicker = onShowDataPicker,
                    viewModel = model,
                )(this, it)
            }

            // сцена заявления на назначение пенсии
            composable(Screen.RequestPensionPetitionScreen.route) {
                PensionPetitionDestination(
                    navController = controller,
                    data = data,
                    state = state,
                    onShowDataPicker = onShowDataPicker,
                    onClose = onClose,
                    viewModel = model,
                )(this, it)
            }

            // сцена банковских реквизитов
            composable(Screen.RequisitesPetitionScreen.route) {
                RequisitesPetitionDestination(
                    navController = controller,
                    data = data,
                    state = state,
                    onClose = onClose,
                    viewModel = model,
                )(this, it)
            }

            // сцена выбора типа соединения
            composable(Screen.ConnectionTypeScreen.route) {
                // Gets no view model or state, only data, the controller and onClose.
                ConnectionTypeDestination(
                    data = data,
                    navController = controller,
                    onClose = onClose
                )(this, it)
            }

            // сцена выбора адреса
            composable(Screen.FindAddressScreen.route) {
                // The address and bank search scenes get neither state nor data, only the
                // controller and the model.
                FindAddressDestination(
                    navController = controller,
                    viewModel = model
                )(this, it)
            }

            // сцена поиска банка
            composable(Screen.FindBankScreen.route) {
                FindBankDestination(
                    navController = controller,
                    viewModel = model
                )(this, it)
            }

            // переход к экрану отправки смс
            composable(Screen.SmsValidationScreen.route) {
                // The validation scene gets no controller, so it can leave only through onClose. A
                // back press here closes with true, as set in the handler above.
                NewPetitionValidationRoute(
                    state = state,
                    onClose = onClose
                )(this, it)
            }

            // сцена выбора контракта
            composable(Screen.SelectContractScreen.route) {
                // Gets state and the model, but not data or onClose.
                NewPetitionSelectContractRoute(
                    navController = controller,
                    state = state,
                    viewModel = model
                )(this, it);
            }
        }

        // переходим к валидации
        if (state?.goToSmsValidation == true) {
            // This check runs during composition, so navigate fires on every recomposition in
            // which the flag reads true. The model reset is called just before the navigation.
            model?.resetToValidationState();

            // переход к экрану отправки сообщения
            controller.navigate(Screen.SmsValidationScreen.route);
        }

        // процесс загрузки ..............................................
        if (state?.isLoading == true) LoadingProgressView()

        // проверяем наличие ошибочного состояния
        if (state?.alertVM != null) {
            // state.alertVM is smart-cast to non-null here because state is a local val checked
            // just above. Dismiss and confirm both reset the model.
            PresentDialog(
                viewModel = state.alertVM,
                onDismiss = { model?.resetViewModel() },
                onConfirm = { model?.resetViewModel() }
            )
        }
    }
}

/**
 * The preview passes model = null, so the hiltViewModel default is never evaluated. It renders
 * only the selection scene, with no loading overlay or dialog.
 */
@Preview
@Composable
private fun NewPetitionScreenPreview() {
    AllianceTheme {
        // The back handler and status bar effect still run here, but onDispose and every state
        // branch are no-ops because the model is null.
        NewPetitionScreen(
            ndflYears = listOf("2020", "2019", "2018"),
            phoneNumber = "9999999999",
            data = PetitionDataModel(),
            onClose = {},
            onShowDataPicker = { _, _, _ -> },
            model = null
        )
    }
}

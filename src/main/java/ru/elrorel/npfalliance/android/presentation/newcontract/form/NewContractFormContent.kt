/*
 * Lays out the multi-page new-contract form: a red top bar, a progress bar and an animated area
 * that shows one of four pages, chosen by the current page number in the form state. All inputs
 * come in through the constructor, and invoke reads them on each composition. The bar's back and
 * close actions, the page transition and the page callbacks are each built from the view model,
 * the state or the nav controller by helper functions.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The state and view model may be null. Every use goes through safe calls, so a null state simply
 * behaves as having no current page.
 */
class NewContractFormContent(
    private val contractType: ContractType,
    private val npoType: NpoType?,
    private val state: NewContractFormState?,
    private val viewModel: NewContractFormViewModel?,
    private val focusManager: FocusManager,
    private val animatedProgress: State<Float>,
    private val percents: List<String>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // requiredHeightIn keeps the bar between 56 and 80 dp even if the parent allows more
            // or less.
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeightIn(56.dp, 80.dp)
                    .background(red),
                headerId = when (contractType) {
                    ContractType.NPO -> npoType?.headerId ?: contractType.description
                    else -> contractType.description
                },
                // No back arrow on the first page
                leftVector = when (state?.currentPage) {
                    // Only page 1 hides the arrow. A null state gives a null page, which falls to
                    // the else branch, so the arrow still shows.
                    1 -> null
                    else -> Icons.AutoMirrored.Filled.ArrowBackIos
                },
                onLeftClick = goToPreviousPageFunction(viewModel),
                rightVector = Icons.Filled.Close,
                onRightClick = closeScreenFunction(viewModel),
                buttonColor = white,
                headerColor = white
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Reading animatedProgress.value during composition makes the bar recompose whenever
            // the animated value changes. The Material indicator expects progress from 0 to 1.
            LinearProgressIndicator(
                progress = animatedProgress.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                color = red,
                backgroundColor = lightGray,
                strokeCap = StrokeCap.Round
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The content is keyed on the page number. When it changes, the transition that
            // pageContentTransformFunction builds from the state animates the old page out and the
            // new one in.
            AnimatedContent(
                targetState = state?.currentPage,
                transitionSpec = pageContentTransformFunction(state)
            ) { targetPage ->
                when (targetPage) {
                    1 -> NewContractPersonalDataPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding),
                        model = viewModel
                    )

                    2 -> {
                        NewContractDocumentPage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Constants.defaultHorizontalPadding),
                            onSelectAddress = findAddressCallback(
                                viewModel = viewModel,
                                navController = navController
                            ),
                            viewModel = viewModel
                        )
                    }

                    // Only this page receives the percents list and the date-picker callback. Both
                    // this page and the questionnaire page also get the contract and NPO types.
                    3 -> NewContractContactsPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding),
                        onShowDataPicker = showDataPickerFunction(viewModel),
                        contractType = contractType,
                        type = npoType,
                        percents = percents,
                        model = viewModel
                    )

                    4 -> NewContractQuestionnairePage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding),
                        contractType = contractType,
                        type = npoType,
                        model = viewModel
                    )
                }
            }
        }
    }
}

package ru.elrorel.npfalliance.android.presentation.home

@Suppress("FunctionName")
internal fun MainScreenLambda17_1_1_1(
    viewModel: MainViewModel,
) = object : () -> Unit {
    // The expression body requires hideOverlay to return Unit to match this override.
    override fun invoke() = viewModel.hideOverlay()
}

package ru.elrorel.npfalliance.android.presentation.home

@Suppress("FunctionName")
internal fun pensionDismiss(
    viewModel: MainViewModel?,
) = object : () -> Unit {
    // .let { } turns the nullable result into the Unit this override needs.
    override fun invoke() = viewModel?.hideOverlay().let { }
}

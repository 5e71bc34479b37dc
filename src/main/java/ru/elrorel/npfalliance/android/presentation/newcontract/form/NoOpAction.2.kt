package ru.elrorel.npfalliance.android.presentation.newcontract.form

/**
 * Shared empty action for slots that need a callback but have nothing to do.
 */
internal val NoOpAction: () -> Unit = {}

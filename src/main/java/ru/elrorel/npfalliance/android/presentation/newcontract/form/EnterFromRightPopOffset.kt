/*
 * Identity offset for pop entries: a width of 1080 starts content 1080 px to the right.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal val EnterFromRightPopOffset: (Int) -> Int = { it }

/*
 * Identity offset: a width of 1080 starts content 1080 px to the right.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal val EnterFromRightOffset: (Int) -> Int = { it }

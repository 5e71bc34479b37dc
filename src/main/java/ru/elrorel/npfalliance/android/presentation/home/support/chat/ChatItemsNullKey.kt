/*
 * Returns null for any item, which matches ChatItemsContentType's (Any?) -> Any? parameter.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

internal object ChatItemsNullKey : (Any?) -> Any? {
    override fun invoke(pos: Any?): Nothing? = null
}

/*
 * Turns a per-item content-type function into the index-based form a lazy list takes by applying
 * it to items[pos].
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

internal class ChatItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(pos: Int): Any? {
        return contentType(items[pos])
    }

}

/*
 * Holds PDF bytes in one process-wide mutable slot, null until assigned.
 */
package ru.elrorel.npfalliance.android.data

object PdfShareData {
    var pdfSource: ByteArray? = null
}

package ru.elrorel.npfalliance.android.common

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import ru.elrorel.npfalliance.android.BuildConfig

/**
 * content:// addresses, served by the manifest's FileProvider, for files in the app's cache that
 * other apps (camera, share targets) read or write.
 */
object ComposeFileProvider {

    private const val AUTHORITY = "${BuildConfig.APPLICATION_ID}.fileprovider"

    /**
     * A new empty file under cache/images for the camera to write a photo into.
     */
    fun getImageUri(context: Context): Uri {
        val directory = File(context.cacheDir, "images").apply { mkdirs() }
        val file = File.createTempFile("photo_", ".jpg", directory)
        return FileProvider.getUriForFile(context, AUTHORITY, file)
    }

    /**
     * Writes [source] to cache/files/[fileName][fileExt] ([fileExt] with its dot, e.g. ".pdf"),
     * replacing a file of that name, and gives its address.
     */
    fun getUriFromByteArray(context: Context, fileName: String, fileExt: String, source: ByteArray): Uri {
        val directory = File(context.cacheDir, "files").apply { mkdirs() }
        val file = File(directory, fileName + fileExt)
        file.writeBytes(source)
        return FileProvider.getUriForFile(context, AUTHORITY, file)
    }
}

/*
 * Displays a PDF with a close button in the toolbar and, for in-memory documents, a share button.
 * onCreate picks one source and starts loading it in an IO coroutine: the bytes in
 * PdfShareData.pdfSource, an asset name extra or a URL extra. PdfShareData.pdfSource is state
 * shared with callers. It has to be set before the activity is created for those bytes to be shown
 * and shared, and onDestroy resets it to null once the activity finishes.
 */
package ru.elrorel.npfalliance.android.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.databinding.ActivityPdfViewerBinding

class PdfViewerActivity: AppCompatActivity() {

    private lateinit var binding: ActivityPdfViewerBinding

    companion object {
        /**
         * These extra keys are read in onCreate: pdfFileNameParam names an asset to open and
         * pdfUrlParam a URL to stream.
         */
        val pdfFileNameParam = "pdf_file_name_param"
        val pdfUrlParam = "pdf_url_param"

        /**
         * Returns a plain explicit intent, with no extras added here.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, PdfViewerActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Called before super.onCreate so the activity is created in light mode; the setting is
        // the app-wide default, not only this screen's.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)

        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

            // Source priority: shared bytes, then asset file name, then URL
            val localPath = PdfShareData.pdfSource
            // launch returns a Job, never null, so this condition is true only when pdfSource is
            // null; when bytes are present, the asset and URL branches are skipped.
            if (localPath == null || CoroutineScope(Dispatchers.IO).launch {
                    runCatching {
                        try {
                            binding.pdfViewer.fromBytes(localPath).load()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } == null) {
                // The let yields the launched Job when the file name extra is present and null
                // when it is absent, so the URL extra is read only when there is no file name.
                if (intent.getStringExtra(pdfFileNameParam)?.let { filePath ->
                        CoroutineScope(Dispatchers.IO).launch {
                            binding.pdfViewer.fromAsset(filePath)
                                .password(null)
                                .defaultPage(0)
                                .enableSwipe(true)
                                .load()
                        }
                    } == null) {
                    intent.getStringExtra(pdfUrlParam)?.let {
                        CoroutineScope(Dispatchers.IO).launch {
                            runCatching {
                                try {
                                    // Errors from opening the URL or loading the stream are caught
                                    // and printed here, so they do not propagate out of the
                                    // coroutine.
                                    val stream = URL(it).openStream()
                                    binding.pdfViewer.fromStream(stream).load()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }

            // Hidden first, so the button becomes visible only when pdfSource holds bytes.
            binding.shareButton.visibility = View.GONE
            PdfShareData.pdfSource?.let { localPath ->
                binding.shareButton.visibility = View.VISIBLE
                binding.shareButton.setOnClickListener {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        // Each click passes a new random UUID as the name, with the .pdf suffix
                        // and the bytes, so repeated shares do not reuse a name.
                        putExtra(
                            Intent.EXTRA_STREAM,
                            ComposeFileProvider.getUriFromByteArray(
                                applicationContext,
                                UUID.randomUUID().toString(),
                                ".pdf",
                                localPath
                            )
                        )
                        type = "application/pdf"
                    }

                    // Wrapping the send intent in a chooser lets the user pick the target app on
                    // every share.
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }
            }

        // Back finishes the activity, so isFinishing is true in onDestroy and pdfSource is
        // cleared.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayUseLogoEnabled(false)
        supportActionBar?.setLogo(null)
        supportActionBar?.setIcon(null)
        supportActionBar?.setHomeButtonEnabled(false)
        // The up arrow is replaced by a close icon, and its click arrives as android.R.id.home in
        // onOptionsItemSelected.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing here, as with Back, makes onDestroy clear pdfSource.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // pdfSource is cleared so a later opening without new bytes does not show this document.
        // It is kept on recreation, such as rotation.
        if (isFinishing) {
            PdfShareData.pdfSource = null
        }
    }
}

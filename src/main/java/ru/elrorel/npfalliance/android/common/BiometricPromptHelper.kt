package ru.elrorel.npfalliance.android.common

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Biometric sign-in. A key in [Constants.KEY_STORE_NAME] under
 * [Constants.KEY_STORE_BIOMETRIC_SECRET_NAME] can be used only after a strong biometric check and
 * is invalidated when biometrics are enrolled anew; the prompt unlocks it to encrypt
 * [Constants.KEY_STORE_SECRET_NAME], and only a successful encryption counts as a correct sign-in.
 */
object BiometricPromptHelper {

    private const val TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/" +
            KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7

    /**
     * Makes a new key, replacing the old one.
     */
    fun generateSecretKey() {
        val spec = KeyGenParameterSpec.Builder(
            Constants.KEY_STORE_BIOMETRIC_SECRET_NAME,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
            .build()
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, Constants.KEY_STORE_NAME).apply {
            init(spec)
            generateKey()
        }
    }

    /**
     * False when the key is missing or was invalidated by a new biometric enrolment.
     */
    fun isKeyValid(): Boolean = initCipher() != null

    /**
     * Shows the system prompt for a strong biometric. [authCorrectCallback] runs on the main
     * thread once the unlocked key has encrypted the secret; a biometric that isn't recognised shows
     * [failMessage] and leaves the prompt open. Cancelling closes it without a call.
     */
    fun showBiometricPrompt(
        activity: FragmentActivity,
        title: String,
        subTitle: String,
        cancel: String,
        failMessage: String,
        authCorrectCallback: () -> Unit
    ) {
        val cipher = initCipher()
        if (cipher == null) {
            Toast.makeText(activity, failMessage, Toast.LENGTH_SHORT).show()
            return
        }

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                val unlocked = try {
                    result.cryptoObject?.cipher?.doFinal(Constants.KEY_STORE_SECRET_NAME.toByteArray()) != null
                } catch (e: GeneralSecurityException) {
                    false
                }
                if (unlocked) {
                    authCorrectCallback()
                } else {
                    Toast.makeText(activity, failMessage, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Toast.makeText(activity, failMessage, Toast.LENGTH_SHORT).show()
            }
        }

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subTitle)
            .setNegativeButtonText(cancel)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()

        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
            .authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    private fun getSecretKey(): SecretKey? {
        val keyStore = KeyStore.getInstance(Constants.KEY_STORE_NAME).apply { load(null) }
        return keyStore.getKey(Constants.KEY_STORE_BIOMETRIC_SECRET_NAME, null) as? SecretKey
    }

    /**
     * A cipher set up for encryption with the key, or null when the key is missing or invalidated.
     */
    private fun initCipher(): Cipher? {
        val key = getSecretKey() ?: return null
        return try {
            Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key) }
        } catch (e: KeyPermanentlyInvalidatedException) {
            null
        }
    }
}

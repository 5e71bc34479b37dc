/*
 * Gives the app a key store and a fingerprint sensor that share state with the tests. install()
 * registers KeyStoreStandIn, and the app's AES KeyGenerator and "AndroidKeyStore" KeyStore calls
 * then reach Generator and Store, which both use the one secrets map; the tests read that map and
 * clear it. SensorStandIn, registered through @Config shadows, keeps the app's authenticate call
 * waiting in session until touch() runs it. So install must come before launch, and a prompt must
 * be open before touch.
 */
package ru.elrorel.npfalliance.android.landing

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.Executor
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Device stand-in: the phone's key store and fingerprint sensor, which Robolectric lacks. [KeyStoreStandIn] is a JCA
 * provider named "AndroidKeyStore" that makes AES keys from a KeyGenParameterSpec and keeps them by alias (dropping
 * them all, as the device does when biometrics are enrolled anew); [SensorStandIn] shadows the system biometric
 * prompt and, when a finger [SensorStandIn.touch]es it, hands the app back its own crypto object, unlocked.
 */
object KeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "device key store stand-in") {
    /**
     * One map for the whole JVM, keyed by alias: generating again under an alias replaces its key.
     */
    val secrets = mutableMapOf<String, SecretKey>()

    init {
        // Overriding newInstance builds Generator and Store directly, with no reflective lookup of
        // the class name.
        putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(parameter: Any?): Any = Generator()
        })
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(parameter: Any?): Any = Store()
        })
    }

    /**
     * Removing before adding keeps a single registration even when install runs for each test.
     */
    fun install() {
        secrets.clear()
        Security.removeProvider(name)
        Security.addProvider(this)
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any other spec type, or null, fails this cast, so the key can only be made through a
            // KeyGenParameterSpec.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        /**
         * Both throw IllegalStateException: without a spec there is no alias to store the key
         * under.
         */
        override fun engineInit(random: SecureRandom?) = error("a KeyGenParameterSpec is needed")
        override fun engineInit(keysize: Int, random: SecureRandom?) = error("a KeyGenParameterSpec is needed")
        /**
         * 32 random bytes make an AES-256 key, stored under the alias from the last engineInit.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { secrets[alias] = it }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = secrets[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            secrets[alias] = key as SecretKey
        }
        /**
         * Raw-byte and certificate entries throw IllegalStateException; only SecretKey entries are
         * kept.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            error("not on this device")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = error("not on this device")
        override fun engineDeleteEntry(alias: String) {
            secrets.remove(alias)
        }
        /**
         * Copies the keys, so entries removed while enumerating do not change the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(secrets.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in secrets
        override fun engineSize() = secrets.size
        override fun engineIsKeyEntry(alias: String) = alias in secrets
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Load and store do nothing: the keys live only in the map, so a load with null stream and
         * password succeeds.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}

@Implements(BiometricPrompt::class)
open class SensorStandIn {

    @Implementation
    protected fun authenticate(
        crypto: BiometricPrompt.CryptoObject,
        cancel: CancellationSignal,
        executor: Executor,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        // Nothing happens now; a later touch() runs the callback on the app's executor. A second
        // authenticate before touch replaces the first.
        session = { executor.execute { callback.onAuthenticationSucceeded(result(crypto)) } }
    }

    companion object {
        /**
         * One pending prompt for the whole JVM, shared by all instances.
         */
        private var session: (() -> Unit)? = null

        /** A finger the sensor recognises: the prompt open now succeeds. */
        fun touch() {
            val open = session ?: error("no biometric prompt open")
            // Cleared before running, so each prompt succeeds at most once and a second touch
            // fails.
            session = null
            open()
        }

        /**
         * Built by reflection with the crypto object the app passed to authenticate, so the app
         * gets back the cipher it set up, with result type biometric.
         */
        private fun result(crypto: BiometricPrompt.CryptoObject) = ReflectionHelpers.callConstructor(
            BiometricPrompt.AuthenticationResult::class.java,
            ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto),
            ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        )
    }
}

package ru.elrorel.npfalliance.android.host

import ru.elrorel.npfalliance.standin.BackendStandIn

/** One backend stand-in for the whole test JVM, and this JVM pointed at it (alliance.baseUrl, trust store). */
object StandIn {
    @Volatile
    private var instance: BackendStandIn? = null

    fun start(): BackendStandIn = instance ?: synchronized(this) {
        instance ?: BackendStandIn().also {
            it.start(0)
            it.configureThisJvm()
            instance = it
        }
    }
}

/*
 * Dagger module that builds one networking stack for the app: provideAllianceApi creates Retrofit
 * over a private OkHttpClient, and each repository provider wraps that one AllianceApi in its
 * implementation. With every provider marked @Singleton, the client, its interceptors and the Gson
 * converter are built once per component and shared by all repositories. Each request passes a
 * logging interceptor, then a header interceptor, and is sent only over TLS.
 */
package ru.elrorel.npfalliance.android.di

import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.rdo.authentication.LoginRdo
import ru.elrorel.npfalliance.android.data.remote.AllianceApi
import ru.elrorel.npfalliance.android.data.repository.AuthenticationRepositoryImpl
import ru.elrorel.npfalliance.android.data.repository.CommonRepositoryImpl
import ru.elrorel.npfalliance.android.data.repository.DaDataRepositoryImpl
import ru.elrorel.npfalliance.android.data.repository.NewContractRepositoryImpl
import ru.elrorel.npfalliance.android.data.repository.PetitionRepositoryImpl
import ru.elrorel.npfalliance.android.data.repository.SmsValidationRepositoryImpl
import ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository
import ru.elrorel.npfalliance.android.domain.repository.DaDataRepository
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository
import ru.elrorel.npfalliance.android.domain.repository.SmsValidationRepository

@Module
object AppModule {
    @Provides
    @Singleton
    fun provideAllianceApi(): AllianceApi =
        Retrofit
            .Builder()
            .baseUrl(Constants.baseUrl)
            .client(provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AllianceApi::class.java)

    @Provides
    @Singleton
    fun provideAuthenticationRepository(api: AllianceApi): AuthenticationRepository =
        AuthenticationRepositoryImpl(api)

    @Provides
    @Singleton
    fun provideCommonRepository(api: AllianceApi): CommonRepository =
        CommonRepositoryImpl(api)

    @Provides
    @Singleton
    fun provideSmsValidationRepository(api: AllianceApi): SmsValidationRepository =
        SmsValidationRepositoryImpl(api)

    @Provides
    @Singleton
    fun provideNewContractRepository(api: AllianceApi): NewContractRepository =
        NewContractRepositoryImpl(api)

    @Provides
    @Singleton
    fun providePetitionRepository(api: AllianceApi): PetitionRepository =
        PetitionRepositoryImpl(api)

    @Provides
    @Singleton
    fun provideDaDataRepository(api: AllianceApi): DaDataRepository =
        DaDataRepositoryImpl(api)

    private fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // At Level NONE the interceptor passes requests through without logging anything.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    private fun provideOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder().apply {
            // The same Constants.requestTimeout() value is read as seconds and applied to reading,
            // writing and connecting separately.
            readTimeout(Constants.requestTimeout(), TimeUnit.SECONDS)
            writeTimeout(Constants.requestTimeout(), TimeUnit.SECONDS)
            connectTimeout(Constants.requestTimeout(), TimeUnit.SECONDS)

            // This interceptor is added before the header interceptor, so it runs first and sees
            // each request without those headers.
            addInterceptor(provideLoggingInterceptor())

            // Adds session, device and version headers to every request
            addInterceptor {chain ->
                val request = chain.request().newBuilder()
                // header() replaces any existing value of the same name. AllianceApplication.hash
                // is read when each request is sent, not when the client is built, and goes out
                // twice: as the value of the Constants.session cookie and as its own hash header.
                with(request) {
                    header(Constants.cookieHeader, "${Constants.session}=${AllianceApplication.hash}")
                    header("hash", AllianceApplication.hash)
                    header(Constants.deviceHeader, LoginRdo.DeviceInfoRdo().string())
                    header(Constants.applicationVersionHeader, "3.6.1.1")
                }

                chain.proceed(request.build())
            }

            // With only MODERN_TLS listed and no CLEARTEXT, OkHttp refuses plain http, so the base
            // URL must use https.
            connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
        }.build()
}

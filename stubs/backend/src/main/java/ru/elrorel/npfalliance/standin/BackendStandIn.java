/*
 * Stand-in for the fund's backend server (the host behind Constants.baseUrl), which can't be had here.
 * An HTTPS server on localhost (okhttp's MockWebServer with a generated certificate) that answers the
 * app's AllianceApi calls from in-memory state seeded by backend-data.json. The app is pointed at it by
 * the system property alliance.baseUrl, and trusts it through the PKCS12 trust store written at start.
 * In-process: new BackendStandIn().start(0); standalone: main(port).
 */
package ru.elrorel.npfalliance.standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class BackendStandIn {
    /** The system property the app reads in place of its own base URL. */
    public static final String BASE_URL_PROPERTY = "alliance.baseUrl";
    private static final String TRUST_STORE_PASSWORD = "standin";

    private final MockWebServer server = new MockWebServer();
    private final Backend backend;
    private Path trustStore;

    /** A stand-in seeded from the data file shipped with it (backend-data.json). */
    public BackendStandIn() {
        try (Reader seed = new InputStreamReader(BackendStandIn.class.getResourceAsStream("/backend-data.json"),
                StandardCharsets.UTF_8)) {
            backend = new Backend(seed);
        } catch (IOException e) {
            throw new IllegalStateException("backend-data.json", e);
        }
    }

    /** Starts HTTPS on localhost at the port (0 = any free one) and writes the trust store. */
    public void start(int port) throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .commonName("localhost")
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName("127.0.0.1")
                .duration(3650, TimeUnit.DAYS)
                .rsa2048()
                .build();
        HandshakeCertificates handshake = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        server.useHttps(new FirstProviderTls(handshake), false);
        server.setProtocolNegotiationEnabled(false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.handle(request);
            }
        });
        server.start(port);
        backend.baseUrl = baseUrl();
        trustStore = Path.of(System.getProperty("java.io.tmpdir"), "backend-standin-" + server.getPort() + ".p12");
        trustStore.toFile().deleteOnExit();
        try (OutputStream out = Files.newOutputStream(trustStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("backend-standin", certificate.certificate());
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        } catch (GeneralSecurityException e) {
            throw new IOException("trust store", e);
        }
    }

    /** https://localhost:PORT/ */
    public String baseUrl() {
        return "https://localhost:" + server.getPort() + "/";
    }

    /** A PKCS12 trust store holding the stand-in's certificate, for -Djavax.net.ssl.trustStore. */
    public String trustStorePath() {
        return trustStore.toString();
    }

    public String trustStorePassword() {
        return TRUST_STORE_PASSWORD;
    }

    /**
     * Points this JVM at the stand-in: sets alliance.baseUrl and the default trust store (read when an
     * HTTPS client such as the app's OkHttp client is built afterwards).
     */
    public void configureThisJvm() {
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
        System.setProperty("javax.net.ssl.trustStore", trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The last 6-digit confirmation code "sent" by SMS (also printed: "SMS code for operation X: 123456"). */
    public String lastSmsCode() {
        return backend.lastSmsCode;
    }

    /** Every SMS "sent" so far, oldest first: confirmation codes and the passwords of sign-ups and resets. */
    public List<String> sentSms() {
        return backend.sentSms();
    }

    /** The operations (claims, new contracts) of the type as the stand-in holds them, oldest first, as JSON. */
    public List<String> operations(String type) {
        return backend.operations(type);
    }

    public void shutdown() throws IOException {
        server.shutdown();
        if (trustStore != null) Files.deleteIfExists(trustStore);
    }

    /**
     * Server TLS from the provider that is first when a connection comes: the JDK's, or the Conscrypt that
     * Robolectric puts first in the tests' JVM (the JDK's TLS fails beside it).
     */
    private static final class FirstProviderTls extends SSLSocketFactory {
        private final HandshakeCertificates certificates;
        private final Map<String, SSLSocketFactory> byProvider = new ConcurrentHashMap<>();

        FirstProviderTls(HandshakeCertificates certificates) throws IOException {
            this.certificates = certificates;
            current();
        }

        private SSLSocketFactory current() throws IOException {
            String provider = Security.getProviders("SSLContext.TLS")[0].getName();
            try {
                return byProvider.computeIfAbsent(provider, name -> {
                    try {
                        SSLContext tls = SSLContext.getInstance("TLS", name);
                        tls.init(new KeyManager[] {certificates.keyManager()}, new TrustManager[] {certificates.trustManager()}, null);
                        tls.createSSLEngine(); // starts the provider's TLS while it is first
                        return tls.getSocketFactory();
                    } catch (GeneralSecurityException e) {
                        throw new IllegalStateException(e);
                    }
                });
            } catch (IllegalStateException e) {
                throw new IOException("TLS of " + provider, e);
            }
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return current().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return current().createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
            return current().createSocket(host, port, local, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return current().createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
            return current().createSocket(host, port, local, localPort);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }
    }

    /** Runs the stand-in on the port given (default 8443) until killed. */
    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = new BackendStandIn();
        standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                standIn.shutdown();
            } catch (IOException ignored) {
                // exiting anyway
            }
        }));
        System.out.println("Backend stand-in (for the fund's backend server) at " + standIn.baseUrl());
        System.out.println("Trust store: " + standIn.trustStorePath() + " (PKCS12, password " + TRUST_STORE_PASSWORD + ")");
        System.out.println("Start the app with -D" + BASE_URL_PROPERTY + "=" + standIn.baseUrl()
                + " -Djavax.net.ssl.trustStore=" + standIn.trustStorePath()
                + " -Djavax.net.ssl.trustStorePassword=" + TRUST_STORE_PASSWORD);
        System.out.println("Seeded client: " + standIn.backend.seededClient());
        System.out.println("SMS codes are printed here as: SMS code for operation <id>: <6 digits>");
        new CountDownLatch(1).await();
    }
}

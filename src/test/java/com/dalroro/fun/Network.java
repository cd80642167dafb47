/*
 * Robolectric shadows that put test-controlled connection code under Apache HttpClient. Network
 * replaces PlainSocketFactory.connectSocket, Schemes rebuilds the default scheme registry, and Tls
 * opens https sockets through Network before layering TLS over them. The static down and gateway
 * fields are shared by all three and by every test in the JVM, so Session.forget resets them.
 * Tests set these fields before the app opens its connection.
 */
package com.dalroro.fun;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The network under the app's HTTP client, where the socket to the server is opened (HttpClient's
 * plain socket factory). The server stand-in runs for the whole JVM, so a test that needs the
 * server out of reach cuts the network here, below the app's own code: while {@link #down} every
 * connection is refused; with a {@link #gateway} the connection reaches that address instead of the
 * server. Otherwise it connects as HttpClient does. Use with
 * {@code @Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)}.
 * An https connection is opened on this network too, then secured by the platform (see {@link Tls}).
 */
@Implements(className = "org.apache.http.conn.scheme.PlainSocketFactory", isInAndroidSdk = false)
public class Network {

    /**
     * Static, so a value outlives the test that set it until Session.forget clears it.
     */
    public static boolean down;
    public static InetSocketAddress gateway;

    @Implementation
    protected Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local,
            HttpParams params) throws IOException {
        if (down) {
            throw new ConnectException("Connection refused: " + remote);
        }
        // The gateway replaces only the address. The scheme's socket and the connect timeout from
        // the request's params are kept, and a timeout of 0 waits without limit.
        socket.connect(gateway != null ? gateway : remote, HttpConnectionParams.getConnectionTimeout(params));
        return socket;
    }

    /**
     * DefaultHttpClient's schemes as the platform registers them. Robolectric's android-all brings
     * the platform's own org.apache.http.conn.ssl.SSLSocketFactory, which takes the place of
     * HttpClient's and fits only the legacy Scheme constructor. Given for all tests in
     * robolectric.properties.
     */
    @Implements(className = "org.apache.http.impl.conn.SchemeRegistryFactory", isInAndroidSdk = false)
    public static class Schemes {
        @Implementation
        protected static SchemeRegistry createDefault() {
            SchemeRegistry registry = new SchemeRegistry();
            // The http scheme uses PlainSocketFactory, whose connectSocket this class shadows, so
            // plain requests pass through down and gateway.
            registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
            // The https scheme is registered with the legacy argument order: name, factory, port.
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            return registry;
        }
    }

    /**
     * The platform's https socket factory: connects on the network above, then leaves the TLS
     * handshake and the certificate and host name checks to the platform, as for a tunnel. Given
     * for all tests in robolectric.properties.
     */
    @Implements(className = "org.apache.http.conn.ssl.SSLSocketFactory", isInAndroidSdk = false)
    public static class Tls {
        /**
         * The shadowed factory instance itself, used for the TLS layering step.
         */
        @RealObject
        LayeredSocketFactory platform;

        @Implementation
        protected Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress,
                int localPort, HttpParams params) throws IOException {
            // A new unconnected socket is made here, not taken from the caller, so the connect
            // goes through Network's rules. The read timeout is set before connecting.
            Socket plain = new Socket();
            plain.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
            // A new Network instance is enough because connectSocket reads only the static fields.
            // No local address is bound.
            new Network().connectSocket(plain, new InetSocketAddress(host, port), null, params);
            // createSocket layers TLS over the connected plain socket. The true argument makes
            // closing the TLS socket close the plain one as well.
            return platform.createSocket(plain, host, port, true);
        }
    }
}

package com.dalroro.fun;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The network under the app's HTTP client, where the socket to the server is opened (HttpClient's
 * plain socket factory). The server stand-in runs for the whole JVM, so a test that needs the
 * server out of reach cuts the network here, below the app's own code: while {@link #down} every
 * connection is refused; with a {@link #gateway} the connection reaches that address instead of the
 * server. Otherwise it connects as HttpClient does. Use with
 * {@code @Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)}.
 */
@Implements(className = "org.apache.http.conn.scheme.PlainSocketFactory", isInAndroidSdk = false)
public class Network {

    public static boolean down;
    public static InetSocketAddress gateway;

    @Implementation
    protected Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local,
            HttpParams params) throws IOException {
        if (down) {
            throw new ConnectException("Connection refused: " + remote);
        }
        socket.connect(gateway != null ? gateway : remote, HttpConnectionParams.getConnectionTimeout(params));
        return socket;
    }
}

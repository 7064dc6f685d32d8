/*
 * Makes TLS sockets for the https schemes of HttpRequester's client. Each instance creates one
 * SSLContext on first use, initialised with the platform's default key managers, trust managers
 * and random source, and each socket it returns has passed a browser-compatible host name check
 * against the peer certificate.
 */
package com.unionpay.uppay.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TrustedSocketFactory implements LayeredSocketFactory, SocketFactory {
	
	private static final X509HostnameVerifier HOSTNAME_VERIFIER = new BrowserCompatHostnameVerifier();

	private SSLContext sslContext = null;

	private static SSLContext createSslContext() throws IOException {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// Null arguments select the installed defaults; any failure here is rethrown as an
			// IOException carrying only the message.
			context.init(null, null, null);
			return context;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getSslContext() throws IOException {
		if (sslContext == null) sslContext = createSslContext();
		return sslContext;
	}

	public Socket connectSocket(Socket socket, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {

		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket : createSocket());

		if ((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			if (localPort < 0)
				localPort = 0; // indicates "any"

			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslSocket.bind(isa);
		}

		// Uses the connection timeout for connecting, then the read timeout for later reads, both
		// taken from the client's params.
		sslSocket.connect(remoteAddress, connTimeout);
		sslSocket.setSoTimeout(soTimeout);
		// Throws on a name mismatch, so the socket is never handed back in that case.
		HOSTNAME_VERIFIER.verify(host, sslSocket);
		return sslSocket;

	}

	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}

	public boolean equals(Object object) {
		// Every instance equals every other and shares one hash code; a subclass instance is never
		// equal because the class must match exactly.
		return object != null && object.getClass().equals(TrustedSocketFactory.class);
	}

	public int hashCode() {
		return TrustedSocketFactory.class.hashCode();
	}

	public boolean isSecure(Socket socket) {
		return true;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket, as HttpClient does for a connection
		// tunnelled through a proxy, and checks the host name the same way.
		SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
		HOSTNAME_VERIFIER.verify(host, sslSocket);
		return sslSocket;
	}

}

/*
 * Apache SSL socket factory whose sockets come from its own TLS context rather than the
 * superclass's default one. That context trusts certificates through a KeyStoreTrustManager built
 * over the given key store. Both createSocket overrides go through this context, and the
 * superclass constructor still receives the same key store.
 */
package com.alipay.android.app.net;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class KeyStoreSocketFactory extends SSLSocketFactory {
	/**
	 * Field initialisers run after super() returns and before the constructor body, so the context
	 * already exists when init is called below.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public KeyStoreSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		KeyStoreTrustManager trustManager = new KeyStoreTrustManager(truststore);

		// No key managers are given, so no client certificate is offered; a null random source
		// selects the default one.
		sslContext.init(null, new TrustManager[] { trustManager }, null);
	}

	public SSLContext getSslContext() {
		return sslContext;
	}

	/**
	 * Used when TLS is layered over an existing socket, such as a tunnel through a proxy. The host
	 * name is checked against the certificate, as the superclass does.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}

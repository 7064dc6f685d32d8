/*
 * Wraps the default-algorithm X509 trust manager built from the given keystore and forwards every
 * check to it unchanged, so chains pass or fail exactly as that manager decides.
 */
package com.alipay.android.app.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 只信任给定证书库中的证书（经系统的 X509 校验），证书库为空时用系统默认的。
 */
public class KeyStoreTrustManager implements X509TrustManager {

	private final X509TrustManager delegate;

	public KeyStoreTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore);
		X509TrustManager found = null;
		// The factory may return several managers; only the first X509 one is kept.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// Failing here keeps delegate non-null, so the forwarding methods need no null check.
		if (found == null) {
			throw new KeyStoreException("no X509 trust manager");
		}
		delegate = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Throws CertificateException when the chain does not lead to a certificate the keystore
		// trusts, which aborts the TLS handshake.
		delegate.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}
}

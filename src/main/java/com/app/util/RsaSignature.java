/*
 * Signs text and checks signatures with RSA over SHA-1, taking keys and signatures as Base64 text.
 * Content is always hashed as UTF-8 bytes, so signer and verifier must use identical text. Any
 * exception is printed and becomes null from sign or false from verify.
 */
package com.app.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSignature {

	public static final String ALGORITHM="SHA1WithRSA";
	
	/**
	 * 签名
	 * @param content 待签名内容
	 * @param privateKey base64编码的私钥
	 * @return base64编码的签名，失败时为null
	 */
	public static String sign(String content,String privateKey){
		try {
			// The private key must be PKCS#8 DER bytes. Malformed Base64 makes decode return null,
			// which fails here, so sign returns null.
			PKCS8EncodedKeySpec ks= new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey key = keyFactory.generatePrivate(ks);
	
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes("utf-8"));
	
			byte[] signed=signature.sign();
			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 验签
	 * @param content 原始内容
	 * @param signature base64编码的签名
	 * @param publicKey base64编码的公钥
	 * @return 验签是否通过，失败时为false
	 */
	public static boolean verify(String content,String signature,String publicKey){
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(publicKey);
			// The public key must be X.509 SubjectPublicKeyInfo DER bytes.
			PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
	
			java.security.Signature sig = java.security.Signature.getInstance(ALGORITHM);
			sig.initVerify(key);
			sig.update(content.getBytes("utf-8"));
	
			return sig.verify(Base64.decode(signature));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return false;
	}
}

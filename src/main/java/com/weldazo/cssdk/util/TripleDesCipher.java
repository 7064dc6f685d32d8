/*
 * Encrypts and decrypts bytes with Triple DES using the provider's default mode and padding, with
 * any failure surfacing as an exception to the caller.
 */
package com.weldazo.cssdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher
{
	public static byte[] encrypt(byte[] key, byte[] plainBytes, int offset, int limit) throws Exception
	{
		try
		{
			SecretKeySpec seckey = null; // 生成密钥
			Cipher cipher = null;

			byte[] realKey = null;
			// Keys longer than 24 bytes are cut to their first 24; shorter keys are passed on
			// unchanged.
			if (key.length > 24)
			{
				realKey = new byte[24];
				System.arraycopy(key, 0, realKey, 0, 24);
			}

			if (realKey != null)
			{
				seckey = new SecretKeySpec(realKey, "DESede");
			} else
			{
				seckey = new SecretKeySpec(key, "DESede");
			}

			cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, seckey);

			// limit counts bytes skipped at the end: 20 bytes with offset 2 and limit 3 encrypts
			// the 15 bytes from index 2.
			return cipher.doFinal(plainBytes, offset, plainBytes.length - offset - limit);
		} catch (Exception e)
		{

			// The cause's message is folded into the new exception's text.
			throw new Exception("encrypt failed." + e.getMessage());
		}
	}

	public static byte[] decrypt(byte[] key, byte[] encryptedBytes) throws Exception
	{
		try
		{
			SecretKeySpec seckey = null; // 生成密钥
			Cipher cipher = null;

			// The key is used exactly as given, without the cut that encrypt applies.
			seckey = new SecretKeySpec(key, "DESede");
			cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, seckey);

			return cipher.doFinal(encryptedBytes);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
	}
}

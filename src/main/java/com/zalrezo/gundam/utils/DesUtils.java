/*
 * Decodes the Base64 text to bytes, decrypts them with DES keyed by the UTF-8 bytes of KEY, and
 * reads the plaintext as UTF-8.
 */
package com.zalrezo.gundam.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 解密（DES/ECB/PKCS5Padding，密文为 Base64 文本），与服务器共用一个密钥
 */
public class DesUtils {

    private static final String KEY = "Zr7gD4m9";
    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    public static String decode(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DES"));
        // doFinal removes the PKCS5 padding; bad Base64, a wrong key or broken padding is thrown
        // out of decode to the caller.
        byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(plain, "UTF-8");
    }
}

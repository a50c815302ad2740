// Stand-in for the native request signer (com.zalrezo.cjencrypt.EncryptJni, a JNI library not
// available here). It holds no key: Encrypt returns a plain MD5 digest (lower-case hex) of
// "cryptType|index|source". The stand-in server accepts Sign without checking it.
package com.zalrezo.cjencrypt;

import android.content.Context;

import java.security.MessageDigest;

public class EncryptJni {
    private static EncryptJni instance;

    public static synchronized EncryptJni getInstance() {
        if (instance == null) {
            instance = new EncryptJni();
        }
        return instance;
    }

    public String Encrypt(CJEncrypt encrypt, Context context) {
        try {
            String text = encrypt.getCryptType() + "|" + encrypt.getIndex() + "|" + encrypt.getSource();
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

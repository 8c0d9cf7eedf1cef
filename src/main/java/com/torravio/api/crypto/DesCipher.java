/*
 * Turns text into Base64 of DES ciphertext and back, each way through a fresh Cipher built from
 * one fixed key; any failure yields null instead of an exception.
 */
package com.torravio.api.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding, Base64 text) with the key shared by the app and its backend: the
 * backend hands the user's details and the head image address through it.
 */
public class DesCipher {

    static final String KEY = "tOrRaViO";

    public static String encrypt(String text) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            // Null also when text is null, since the NullPointerException is caught here.
            return null;
        }
    }

    /** Null when the text is not something that encrypt made. */
    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)),
                    "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A new Cipher per call, because Cipher objects keep state and are not meant to be shared
     * between threads; DESKeySpec takes the first 8 bytes of the key.
     */
    static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
        return cipher;
    }
}

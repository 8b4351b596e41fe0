/*
 * Turns UTF-8 text into Base64 AES cipher text and back with one fixed key held in the class. Each
 * public method gets a fresh Cipher from aesCipher, so no cipher state is shared between calls or
 * threads. Encryption encodes, enciphers, then Base64-encodes; decryption runs those steps in
 * reverse.
 */
package com.bm.xchange.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts text with AES. This is the path for new symmetric data;
 * the DES cryptor only reads old data.
 */
public final class CryptUtil {

    /**
     * Its UTF-8 bytes are the raw AES key, so it must encode to 16, 24 or 32 bytes or cipher init
     * throws.
     */
    private static final String DEFAULT_AES_KEY = "REPLACE_WITH_KEY";

    /**
     * Never called, so the class is used only through its static methods.
     */
    private CryptUtil() {
    }

    /**
     * Encrypts UTF-8 text with AES.
     *
     * @param text the plain text
     * @return the cipher text in Base64
     * @throws GeneralSecurityException when the cipher fails
     */
    public static String aesEncrypt(String text) throws GeneralSecurityException {
        byte[] encryptedBytes = aesCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encryptedBytes);
    }

    /**
     * Decrypts Base64 cipher text made by {@link #aesEncrypt(String)}.
     *
     * @param text the cipher text in Base64
     * @return the plain text
     * @throws GeneralSecurityException when the text is no cipher text under the key
     * @throws IllegalArgumentException when the text is not Base64
     */
    public static String aesDecrypt(String text) throws GeneralSecurityException {
        byte[] decryptedBytes = aesCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    private static Cipher aesCipher(int mode) throws GeneralSecurityException {
        // The bare algorithm name leaves mode and padding to the provider's default, which both
        // directions must share.
        Cipher cipher = Cipher.getInstance("AES");
        // Changing this key makes every earlier cipher text unreadable by aesDecrypt.
        cipher.init(mode, new SecretKeySpec(DEFAULT_AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}

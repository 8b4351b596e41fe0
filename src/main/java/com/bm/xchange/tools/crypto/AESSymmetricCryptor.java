/*
 * Supplies the DES-specific hooks for the shared symmetric cryptor: the "DES" name used for both
 * the key factory and the cipher, a DESKeySpec built from the key bytes, and a 24-character
 * minimum that is checked before the key is built.
 */
package com.bm.xchange.tools.crypto;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

import javax.crypto.spec.DESKeySpec;

/**
 * This class reads deprecated symmetric data
 * DO NOT USE TO CREATE NEW SYMMETRIC DATA
 * Despite its name, this cryptor uses DES.
 */
public class AESSymmetricCryptor extends AbstractSymmetricCryptor {

    private static final String SECRET_KEY_PROCESSOR = "DES";
    private static final int MIN_CRYPTOGRAPHIC_KEY_LENGTH = 24;

    public AESSymmetricCryptor() {
        super();
    }

    public AESSymmetricCryptor(String cryptographicKey) {
        super(cryptographicKey);
    }

    public AESSymmetricCryptor(String cryptographicKey, CharacterSetTypes characterSetType) {
        super(cryptographicKey, characterSetType);
    }

    @Override
    protected KeySpec getKeySpec(byte[] raw) throws InvalidKeyException {
        // DESKeySpec uses only the first 8 bytes of raw and throws InvalidKeyException when fewer
        // are given.
        return new DESKeySpec(raw);
    }

    @Override
    protected int getMinCryptographicKeyLength() {
        return MIN_CRYPTOGRAPHIC_KEY_LENGTH;
    }

    @Override
    protected String getSecretKeyProcessor() {
        return SECRET_KEY_PROCESSOR;
    }
}

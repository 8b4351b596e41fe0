/*
 * Encrypts and decrypts strings with a JCE cipher whose algorithm name, key spec and minimum key
 * length come from subclass hooks. Constructors only store settings. The first encrypt or decrypt
 * call runs initCipher, which fills in the default key and UTF8 when they are unset, checks the
 * key length, and builds the SecretKey and Cipher once. Each call then re-inits the one shared
 * cipher in the mode it needs before doFinal, so an instance keeps mutable cipher state between
 * calls. Ciphertext travels as Base64 text, and every checked failure is rethrown as the unchecked
 * BMCryptographicException.
 */
package com.bm.xchange.tools.crypto;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

/**
 * Before instantiating your own instance of the DES cryptor, be sure to DO NOT
 * USE THE SAME cryptographic key as used in the BM application. This class is
 * lazy loaded; no keys or ciphers are instantiated in the constructor.
 */
public abstract class AbstractSymmetricCryptor implements BMCryptor {


    private static final String DEFAULT_CRYPTOGRAHIC_KEY =
            "REPLACE_WITH_DEFAULT_CRYPTOGRAPHIC_KEY";
    /**
     * Null after the no-arg constructor until initCipher assigns the default key.
     */
    private String cryptograhicKey;
    /**
     * Set only after both the key and the cipher are built, so an init that throws is attempted
     * again on the next call.
     */
    private boolean cipherInit = false;
    private Cipher cipher;
    private SecretKey algoKey;
    /**
     * Null after the no-arg constructor, and a null passed to the two-argument constructor stays
     * null; in both cases initCipher replaces it with UTF8.
     */
    private CharacterSetTypes characterSetType;


    /**
     * Uses the default key and character set when the cipher is initialized.
     */
    public AbstractSymmetricCryptor() {
    }

    /**
     * Initializing with the cryptographic key
     *
     * @param cryptograhicKey
     */
    public AbstractSymmetricCryptor(String cryptograhicKey) {
        this.cryptograhicKey = cryptograhicKey;
        this.characterSetType = CharacterSetTypes.UTF8;
    }

    /**
     * Initializing with the string and the character set types.
     *
     * @param cryptograhicKey
     * @param characterSetType
     */
    public AbstractSymmetricCryptor(String cryptograhicKey, CharacterSetTypes characterSetType) {
        this.cryptograhicKey = cryptograhicKey;
        this.characterSetType = characterSetType;
    }

    /**
     * 1. If the cipher has already been initialized this method does nothing.
     * 2. If the key string set by the engine constructor is null, the default
     * is assigned. This is never recommended for the BM
     */
    private void initCipher() {
        if (!cipherInit) {
            if (cryptograhicKey == null) {
                cryptograhicKey = DEFAULT_CRYPTOGRAHIC_KEY;
            }

            if (characterSetType == null) {
                characterSetType = CharacterSetTypes.UTF8;
            }

            // Length is measured on the trimmed key, but the untrimmed key is turned into bytes
            // below; with a minimum of 24, a 20-character key padded with spaces still fails.
            if (cryptograhicKey.trim().length() < this.getMinCryptographicKeyLength()) {
                throw new BMCryptographicException(String.format("cryptograhic key was less than %d characters",
                        this.getMinCryptographicKeyLength()));
            }
            try {

                // getBytes without a charset uses the JVM default encoding, so for non-ASCII keys
                // the key bytes depend on the platform.
                byte[] raw = cryptograhicKey.getBytes();
                algoKey = SecretKeyFactory.getInstance(this.getSecretKeyProcessor()).generateSecret(
                        this.getKeySpec(raw));
                // Given only an algorithm name, Cipher.getInstance uses the provider's default
                // mode and padding for that algorithm.
                cipher = Cipher.getInstance(this.getSecretKeyProcessor());
            } catch (NoSuchPaddingException e) {
                throw new BMCryptographicException(e);

            } catch (NoSuchAlgorithmException e) {
                throw new BMCryptographicException(e);
            } catch (InvalidKeyException e) {
                throw new BMCryptographicException(e);
            } catch (InvalidKeySpecException e) {
                throw new BMCryptographicException(e);
            }

            cipherInit = true;
        }

    }

    @Override
    public String decrypt(String secretCode) {
        initCipher();
        String decryptedMessage = null;
        try {
            // Re-initialising on every call resets the shared cipher, so an earlier encrypt or a
            // failed doFinal cannot leave it in the wrong mode.
            this.cipher.init(Cipher.DECRYPT_MODE, algoKey);
            // The MIME decoder ignores line separators and other characters outside the Base64
            // alphabet, so it accepts wrapped input as well as the unwrapped output of encrypt.
            byte[] encryptedBytes = Base64.getMimeDecoder().decode(secretCode);
            byte[] decryptedCodeBytes = this.cipher.doFinal(encryptedBytes);

            decryptedMessage = new String(decryptedCodeBytes, characterSetType.getCharacterSetName());
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException comes from malformed Base64, and IOException covers the
            // UnsupportedEncodingException thrown for an unknown charset name.
            throw new BMCryptographicException("Error while decrypting the secret code: " +
                    secretCode, e);
        } catch (IllegalBlockSizeException e) {
            throw new BMCryptographicException("Error while decrypting the secret code: " +
                    secretCode, e);
        } catch (BadPaddingException e) {
            throw new BMCryptographicException("Error while decrypting the secret code: " +
                    secretCode, e);
        } catch (InvalidKeyException e) {
            throw new BMCryptographicException("Error while decrypting the secret code: " +
                    secretCode, e);
        }
        return decryptedMessage;


    }

    @Override
    public String encrypt(String secretCode) {
        initCipher();
        String encryptedCode = null;
        try {
            // Plaintext is encoded with the configured charset, the same one decrypt uses to
            // rebuild the string, so both sides must share a CharacterSetTypes value.
            byte[] secretCodeBytes = secretCode.getBytes(characterSetType.getCharacterSetName());
            this.cipher.init(Cipher.ENCRYPT_MODE, algoKey);
            byte[] encryptedBytes = cipher.doFinal(secretCodeBytes);
            // Produces single-line, padded basic Base64.
            encryptedCode = Base64.getEncoder().encodeToString(encryptedBytes);
        } catch (UnsupportedEncodingException e) {
            throw new BMCryptographicException("Error while encrypting the secret code", e);
        } catch (IllegalBlockSizeException e) {
            throw new BMCryptographicException("Error while encrypting the secret code", e);
        } catch (BadPaddingException e) {
            throw new BMCryptographicException("Error while encrypting the secret code", e);
        } catch (InvalidKeyException e) {
            throw new BMCryptographicException("Error while encrypting the secret code", e);
        }
        return encryptedCode;
    }

    /**
     * The same name is passed to both SecretKeyFactory and Cipher, so it must be valid for each.
     */
    protected abstract String getSecretKeyProcessor();

    /**
     * An InvalidKeyException thrown here reaches callers as BMCryptographicException from
     * initCipher.
     */
    protected abstract KeySpec getKeySpec(byte[] raw) throws InvalidKeyException;

    /**
     * Compared with the trimmed key length in characters, not bytes.
     */
    protected abstract int getMinCryptographicKeyLength();

    /**
     * Unchecked, so encrypt and decrypt declare no throws clause while still reporting every JCE
     * and encoding failure.
     */
    public static class BMCryptographicException extends RuntimeException {
        public BMCryptographicException() {
            super();
        }

        public BMCryptographicException(String message, Throwable cause) {
            super(message, cause);
        }

        public BMCryptographicException(String message) {
            super(message);
        }

        public BMCryptographicException(Throwable cause) {
            super(cause);
        }

    }
}

/*
 * Checks AESSymmetricCryptor through the BMCryptor interface: text round-trips under a caller's
 * key in each character set, a key under the minimum length is refused, and cipher text from
 * another key or junk text fails with BMCryptographicException.
 */
package com.bm.xchange.tools.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.bm.xchange.tools.crypto.AbstractSymmetricCryptor.BMCryptographicException;

class AESSymmetricCryptorTest {

    private static final String KEY = "a caller's own key of 30 chars";

    @Test
    void callersKeyRoundTripsInEachCharacterSet() {
        BMCryptor utf8 = new AESSymmetricCryptor(KEY, CharacterSetTypes.UTF8);
        BMCryptor cp1252 = new AESSymmetricCryptor(KEY, CharacterSetTypes.CP1252);

        String utf8Code = utf8.encrypt("café");
        String cp1252Code = cp1252.encrypt("café");

        // "é" is two bytes in UTF-8 but one in CP1252, so the plain bytes, and hence the cipher
        // texts, differ.
        assertNotEquals(utf8Code, cp1252Code);
        assertEquals("café", utf8.decrypt(utf8Code));
        assertEquals("café", cp1252.decrypt(cp1252Code));
    }

    @Test
    void keyUnderMinimumLengthIsRefused() {
        // Building succeeds; the short key is refused only once encrypt runs.
        BMCryptor cryptor = new AESSymmetricCryptor("only 23 characters long");

        assertThrows(BMCryptographicException.class, () -> cryptor.encrypt("x"));
    }

    @Test
    void textThatWontDecryptIsRefused() {
        BMCryptor cryptor = new AESSymmetricCryptor(KEY);
        String otherKeysCode = new AESSymmetricCryptor("another caller's key, 30 chars").encrypt("secret text");

        assertThrows(BMCryptographicException.class, () -> cryptor.decrypt(otherKeysCode));
        // Text that is no cipher text at all must raise the same exception type.
        assertThrows(BMCryptographicException.class, () -> cryptor.decrypt("abcde"));
    }
}

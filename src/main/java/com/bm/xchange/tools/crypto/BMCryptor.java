/*
 * Contract for turning a string into cipher text and back.
 */
package com.bm.xchange.tools.crypto;

public interface BMCryptor {

    String encrypt(String secretCode);

    String decrypt(String secretCode);

}

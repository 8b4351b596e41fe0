/*
 * Command-line entry point that takes an algorithm, an operation and a text, prints the result and
 * exits. DES supports only decryption, through AESSymmetricCryptor built with its default key. AES
 * encryption and decryption go to CryptUtil. Successful paths return normally. A wrong argument
 * count, an unsupported combination, unmatched arguments or any exception prints a message and
 * exits with status 1.
 */
package com.bm.xchange.tools.crypto;

import com.bm.xchange.util.CryptUtil;

/**
 * This class will both encrypt and decrypt symmetrically.
 *
 */
public class BMEncryptTool {

    public static void main(String[] args) {
    	
        try {

            if (args.length != 3) {
                showMessage("This method takes in 3 arguments: [Algorythm DES or AES] [Operation encrypt or decrypt] [Text]");
                System.exit(1);
            }
            String type = args[0];
            String operation = args[1];
            String text = args[2];

            // Matching is case-sensitive, so "des" or "Encrypt" fall through to the
            // invalid-arguments message.
            if (type.equals("DES")) {
                if (operation.equals("encrypt")) {
                    showMessage("Encrypt is not supported for DES.  Do not use DES.  It is deprecated.");
                    System.exit(1);
                } 
                
                if (operation.equals("decrypt")) {
                    // The no-arg constructor means initCipher uses the default key and UTF8.
                    BMCryptor encryptor = new AESSymmetricCryptor();
                    String decryptedText = encryptor.decrypt(text);
                    showMessage(decryptedText);
                    return;
                }
            } 

            if (type.equals("AES")) {

                if (operation.equals("encrypt")) {
                    String encryptedText = CryptUtil.aesEncrypt(text);
                    showMessage(encryptedText);
                    return;
                } 
                
                if (operation.equals("decrypt")) {
                    String decryptedText = CryptUtil.aesDecrypt(text);
                    showMessage(decryptedText);
                    return;
                }

            }


        } catch (Exception e) {
            // Prints only the exception's message, such as the text a BMCryptographicException
            // carries, with no stack trace.
            showMessage("ERROR ENCOUNTERED: " + e.getMessage());
            System.exit(1);

        }

        showMessage("The entered arguments are invalid.  Please check them.");
        System.exit(1);

    }

    private static void showMessage(String message) {
        System.out.println(message);

    }
}

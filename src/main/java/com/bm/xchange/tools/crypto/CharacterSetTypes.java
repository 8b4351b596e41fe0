/*
 * Limits the text encoding of the cryptor to two charsets, each supplying the name passed to
 * Java's String byte conversions.
 */
package com.bm.xchange.tools.crypto;

public enum CharacterSetTypes {
    UTF8 {
        @Override
        public String getCharacterSetName() {
            return "UTF8";
        }
    },
    CP1252 {
        @Override
        public String getCharacterSetName() {
            return "CP1252";
        }
    };

    public abstract String getCharacterSetName();
}

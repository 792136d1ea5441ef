/*
 * Hashes a string with MD5 and returns it as upper-case hex, 32 characters for the 16-byte digest;
 * it also names the files of the disk cache.
 */
package com.prirator.dushuhuit.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /** Upper-case hex MD5 of the UTF-8 bytes of text. */
    public static String MD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff keeps negative bytes from sign-extending, so -1 becomes "FF"
                // and 10 becomes "0A".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, since MD5 is a required algorithm
            // on Java platforms.
            throw new IllegalStateException(e);
        }
    }
}

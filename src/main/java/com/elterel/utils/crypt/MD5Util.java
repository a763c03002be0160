/*
 * Computes an MD5 digest of a string's UTF-8 bytes and renders it as hex text.
 */
package com.elterel.utils.crypt;

import com.elterel.utils.BschUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    public static String getMD5String(String s) {
        try {
            // UTF-8 is fixed so the digest does not depend on the platform's default charset.
            return BschUtils.bytesToHexString(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}

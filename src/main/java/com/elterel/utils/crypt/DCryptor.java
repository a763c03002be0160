/*
 * Wraps bytes in an encrypted envelope and unwraps them, verifying a checksum on the way out.
 * encrypt and decrypt share one lazily built AES key and the fixed 24-byte framing, so an output
 * of either is input of the other. isEncrypted reports whether decrypt would succeed.
 */
package com.elterel.utils.crypt;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values kept at rest. Output: magic "DCR1", a random 16-byte IV, the AES/CTR cipher
 * text, then the CRC32 of the plain text. isEncrypted accepts only such output: the magic must
 * match and the CRC of the decrypted bytes must agree.
 */
public class DCryptor {
    private static final byte[] MAGIC = {'D', 'C', 'R', '1'};
    private static final int IV_LEN = 16;
    /**
     * Framing bytes around the cipher text: 4 magic + 16 IV + 4 CRC = 24, so 10 plain bytes
     * encrypt to 34.
     */
    private static final int OVERHEAD = MAGIC.length + IV_LEN + 4;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static SecretKeySpec key;

    public static byte[] encrypt(byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LEN];
        RANDOM.nextBytes(iv);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data);
        // CTR without padding makes the body as long as the input; the CRC is the low 32 bits of
        // the CRC32 value.
        return ByteBuffer.allocate(OVERHEAD + body.length).put(MAGIC).put(iv).put(body)
                .putInt((int) crc(data)).array();
    }

    public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
        if (!hasMagic(data)) throw new GeneralSecurityException("not DCryptor data");
        byte[] iv = Arrays.copyOfRange(data, MAGIC.length, MAGIC.length + IV_LEN);
        // hasMagic already ensured length is at least OVERHEAD, so the body length here is zero or
        // more.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(data, MAGIC.length + IV_LEN, data.length - OVERHEAD);
        // CTR decryption never fails on bad bytes, so this CRC comparison is what detects damage
        // or a different key.
        if ((int) crc(plain) != ByteBuffer.wrap(data, data.length - 4, 4).getInt()) {
            throw new GeneralSecurityException("DCryptor data damaged");
        }
        return plain;
    }

    public static boolean isEncrypted(byte[] data) {
        // The magic check spares a full decryption for data that cannot match.
        if (!hasMagic(data)) return false;
        try {
            decrypt(data);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static boolean hasMagic(byte[] data) {
        return data != null && data.length >= OVERHEAD
                && Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC);
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        // The key is built on first use: the first 16 bytes of a SHA-256 digest of a constant
        // string give an AES-128 key.
        if (key == null) {
            byte[] k = MessageDigest.getInstance("SHA-256").digest("com.elterel.utils.crypt.DCryptor".getBytes());
            key = new SecretKeySpec(k, 0, 16, "AES");
        }
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(mode, key, new IvParameterSpec(iv));
        return c;
    }
}

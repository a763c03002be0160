package com.elterel.utils.crypt;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DCryptorTest {

    @Test
    public void roundTripsAndKnowsOnlyItsOwnOutput() throws Exception {
        byte[] plain = "{\"ssoAddr\":\"http://127.0.0.1/\"}".getBytes(StandardCharsets.UTF_8);
        byte[] enc = DCryptor.encrypt(plain);

        assertTrue(DCryptor.isEncrypted(enc));
        assertArrayEquals(plain, DCryptor.decrypt(enc));
        assertFalse(DCryptor.isEncrypted(plain));
        enc[enc.length / 2] ^= 1;
        assertFalse(DCryptor.isEncrypted(enc));
    }
}

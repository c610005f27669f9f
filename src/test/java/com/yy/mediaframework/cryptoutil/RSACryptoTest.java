/*
 * Round-trips 100 bytes through RSACrypto with a fresh 1024-bit key pair, encoding with the public
 * key and decoding with the private one, and expects the original bytes back exactly.
 */
package com.yy.mediaframework.cryptoutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import java.security.KeyPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSACryptoTest {

    @Test
    public void dataOfSeveralBlocksComesBackWithThePrivateKey() {
        KeyPair pair = RSACrypto.generateRSAKeyPair(1024);
        assertNotNull(pair);
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            // Each byte is i * 7 cut to a byte; e.g. i = 40 gives 280, which is stored as 24.
            data[i] = (byte) (i * 7);
        }

        byte[] coded = new RSACrypto(pair.getPublic()).encode(data);
        byte[] decoded = new RSACrypto(pair.getPrivate()).decode(coded);

        assertArrayEquals(data, decoded);
    }
}

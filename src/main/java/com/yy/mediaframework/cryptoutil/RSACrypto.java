/*
 * Encrypts and decrypts byte arrays with RSA for the Crypto interface, and provides static helpers
 * that generate a 2048-bit key pair, store each key as a Java-serialized object file and read a
 * key back from such a stream. Key files are produced by createRSAKeyPairFile, which chains
 * generateRSAKeyPair, keyPairToByteArray and makeKeyFile, while createKeyFromObjectData reverses
 * the serialization. An instance holds only one key, so a public-key instance can only encode and
 * a private-key instance can only decode. Encode splits plaintext into 32-byte chunks, and decode
 * splits ciphertext into modulus-sized blocks, each handled by its own doFinal.
 */
package com.yy.mediaframework.cryptoutil;

import com.yy.mediaframework.utils.YMFLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.util.Arrays;

import javax.crypto.Cipher;

public class RSACrypto implements Crypto{

    protected static final String TAG = FilterCrypto.class.getSimpleName();

    /**
     * Only one of the two key fields is set, depending on the constructor used; the other stays
     * null, which makes the opposite operation fail inside its try block and return null.
     */
    private PublicKey mPublicKey;
    private PrivateKey mPrivateKey;

    public RSACrypto(PublicKey publicKey) {
        this.mPublicKey = publicKey;
    }

    public RSACrypto(PrivateKey privateKey) {
        this.mPrivateKey = privateKey;
    }

    /**
     * Creates an empty file only when the path is absent; an IOException is logged rather than
     * thrown, so callers continue regardless.
     */
    public static void createFile(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                YMFLog.error(null, "[Util    ]", "createFile exception:%s" + e.toString());
            }
        }
    }

    /**
     * Reads one serialized object and casts it to Key; a corrupt stream, an unknown class or a
     * non-Key object all end in null. The caller's stream is closed in every case, so it cannot be
     * reused afterwards.
     */
    public static Key createKeyFromObjectData(InputStream inputStream) {
        ObjectInputStream ois = null;
        Key key = null;
        try {
            ois = new ObjectInputStream(inputStream);
            key = (Key) ois.readObject();
        } catch (Exception e) {
            YMFLog.error(null, "[Util    ]", "createKeyFromObjectData error:%s", e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    YMFLog.error(null, "[Util    ]", "close InputStream exception:%s", e);
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    YMFLog.error(null, "[Procedur]", "close ObjectInputStream exception:%s", e);
                }
            }
        }
        return key;
    }

    /**
     * Nothing is written when generation fails. If serializing a key returns null, makeKeyFile's
     * write throws inside its try block and is logged, leaving an empty key file behind.
     */
    public static void createRSAKeyPairFile(String publicKeyPath, String privateKeyPath) {
        KeyPair rsaKey = generateRSAKeyPair(2048);
        if (rsaKey == null) {
            YMFLog.error(null, "[Procedur]", "generateRSAKeyPair failed.");
            return;
        }
        byte [] bPublic = keyPairToByteArray(rsaKey.getPublic());
        makeKeyFile(publicKeyPath, bPublic);

        byte [] bPrivate = keyPairToByteArray(rsaKey.getPrivate());
        makeKeyFile(privateKeyPath, bPrivate);

        if (bPrivate != null) {
            YMFLog.debug(null, "[Util    ]", "public len:" + bPublic.length
                    + ",private len:" + bPrivate.length);
        }
    }

    /**
     * Returns null instead of throwing, for example when the RSA provider rejects the requested
     * key size.
     */
    public static KeyPair generateRSAKeyPair(int keySize) {
        KeyPair keyPair = null;
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(keySize);
            keyPair = keyGen.genKeyPair();
        } catch (Exception e) {
            YMFLog.error(null, "[Util    ]", "Cannot generateRSAKeyPair:%d", keySize);
        }
        return keyPair;
    }

    /**
     * Serializes a single key, not a pair, with Java object serialization, so the bytes can only
     * be read back through ObjectInputStream. Returns null on failure.
     */
    public static byte[] keyPairToByteArray(Key key) {
        byte [] result;
        ByteArrayOutputStream bo = null;
        ObjectOutputStream oo = null;
        try {
            bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            oo.writeObject(key);
            result = bo.toByteArray();
        } catch (Exception exc) {
            result = null;
            YMFLog.error(null, "[Util    ]", "toByteArray error:%s", exc.toString());
        } finally {
            if (oo != null) {
                try {
                    oo.close();
                } catch (IOException ex) {
                    YMFLog.error(null, "[Util    ]", "close ObjectOutputStream exception:%s", ex.toString());
                }
            }
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    YMFLog.error(null, "[Util    ]", "close ByteArrayOutputStream exception:%s", e);
                }
            }
        }
        return  result;
    }

    private static int cipherBlockSize(Key key) {
        if (key instanceof RSAKey && ((RSAKey) key).getModulus() != null) {
            // Modulus length in whole bytes, rounded up; a 2048-bit key gives (2048 + 7) / 8 =
            // 256, which is the size of every ciphertext block.
            return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        }
        // Fallback for keys that are not RSAKey or have no modulus.
        return 64;
    }

    public static void makeKeyFile(String path, byte [] input) {
        createFile(path);
        FileOutputStream fos = null;
        try {
            // Opening without append truncates the file, so an existing key file is overwritten
            // rather than extended.
            fos = new FileOutputStream(path);
            fos.write(input);
            fos.flush();
        } catch (Exception e) {
            YMFLog.error(null, "[Util    ]", "makeKeyFile exception:%s", e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    YMFLog.error(null, "[Util    ]", "close FileOutputStream exception:%s", e.toString());
                }
            }
        }
    }


    @Override
    public byte[] decode(byte[] input) {
        byte[] result;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, mPrivateKey);
            // Slicing by modulus size matches encode's output, because every 32-byte plaintext
            // chunk encrypts to one block of exactly modulus length.
            int blockSize = cipherBlockSize(mPrivateKey);

            int length = input.length;
            int offset = 0;
            int count = 0;
            // With a 2048-bit key and 40 bytes of plaintext encoded as two blocks (512 bytes), the
            // loop decrypts bytes 0 to 255 and 256 to 511 and concatenates 32 + 8 = 40 bytes.
            // Empty input skips the loop and yields an empty array.
            while(length - offset > 0) {
                byte[] tmp;
                if (length - offset > blockSize) {
                    // doFinal resets the cipher after each call, so the same initialized instance
                    // serves every block.
                    tmp = cipher.doFinal(input, offset, blockSize);
                } else {
                    tmp = cipher.doFinal(input, offset, length - offset);
                }
                bos.write(tmp, 0, tmp.length);
                count++;
                // Equivalent to advancing by one block; the last iteration pushes offset to or
                // past length, which ends the loop.
                offset = count * blockSize;
            }
            result = bos.toByteArray();
        } catch (Exception exc) {
            // Null signals failure, such as a missing private key, a null input or a ciphertext
            // whose blocks do not decrypt.
            result = null;
            YMFLog.error(null, "[Util    ]", "Cannot decode data:%s, exception:%s",
                    Arrays.toString(input), exc.toString());
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                YMFLog.error(null, "[Util    ]", "close ByteArrayOutputStream exception:%s", e);
            }
        }
        return result;
    }

    @Override
    public byte[] encode(byte[] input) {
        byte[] result;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);

            int length = input.length;
            int offset = 0;
            int count = 0;
            // For 70 bytes the chunks are 32, 32 and 6, producing three ciphertext blocks whose
            // total length is three times the modulus length.
            while(length - offset > 0) {
                byte[] tmp;
                // The chunk size is fixed at 32 whatever the key size, unlike decode, which
                // derives its block size from the key.
                if (length - offset > 32) {
                    tmp = cipher.doFinal(input, offset, 32);
                } else {
                    tmp = cipher.doFinal(input, offset, length - offset);
                }
                bos.write(tmp, 0, tmp.length);
                count++;
                offset = count * 32;
            }
            result = bos.toByteArray();
        } catch (Exception exc) {
            // Null signals failure, for example when the instance holds only a private key or the
            // input is null.
            result = null;
            // only the size is logged, the plaintext stays out of the log
            YMFLog.error(null, "[Util    ]", "Cannot encode data:%s, exception:%s",
                    (input == null ? "null" : input.length + " bytes"), exc.toString());
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                YMFLog.error(null, "[Util    ]", "close ByteArrayOutputStream exception:%s", e.toString());
            }
        }
        return result;
    }

}

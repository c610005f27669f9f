package com.yy.mediaframework.cryptoutil;

/**
 * Stand-in for the media framework's cipher interface (the framework is not served): turns data
 * into its coded form and back.
 */
public interface Crypto {
    byte[] encode(byte[] input);

    byte[] decode(byte[] input);
}

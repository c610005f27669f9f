package com.yy.mediaframework.cryptoutil;

/**
 * Stand-in for the media framework's pass-through cipher (the framework is not served): data goes
 * through unchanged.
 */
public class FilterCrypto implements Crypto {
    @Override
    public byte[] encode(byte[] input) {
        return input;
    }

    @Override
    public byte[] decode(byte[] input) {
        return input;
    }
}

/*
 * Encrypts text with one fixed AES key (ECB, PKCS5 padding) into one-line, URL-safe Base64.
 */
package com.duowan.appupdatelib.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the device values (hdid, channel) that the check and report requests carry as y9
 * (AES, key version yv=1), URL-safe Base64.
 */
object AesUtils {
    /** The key the update server shares for yv=1; the app's own, set where it is built. */
    private const val KEY = "<AES_KEY_16BYTE>"

    fun encrypt(text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
        // Padding rounds up to whole 16-byte blocks: a 5-byte text gives 16 bytes, which is 24
        // characters, and a 16-byte text gives 32 bytes, which is 44 characters.
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}

/*
 * Hashes files and strings with MD5 and renders the 16-byte digest as 32 lower-case hex
 * characters.
 */
package com.duowan.appupdatelib.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * MD5 of a file or a text, in lower-case hex, as the update server gives its hashes.
 */
object MD5Utils {

    @Throws(IOException::class)
    fun getFileMD5String(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        return toHex(digest.digest())
    }

    fun getMD5String(text: String): String {
        return toHex(MessageDigest.getInstance("MD5").digest(text.toByteArray()))
    }

    /**
     * %02x prints a negative byte as its unsigned value, so -1 becomes "ff" and every byte gives
     * exactly two characters.
     */
    private fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}

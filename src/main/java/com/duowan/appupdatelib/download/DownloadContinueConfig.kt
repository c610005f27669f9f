/*
 * Keeps a resumable download's byte count in a Properties side file. Values are read with load and
 * getInt and changed in memory with put. They are written back either whole with save or as extra
 * blocks through openWriter and writeTo.
 */
package com.duowan.appupdatelib.download

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Properties

/**
 * The side file of a resumable download (name.cfg): how many bytes are already in the temp file.
 * writeTo appends the values to an open writer while the download runs; load takes the last ones.
 */
class DownloadContinueConfig(path: String) {
    private val file = File(path)
    private val values = Properties()

    fun exists(): Boolean = file.exists()

    fun create(): Boolean {
        file.parentFile?.mkdirs()
        return file.exists() || file.createNewFile()
    }

    fun delete(): Boolean = file.delete()

    fun load() {
        // Appended blocks repeat keys, and Properties.load lets later lines win. So after writeTo
        // stored 100 and then 200 for a key, getInt returns 200.
        FileInputStream(file).use { values.load(it) }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return values.getProperty(key)?.toIntOrNull() ?: defaultValue
    }

    fun put(key: String, value: String) {
        values.setProperty(key, value)
    }

    fun save() {
        // Opening without append truncates the file, so any blocks appended earlier are dropped.
        FileOutputStream(file).use { values.store(it, null) }
    }

    fun openWriter(): OutputStream = FileOutputStream(file, true)

    fun writeTo(out: OutputStream?) {
        out ?: return
        values.store(out, null)
    }
}

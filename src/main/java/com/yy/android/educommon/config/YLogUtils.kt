/*
 * Builds xlog Logger instances that write to files, each bound to the tag given by the caller.
 * getLogger produces plain-text files through a FilePrinter that names files by local date,
 * deletes files untouched for over a week and rolls files over at 1 MB, optionally adding a logcat
 * printer. createMarsLogger instead hands all output to a single MarsXLogPrinter. Every call
 * builds a fresh printer and logger, so two calls with the same path get separate printers on the
 * same directory.
 */
package com.yy.android.educommon.config

import com.zaltenex.newclass.player.YLogFlattener
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.elvishew.xlog.printer.file.clean.CleanStrategy
import com.elvishew.xlog.printer.file.naming.FileNameGenerator
import com.lorlanex.android.log.printer.MarsXLogPrinter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object YLogUtils {
    /**
     * 创建txt格式的文件日志
     * tag 日志tag
     * path 日志在文件系统的路径
     */
    fun getLogger(tag: String, path: String, isLogcat: Boolean = false): Logger {
        val filePrinter: Printer = FilePrinter.Builder(path)
            .fileNameGenerator(object : FileNameGenerator {
                // Reports the file name as not changeable, so the printer does not treat the
                // date-based name as one that must be regenerated.
                override fun isFileNameChangeable(): Boolean {
                    return false
                }

                override fun generateFileName(logLevel: Int, timestamp: Long): String {
                    // A new formatter is made on every call, so no SimpleDateFormat instance is
                    // shared between threads; names come out as ylog-yyyy-MM-dd.txt in the default
                    // locale.
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    return "ylog-" + sdf.format(Date(timestamp)) + ".txt"
                }
            })
            .cleanStrategy(object : CleanStrategy {
                override fun shouldClean(file: File): Boolean {
                    //日志文件7天后自动清理掉
                    val oneWeek = 7 * 24 * 60 * 60 * 1000.toLong()
                    val lastModified = file.lastModified()
                    val current = System.currentTimeMillis()
                    // The comparison is strict, so a file modified exactly one week ago is kept.
                    return current - lastModified > oneWeek
                }
            })
            .backupStrategy(FileSizeBackupStrategy2(1024 * 1024, 0))
            .flattener(YLogFlattener())
            .build()
        val logger: Logger
        // With isLogcat set, each message goes to both logcat and the same file printer.
        logger = if (isLogcat) {
            //自定义的提供 文件logcat双输出
            XLog.printers(AndroidPrinter(), filePrinter)
                .tag(tag).build()
        } else {
            //自定义的提供 文件输出
            XLog.printers(filePrinter)
                .tag(tag).build()
        }
        return logger
    }

    /**
     * 创建xlog格式的文件日志
     * @param cacheDir Xlog的缓存目录
     * @param logDir Xlog的日志输出目录
     * @param nameprefix 日志输出名字的前缀
     * @param isLogcat 是否把log输出到logcat
     */
    fun createMarsLogger(
        tag: String,
        cacheDir: String,
        logDir: String,
        nameprefix: String = "hqwx",
        pubKey: String = "",
        isLogcat: Boolean = false
    ): Logger {
        // Logcat output here is left to MarsXLogPrinter through isLogcat, not to an added
        // AndroidPrinter.
        val logger = XLog.printers(MarsXLogPrinter(cacheDir, logDir, nameprefix, pubKey, isLogcat))
            .tag(tag).build()
        return logger
    }
}

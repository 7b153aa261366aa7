/*
 * Provides helpers to pick an app storage directory and to save or load whole text files. Writing
 * overwrites the file, and reading joins the lines without separators. Failures are swallowed: the
 * writer leaves no sign, and the reader returns null.
 */
package com.cmcm.cmgame.utils

import android.content.Context
import android.os.Environment
import com.cmcm.cmgame.gamedata.CmGameAppInfo
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

/**
 * comments:文件工具类
 */
object FileUtils {
    /**
     * 获取文件目录，优先使用外部存储
     */
    fun getDataStoragePath(context: Context?): File? {
        if (context == null) {
            return null
        }
        val externalFilesDir = context.getExternalFilesDir(null)
        // The external app directory is used only when it exists and storage reports
        // MEDIA_MOUNTED; otherwise the internal filesDir is returned.
        return if (externalFilesDir != null && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            externalFilesDir
        } else context.filesDir
    }

    /**
     * 将内容保存到文件
     */
    fun write2File(filePath: String, content: String) {
        var fWriter: FileWriter? = null
        try {
            // FileWriter truncates an existing file. Errors are not reported to the caller.
            fWriter = FileWriter(filePath)
            fWriter.write(content)
            fWriter.close()
        } catch (e: IOException) {
            if (fWriter != null) {
                try {
                    fWriter.close()
                } catch (e1: Exception) {
                }
            }
        }
    }

    /**
     * 读取SD卡 文件内容
     */
    fun readFromSdcard(filePath: String): String? {
        try {
            val stream = FileReader(
                filePath
            )
            var br: BufferedReader? = null
            try {
                br = BufferedReader(stream)
                var line: String? = null
                var jsonString = ""
                // readLine strips line terminators, so a file containing "a\nb" yields "ab".
                while (br.readLine().also { line = it } != null) {
                    jsonString += line
                }
                return jsonString
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                CmGameAppInfo.closeQuietly(stream)
                CmGameAppInfo.closeQuietly(br)
            }
        } catch (e: FileNotFoundException) {
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // This returns null for a missing or unreadable file; an empty file yields an empty string
        // instead.
        return null
    }
}

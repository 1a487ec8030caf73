/*
 * Manages fair-swap photo files in an internal fairSwapPhoto folder and an external thumbnail
 * folder, each created when first looked up. Files are named conversationId, then self or
 * counterpart, then the photo id, with a .jpeg suffix, so cleanup can remove one conversation's
 * files by name prefix. writeResponseBodyToDisk streams a network body into such a file.
 * deleteAllFiles wipes the internal folder and the whole external files directory.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody

class FairSwapUtils {
    companion object {
        /**
         * Children are deleted before their directory, because File.delete removes only empty
         * directories.
         */
        private fun deleteRecursive(fileOrDirectory: File) {
            if (fileOrDirectory.isDirectory) {
                for (child in fileOrDirectory.listFiles()) {
                    deleteRecursive(child)
                }
            }

            fileOrDirectory.delete()
        }

        fun deleteAllFiles(context: Context) {
            deleteRecursive(getFairSwapPhotoInternalDirectory(context))
            deleteRecursive(File(context.getExternalFilesDir(null)!!.absolutePath))
        }

        fun getFairSwapPhotoInternalDirectory(context: Context): File {
            val dir = File(context.filesDir.absolutePath + "/fairSwapPhoto")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        /**
         * Returns null when getExternalFilesDir gives null, which happens when external storage is
         * unavailable.
         */
        fun getThumbnailDirectory(context: Context): File? {
            return if (context.getExternalFilesDir(null) == null) {
                null
            } else {
                val dir = File(context.getExternalFilesDir(null)!!.absolutePath + "/thumbnail")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                dir
            }
        }

        fun iterateAndDeleteFile(dir: File, conversationId: Int, isSelf: Boolean) {
            val string = if (isSelf) "self" else "counterpart"
            if (dir.exists()) {
                val files = dir.listFiles()
                if (files != null) {
                    for (file in files) {
                        // With conversationId 4 and isSelf true, 4_self_17.jpeg matches, but
                        // 4_counterpart_17.jpeg and 41_self_2.jpeg do not.
                        if (file.name.startsWith("${conversationId}_${string}")) {
                            file.delete()
                        }
                    }
                }
            }
        }

        fun removeConversationFilesFromDisk(conversationId: Int, context: Context) {
            // With no external directory this returns early, so the internal photos are not
            // deleted either.
            val thumbnailDir = getThumbnailDirectory(context) ?: return
            iterateAndDeleteFile(thumbnailDir, conversationId, true)
            iterateAndDeleteFile(thumbnailDir, conversationId, false)
            // Only counterpart files are removed from the internal folder.
            iterateAndDeleteFile(getFairSwapPhotoInternalDirectory(context), conversationId, false)
        }

        fun writeResponseBodyToDisk(body: ResponseBody, photoId: Int, conversationId: Int, isInternalDir: Boolean, isSelf: Boolean, context: Context): File? {
            val dir = if (isInternalDir) getFairSwapPhotoInternalDirectory(context) else getThumbnailDirectory(context)
            // For example, conversation 12, counterpart side, photo 7 gives 12_counterpart_7.jpeg.
            val fileName = "${conversationId}_${ if (isSelf) "self" else "counterpart" }_${photoId}" + ".jpeg"
            val futureStudioIconFile = File(dir, fileName)
            // An older file with the same name is deleted first, so the download replaces it.
            if (futureStudioIconFile.exists()) {
                futureStudioIconFile.delete()
            }

            // Failures while closing the streams also end in a null result
            try {
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    // Copies in 4096-byte chunks. read returns -1 at the end of the stream, and
                    // each pass writes only the bytes actually read.
                    val fileReader = ByteArray(4096)
                    body.contentLength()
                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(futureStudioIconFile)
                    while (true) {
                        val read = inputStream.read(fileReader)
                        if (read == -1) {
                            break
                        }
                        outputStream.write(fileReader, 0, read)
                    }
                    outputStream.flush()
                    // The finally block closes both streams before the file is handed back.
                    return futureStudioIconFile
                } catch (e: IOException) {
                    return null
                } finally {
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e: IOException) {
                return null
            }
        }
    }
}

/*
 * Gathers image helpers for an album feature: resolving media store and document URIs to files,
 * writing bitmaps out, and reading encrypted picture files back into ImageViews. Saved pictures
 * live under a per-order directory built from SDcardUtil's directory, the album folder, the order
 * id and a pic folder, and each is named with a timestamp and the .dat suffix. Loading reads the
 * whole file into memory, decrypts its head in place with AesZlibUtil, and decodes it with
 * ImageUtil at the view's measured size or at a given size. loadEncryptBitmapIntoIv runs this
 * loading through IOThreader and binds the result in postRun.
 */
package com.tencent.routebase.ui.album

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.BaseColumns
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.widget.ImageView
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.util.IOThreader
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.SDcardUtil
import com.tencent.routebase.utils.AesZlibUtil
import com.tencent.routebase.utils.ImageUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object AlbumObject {
    private const val MODULE_NAME_ALIAS = "album"
    private const val EXTERNAL_MEDIA_URI = "content://media/external/images/media"
    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"
    private const val DOWNLOAD_AUTHORITY = "com.android.providers.downloads.documents"
    private const val MEDIA_AUTHORITY = "com.android.providers.media.documents"
    private const val DOWNLOAD_URI = "content://downloads/public_downloads"
    private const val GOOGLE_PHOTOS_AUTHORITY = "com.google.android.apps.photos.content"
    private const val CONTENT_TYPE = "content"
    private const val FILE_TYPE = "file"

    private const val IMG_PATH = "/image"
    private const val JPG_SUFFIX = ".jpg"
    const val PIC_ENCRYPT_SUFFIX = ".dat"
    private const val CROP_PATH = "/crop"

    /**
     * 根据Android多媒体库对图片的索引获取图片的uri。
     *
     * 多媒体库里没有该文件的索引但文件存在时则添加
     *
     * @param path 文件路径
     * @return 图片的uri，文件不存在时为null
     */
    fun getContentUri(context: Context, path: String): Uri? {
        var uri: Uri?
        val file = File(path)
        val cursor: Cursor? = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                BaseColumns._ID
        ),
                MediaStore.MediaColumns.DATA + "=?", arrayOf(path), null)
        if (cursor != null && cursor.moveToFirst()) {
            val id: Int = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID))
            val baseUri = Uri.parse(EXTERNAL_MEDIA_URI)
            uri = Uri.withAppendedPath(baseUri, Integer.toString(id))
            cursor.close()
        } else {
            // With no media store row, an existing file is registered by inserting a row holding
            // only its path, and the URI returned by the insert is used.
            if (file.exists()) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DATA, path)
                uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else { //图片不存在

                uri = null
            }
        }
        return uri
    }


    /**
     *解析权限拿到的Uri的真实地址
     */
    fun getImageFileFromUri(context: Context, rawUri: Uri): File? {
        // Only media and downloads documents are resolved; other document authorities, and schemes
        // other than content and file, fall through to null.
        if (DocumentsContract.isDocumentUri(context, rawUri)) {
            val docId = DocumentsContract.getDocumentId(rawUri)
            if (MEDIA_AUTHORITY == rawUri.authority) { //如果是Media类型的uri，则使用Cursor来进行查询
                // The id after the colon becomes the row id, so a document id such as image:42
                // gives the selection _id=42 against external images.
                val selection = "_id=" + docId.split(":".toRegex()).toTypedArray()[1]
                return getFileFromSelection(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if (DOWNLOAD_AUTHORITY == rawUri.authority) { //如果是Downloads类型的uri，则解析出其真实地址
                val contentUri = ContentUris.withAppendedId(Uri.parse(DOWNLOAD_URI),
                        docId.toLongOrNull() ?: return null)
                return getFileFromSelection(context, contentUri, null)
            }
        } else { //非Document类型的uri
            if (CONTENT_TYPE.equals(rawUri.scheme, ignoreCase = true)) {
                return getFileFromSelection(context, rawUri, null)
            } else if (FILE_TYPE.equals(rawUri.scheme, ignoreCase = true)) {
                // A file URI already carries the path, so no query is needed.
                return File(rawUri.path)
            }
        }
        return null
    }

    private fun getFileFromSelection(ctx: Context, uri: Uri, selection: String?): File? {
        var path: String? = null
        // Queries all columns and reads the DATA column of the first row as a file path.
        val cursor = ctx.contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            cursor.close()
        }
        // When the query returns no row, path stays null and null is returned.
        return path?.let { File(it) }
    }

    /**
     *保存相册文件
     */
    fun saveBitmap(file: File?, bitmap: Bitmap): Boolean {
        try {
            val fileOuputStream = FileOutputStream(file)
            // PNG is lossless, so the quality value 90 has no effect; only an IOException is
            // caught, and it gives false.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOuputStream)
            fileOuputStream.flush()
            fileOuputStream.close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    fun getBitmapBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // JPEG at quality 100, kept in memory only.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    fun getAlbumSavedFile(orderId: Long): File {
        val dirPath = getTaskPicDir(orderId)
        // The name is the current time in milliseconds plus _galleryDemo.dat, for example
        // <dir>/album/7/pic/<millis>_galleryDemo.dat for order 7.
        return File(dirPath, "${System.currentTimeMillis()}_galleryDemo${PIC_ENCRYPT_SUFFIX}")
    }

    private fun getTaskPicDir(orderId: Long): String {
        // getTaskDir ends with a separator, so appending pic gives .../album/<orderId>/pic/;
        // mkdirs also creates any missing parent folders.
        val result = getTaskDir(orderId) + "pic" + File.separator
        val dir = File(result)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return result
    }

    private fun getTaskDir(orderId: Long): String {
        // For example, order 7 gives <SDcardUtil dir>/album/7/.
        val result = SDcardUtil.getDir(ContextHolder.getAppContext()) + File.separator +
                MODULE_NAME_ALIAS + File.separator + orderId + File.separator
        return result
    }

    fun readBytesFromFile(filePath: String): ByteArray? {
        var fi: FileInputStream? = null
        var buffer: ByteArray? = null
        try {
            val file = File(filePath)
            // The buffer is sized to the file length and filled by a single read call; the finally
            // block closes the stream whether or not reading failed.
            buffer = ByteArray(file.length().toInt())
            fi = FileInputStream(file)
            fi.read(buffer)
            return buffer
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fi?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return buffer
    }

    fun loadEncryptBitmapIntoIv(path: String, imageView: ImageView, size: Pair<Int, Int>?) {
        IOThreader.post(object: IOThreader.IORunnable<Bitmap>() {
            override fun run(): Bitmap? {
                try {
                    // Any Throwable from loading, including the IllegalStateException for a
                    // missing file, is turned into a null result here.
                    return loadEncryptBitmapFromPath(path, imageView, size)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    return null
                }
            }

            // postRun receives the result of run; a null result is only logged and leaves the
            // ImageView unchanged.
            override fun postRun(result: Bitmap?) {
                if (result != null) {
                    LogUtils.d("AlbumSelector", "bind bitmap")
                    imageView.setImageBitmap(result)
                } else
                {
                    LogUtils.d("AlbumSelector","the bitmap is: null")
                }

            }
        })
    }

        /**
     *从加密文件路径获取已解密的图片
     */
    fun loadEncryptBitmapFromPath(path: String, imageView: ImageView, size: Pair<Int, Int>?): Bitmap? {
        LogUtils.d("AlbumSelector", "the path is: $path")
        val file = File(path)
        // The measured size is read at call time and is used only when size is null; before the
        // view has been measured it is 0.
        val width = imageView.measuredWidth
        val height = imageView.measuredHeight
        if (!file.exists()) {
            LogUtils.d("AlbumSelector", "目标文件不存在：$file")
            throw IllegalStateException(Unit.toString())
        }
        val array = readFile(file)
        if (array != null) {
            // Decryption rewrites the byte array in place, so the same array is passed on to
            // decoding.
            AesZlibUtil.aesDecryptHeadInPlace(array)
            // With size = Pair(200, 300), the bitmap is decoded for 200 by 300 whatever the view's
            // size.
            return if (size == null) {
                ImageUtil.decryptDecodeBitmap(array, width, height)
            } else {
                ImageUtil.decryptDecodeBitmap(array, size.first, size.second)
            }
        } else {
            LogUtils.d("AlbumSelector", "the ByteArray is: null")
        }
        return null
    }

    private fun readFile(file: File): ByteArray? {
        return try {
            val fis = FileInputStream(file)
            // Reads in 1024-byte chunks until read returns -1, appending only the filled length of
            // each chunk; an IOException yields null.
            val byteArray = ByteArray(1024)
            val outputStream = ByteArrayOutputStream()
            while (true) {
                val po = fis.read(byteArray)
                if (po == -1) {
                    break
                }
                outputStream.write(byteArray, 0, po)
            }
            outputStream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}

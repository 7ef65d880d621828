/*
 * Lets a user pick gallery images through the system chooser and stores each as a .dat file under
 * filePath. openAlbum starts the picker with request code PICK_IMAGE_MULTIPLE, and the host
 * activity must pass its result to getSavedFiles, which only acts on that code. Each returned URI
 * goes through parseSelectedPic: AlbumObject resolves it to a file, getImgDegree reads its EXIF
 * orientation, rotatePic re-encodes rotated images as PNG, and the bytes go through
 * AesZlibUtil.aesEncryptHeadInPlace before being written. Paths of successfully written files are
 * returned.
 */
package com.tencent.routebase.ui.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.Utils
import com.tencent.routebase.utils.AesZlibUtil

import java.io.ByteArrayOutputStream
import java.io.File

class AlbumSelector(val ctx: Context, val orderId :Long, val filePath: String) {


    companion object {
        const val TAG = "AlbumSelector"
        /**
         * Request code shared by openAlbum and getSavedFiles; results under any other code are
         * ignored.
         */
        const val PICK_IMAGE_MULTIPLE = 2
        const val IMAGE_TYPE = "image/*"

    }

    fun openAlbum(activity: Activity, title :String) {
        val intent = Intent()
        intent.type = IMAGE_TYPE
        // Allows several images to be picked, in which case they come back in clipData instead of
        // data.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_GET_CONTENT
        activity.startActivityForResult(Intent.createChooser(intent, title),
            AlbumSelector.PICK_IMAGE_MULTIPLE)
    }

    /**
     * Encrypts and saves the images picked in the album and returns the paths of the saved files.
     */
    fun getSavedFiles(requestCode: Int, resultCode: Int, data: Intent?): List<String> {
        val saveFiles = ArrayList<String>()
        if (data == null) {
            return saveFiles
        }
        if (requestCode == PICK_IMAGE_MULTIPLE) {
            if (data.data != null) {
                val imageUri = data.data ?: return saveFiles
                LogUtils.d(TAG, "the data.data uri is: ${imageUri}")
                var savedFilePath = parseSelectedPic(imageUri)
                if (savedFilePath != null){
                    saveFiles.add(savedFilePath)
                }
            }

            // Each clip item URI is processed on its own, so an item that fails is skipped without
            // stopping the rest.
            if (data != null && data.clipData != null) {
                val mClipData = data.clipData ?: return saveFiles
                LogUtils.d(TAG, "the data.ClipData uri is: ${mClipData}")
                val count: Int = mClipData.itemCount// 得到要显示的图片数量
                for (i in 0 until count) {
                    val imageUri = mClipData.getItemAt(i).uri
                    var savedFilePath = parseSelectedPic(imageUri)
                    if (savedFilePath != null){
                        saveFiles.add(savedFilePath)
                    }
                }
            }

        }
        return saveFiles
    }


    /**
     * Returns null when the URI does not resolve to a file or the write fails.
     */
    private fun parseSelectedPic(imageUri : Uri): String? {
        val imageFile = AlbumObject.getImageFileFromUri(ctx, imageUri)?:return null
        LogUtils.d(TAG, "the selelcted file uri is: ${imageFile.path}")
        val data = try {
            var degrees = getImgDegree(imageFile.path!!)
            LogUtils.d(TAG, "the degree is: ${degrees}")
            // Only a positive EXIF angle triggers decoding and rotation, e.g.
            // ORIENTATION_ROTATE_90 gives 90 and a rotated PNG; otherwise, or on any exception,
            // the file's original bytes are used.
            if (degrees > 0){
                rotatePic(imageFile.path!!)
            }else{
                AlbumObject.readBytesFromFile(imageFile.path!!)
            }
        }catch (e :Exception){
            LogUtils.e(TAG, e.message)
            AlbumObject.readBytesFromFile(imageFile.path!!)
        }

        LogUtils.d(TAG, "parse data bytes completed")
        // The array is changed by this call and then written as is.
        AesZlibUtil.aesEncryptHeadInPlace(data)
        val dir = File(filePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The file name is the current time in milliseconds plus .dat.
        val file = File(filePath + "/" + System.currentTimeMillis() + ".dat")
        if (!file.exists()) {
            file.createNewFile()
        }
        //write encrypted data into location
        val isWriteFileSuccess = Utils.writeToFile(file, data)
        if (isWriteFileSuccess) {
            LogUtils.d(TAG, "saved file path is: " + file.absolutePath
                    + " success")
        } else {
            LogUtils.e(TAG, "saved file path is: " + file.absolutePath
                    + " failed")
            return null
        }
        return file.absolutePath
    }

    private fun getImgDegree(filename: String): Float {
        var degree = 0.0f
        try {
            var exif: ExifInterface? = null
            exif = ExifInterface(filename)
            // A missing orientation tag yields the default 0, which falls to the else branch and 0
            // degrees.
            val orientation = exif!!.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            degree =
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90.0f
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180.0f
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270.0f
                        else -> 0.0f
                    }

        } catch (e: Exception) {
            LogUtils.e(TAG, e.message)
        }

        return degree
    }

    private fun rotatePic(filename: String):ByteArray {
        val bm = BitmapFactory.decodeFile(filename)
        //decode a file path into a bitmap
        val dw = bm.width
        val dh = bm.height

        val matrix = Matrix()//a 3x3 matrix
        // Reads the EXIF angle a second time; a 90 or 270 turn swaps width and height in the
        // result.
        matrix.postRotate(getImgDegree(filename))//rotate by the EXIF orientation degrees
        val rotated_bm = Bitmap.createBitmap(bm, 0, 0, dw, dh, matrix, true)

        return getByteArray(rotated_bm)
    }

    //bitmap to byte array
    private fun getByteArray(bmp: Bitmap): ByteArray {
        // PNG is lossless, so compress ignores this quality value.
        val quality = 100
        var imgByte: ByteArray
        ByteArrayOutputStream().use { baos ->
            bmp.compress(Bitmap.CompressFormat.PNG, quality, baos)
            imgByte = baos.toByteArray()
        }
        return imgByte
    }

}

/*
 * A stateless object whose @JvmStatic functions Java can call directly. The three service calls
 * return PoiCosV5Client's result unchanged, so behaviour, errors and paging all come from there.
 * Only the key layout is built here: a file a.jpg gets the task's street path followed by /a.jpg.
 */
package com.tencent.easyearn.common.logic.cos

import com.tencent.cos.xml.CosXmlService
import com.tencent.easyearn.util.PoiObject

/**
 * Reads the files of the "ishare_download" scene (its bucket and service come from
 * CosV5Factory). Listing, reading and signing work as for the POI bucket, so they are handed to
 * PoiCosV5Client with this scene's bucket and service.
 */
object PreCosV5Client {

    /** The object key of a file of a street task: under the user's folder for the task. */
    @JvmStatic
    fun getPoiCosPath(taskId: String, fileName: String): String =
        "${PoiObject.getPoiCosPath(PoiObject.POI_TYPE.STREET, taskId)}/$fileName"

    @JvmStatic
    fun getFileInfo(cosPath: String, bucketName: String, cosXmlService: CosXmlService): String =
        PoiCosV5Client.getFileInfo(cosPath, bucketName, cosXmlService)

    /**
     * nextMarker is passed through unchanged, so paging continues exactly as PoiCosV5Client
     * defines it.
     */
    @JvmStatic
    fun listAllObject(cosPath: String, nextMarker: String, bucketName: String, cosXmlService: CosXmlService): UploadedCosFiles =
        PoiCosV5Client.listAllObject(cosPath, nextMarker, bucketName, cosXmlService)

    @JvmStatic
    fun getDownloadLink(cosPath: String, bucketName: String, cosXmlService: CosXmlService): String =
        PoiCosV5Client.getDownloadLink(cosPath, bucketName, cosXmlService)

    /** The scene's credentials are fetched per request by its provider, so there is nothing to renew. */
    @JvmStatic
    fun refreshTmpToken(): Boolean = true
}

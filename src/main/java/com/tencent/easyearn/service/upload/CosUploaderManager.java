/*
 * Uploads files and byte arrays to COS through CosV5Factory, tagging each upload with an "id"
 * parameter, and counts what already sits under a bucket prefix. Listing fetches the bucket 1000
 * keys at a time and recurses on each next marker, merging every page into one CosFiles tally of
 * names and file kinds. Cloud paths take the form easyearn/<scene>/<openId>/<category>/, with
 * fallbacks when the openId or category is missing. The upload and list calls run synchronously on
 * the calling thread, and the manager keeps no mutable state besides its single instance.
 */
package com.tencent.easyearn.service.upload;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.bucket.GetBucketRequest;
import com.tencent.cos.xml.model.bucket.GetBucketResult;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.model.tag.ListBucket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.Scope;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传管理器类，
 */
public class CosUploaderManager {
    public static final String TAG = "CosUploaderManager";
    public static final String EXTRA_KEY_UPLOAD_MODE_COVER = "1";//强制上传且覆盖已上传的文件
    public static final String EXTRA_KEY_UPLOAD_MODE_INSERT_ONLY = "0";//已上传的文件不强制上传
    /**
     * 1 MiB (1024 * 1024 = 1048576 bytes); the block size below is five of these units, 5242880
     * bytes.
     */
    public static final int FILE_SIZE_UNIT = 1024 * 1024;
    // 分块大小
    public static final int FILE_BLOCK = 1024 * 1024 * 5;
    private static final String ROOT_PATH = "easyearn/";
    /**
     * Lazily created single instance shared by every caller.
     */
    private static CosUploaderManager sInstance;

    public static CosUploaderManager getInstance() {
        // Checks once without the lock and again inside the class lock, so two threads racing on
        // the first call create only one instance.
        if (sInstance == null) {
            synchronized (CosUploaderManager.class) {
                if (sInstance == null) {
                    sInstance = new CosUploaderManager();
                }
            }
        }
        return sInstance;
    }

    private CosUploaderManager() {
    }

    /**
     * 以文件所在目录名作为id，按场景同步上传文件
     */
    public PutObjectResult createUploadRequest(String scene, File file) {
        // Example: /sdcard/data/123/a.jpg splits into "", "sdcard", "data", "123", "a.jpg", so the
        // id is the parent directory name "123".
        String[] pathParts = file.getAbsolutePath().split("/");
        String id = pathParts[pathParts.length - 2];
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return CosV5Factory.uploadFileByScene(scene, new HashMap<>(params), file, "");
    }

    /**
     * Lists from the first page (empty marker) under the scope's resource prefix in the scope's
     * bucket; the result covers every page.
     */
    public CosFiles getUploadedInfo(String scene, String nextMarker, Scope scope, CosXmlService cosXmlService) {
        return listUploadedFiles(scope.getResource(), "", scope.getBucket(), cosXmlService);
    }

    /**
     * Each call fetches one page of up to 1000 keys and recurses while a next marker comes back,
     * so the depth equals the page count: 2500 objects take three calls (1000, 1000, 500). When
     * getBucket throws, that page adds nothing but pages already counted by outer calls are kept,
     * so a failure yields a partial tally rather than an error.
     */
    private CosFiles listUploadedFiles(String cosPath, String marker, String bucketName, CosXmlService cosXmlService) {
        CosFiles cosFiles = new CosFiles();
        LogUtils.d("luclv", "cospath:" + cosPath);
        try {
            GetBucketRequest getBucketRequest = new GetBucketRequest(bucketName);
            getBucketRequest.setPrefix(cosPath);
            getBucketRequest.setMaxKeys(1000);//每次最多列出1000个对象
            // The first page has no marker; later pages pass the previous page's nextMarker so
            // listing resumes after the last key returned.
            if (!StringUtil.isEmpty(marker))
                getBucketRequest.setMarker(marker);
            GetBucketResult getBucketResult = cosXmlService.getBucket(getBucketRequest);
            List<ListBucket.Contents> contentsList = getBucketResult.listBucket.contentsList;
            for (ListBucket.Contents contents : contentsList) {
                String[] split = contents.key.split("/");
                // Only the last path segment is kept, so same-named files in different subfolders
                // under the prefix appear more than once in names.
                String fileName = split[split.length - 1];
                if (!TextUtils.isEmpty(fileName)) {
                    cosFiles.names.add(fileName);
                    // Suffix decides the kind: ".json" counts as submitted, names ending
                    // "ereport.poi" or "ereport.jpg" as error reports, anything else as normal;
                    // "x.json", "1_ereport.jpg" and "a.jpg" give one of each.
                    if (fileName.endsWith(".json")) {
                        cosFiles.submitSize++;
                    } else if (fileName.endsWith("ereport.poi") || fileName.endsWith("ereport.jpg")) {
                        cosFiles.errorSize++;
                    } else {
                        cosFiles.normalSize++;
                    }
                }
            }
            // 还有未列出的对象时继续分页获取
            if (!TextUtils.isEmpty(getBucketResult.listBucket.nextMarker)) {
                cosFiles.append(listUploadedFiles(cosPath, getBucketResult.listBucket.nextMarker, bucketName, cosXmlService));
            }
        } catch (CosXmlClientException e) {
            e.printStackTrace();
        } catch (CosXmlServiceException e) {
            e.printStackTrace();
        }

        return cosFiles;
    }

    /**
     * 上传一个二进制数据块到Cos，同步方法
     */
    public PutObjectResult uploadBytesRequestSync(String scene, byte[] content, String prefix, String cosPath, String suffix) {
        // The prefix argument becomes the "id" parameter, the same key createUploadRequest fills
        // with the parent directory name.
        Map<String, String> params = new HashMap<>();
        params.put("id", prefix);
        PutObjectResult cosXmlResult = CosV5Factory.uploadBytesByScene(scene, params, content, cosPath, suffix);
        // A null eTag is treated as a failed upload: the result is logged and its HTTP message
        // toasted, but the same result is still returned, so callers must check eTag themselves.
        if (cosXmlResult.eTag == null){
            Log.d(TAG, "uploadBytesRequestSync: " + cosXmlResult.printResult());
            ToastUtil.toastStr(cosXmlResult.httpMessage);
        }

        return cosXmlResult;
    }

    private String getCloudPath(String scene, File inputFile) {
        String[] pathParts = inputFile.getAbsolutePath().split("/");
        String category = pathParts[pathParts.length - 2];
        String cosPathSuffix = pathParts[pathParts.length - 1];
        return getCosPath(scene, category, cosPathSuffix);
    }

    private String getCosPath(String scene, String category, String cosPathSuffix) {
        return ROOT_PATH + scene + "/" + getCosPath(category) + cosPathSuffix;
    }

    /**
     * Builds "<openId>/<category>/": no logged-in user and an empty category give "unlogin/log/",
     * openId "abc" with category "123" gives "abc/123/".
     */
    public String getCosPath(String category) {
        // 云端路径中的用户openId，未登录时为unlogin
        String openId = AccountInfo.getUserOpenId();
        if (TextUtils.isEmpty(openId)) {
            openId = "unlogin";
        }
        //默认为日志目录
        if (TextUtils.isEmpty(category)) {
            category = "log";
        }
        return openId + "/" + category + "/";
    }

    /**
     * Adds the root and scene in front, e.g. scene "photo" with openId "abc" and category "123"
     * gives "easyearn/photo/abc/123/".
     */
    public String getNewCosPath(String scene, String category) {
        return ROOT_PATH + scene + "/" + getCosPath(category);
    }

    /**
     * Twice the processor count plus one, e.g. 9 on four cores.
     */
    public int getThreadNum() {
        return getCpuNum() * 2 + 1;
    }

    public int getCpuNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Tally of one listing; append merges another page's names and counts into this one, so a
     * multi-page listing reads as one result.
     */
    public static class CosFiles {
        public List<String> names = new ArrayList<>();
        public int normalSize;//normal文件数量
        public int submitSize;//提交文件的数量
        public int errorSize;//错误上报文件数量

        public void append(CosFiles cosFiles) {
            this.names.addAll(cosFiles.names);
            this.normalSize += cosFiles.normalSize;
            this.submitSize += cosFiles.submitSize;
            this.errorSize += cosFiles.errorSize;
        }
    }
}

/*
 * Gathers file names for one task from three sources so they can be compared. The sources are
 * names referenced by local record and video rows, names and sizes of files in the task's local
 * directory, and object names listed in cloud storage under a prefix. All methods are static and
 * share only the log tag. Local directory names pass through nameNormalize, so stored variants end
 * in .jpg like the other lists.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.task;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.bucket.GetBucketRequest;
import com.tencent.cos.xml.model.bucket.GetBucketResult;
import com.tencent.cos.xml.model.tag.ListBucket;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.cos.CosXmlServiceFactory;
import com.tencent.easyearn.common.logic.cos.CustomCosXmlService;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.datachecker.logic.FileInfo;
import com.tencent.easyearn.framework.network.Scope;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.easyearn.newlyroute.persistence.entity.VideoItem;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.VideoItemRepo;
import com.tencent.routebase.storage.GroupFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.LazyList;

import rx.Observable;

/**
 * Desc: 在这个类中封装了各种方式获取文件信息的逻辑
 */
public class CheckDataCollector {
    private static String TAG = CheckDataCollector.class.getSimpleName();

    /**
     * 根据本地数据收集本地文件文件信息，主要根据存储在record和video中的相关信息获取文件列表
     */
    public static List<String> collectRecordFile(String pkgId, String taskId) {
        // Record images come first in time order, with empty names skipped. Every video localUrl
        // is then appended without filtering.
        List<String> localRecordList = new ArrayList<>();
        LazyList<RecordItem> recordItems = RecordItemRepo.instance().getLazyByGroupIDOrderByTime(taskId);
        for (RecordItem item : recordItems) {
            if (!StringUtil.isEmpty(item.image)) {
                localRecordList.add(item.image);
            }
        }
        List<VideoItem> videoItems = VideoItemRepo.instance().queryByGroupId(taskId);
        for (VideoItem item : videoItems) {
            localRecordList.add(item.localUrl);
        }
        return localRecordList;
    }

    /**
     * 根据本地文件夹类信息收集本地文件文件信息
     */
    public static List<FileInfo> collectLocalFile(String pkgId, String taskId) {
        List<FileInfo> localFileInfos = new ArrayList<>();
        GroupFileManager groupFileManager = new GroupFileManager(pkgId, taskId);
        File groupDir = new File(groupFileManager.getDir());
        // A missing group directory yields an empty list rather than an error.
        if (!groupDir.exists()) {
            return localFileInfos;
        }
        for (File file : groupDir.listFiles()) {
            // Only the name is normalized; the size is the raw length of the file on disk.
            String name = nameNormalize(file.getName());
            FileInfo fileInfo = new FileInfo(name, file.length());
            localFileInfos.add(fileInfo);
        }
        return localFileInfos;
    }

    /**
     * 从云端获取文件名
     */
    public static Observable<List<String>> collectCloudFile(String pkgId, String taskId, String suffix) {
        // The listing runs synchronously when this method is called, not on subscription. A
        // RuntimeException from it is turned into an error Observable.
        LogUtils.v(TAG, "开始拉取文件内容：" + pkgId + " " + suffix);
        Map<String, String> urlParam = new HashMap<>();
        urlParam.put("id", pkgId);
        Scope scope = CosV5Factory.getCosInfo("road", urlParam);
        CustomCosXmlService cosXmlService = CosXmlServiceFactory.INSTANCE.getCosXmlService("road", urlParam);
        try {
            // The listing prefix is the scope's resource path followed by the caller's suffix,
            // starting with no marker.
            return Observable.just(listUploadedFiles(scope.getResource() + suffix, "", cosXmlService));
        } catch (RuntimeException e) {
            return Observable.<List<String>>error(e);
        }
    }

    /**
     * Pages through the bucket 1000 keys at a time by recursing on nextMarker. It keeps only the
     * last path segment of each key. On a client or service error it throws a RuntimeException
     * wrapping the cause, so that no partial list is returned.
     */
    private static List<String> listUploadedFiles(String prefix, String lastName, CosXmlService cosXmlService) {
        List<String> result = new ArrayList<>();

        try {
            // 创建 GetBucketRequest 对象
            GetBucketRequest getBucketRequest = new GetBucketRequest("mapugc-user-YOUR_APP_ID");
            // 设置要检索的对象前缀
            getBucketRequest.setPrefix(prefix);
            // 设置一次列出对象的最大数
            getBucketRequest.setMaxKeys(1000L);
            // 如果不为空，则从上次列出结束的位置继续
            if (!StringUtil.isEmpty(lastName)) {
                // The marker is the nextMarker from the previous page, so listing resumes after
                // the last key already seen.
                getBucketRequest.setMarker(lastName);
            }
            // 列出当前Bucket的内容
            GetBucketResult getBucketResult = cosXmlService.getBucket(getBucketRequest);

            List<ListBucket.Contents> list = getBucketResult.listBucket.contentsList;
            for (ListBucket.Contents content : list) {
                // Only the last path segment is kept, so "a/b/c.jpg" is recorded as "c.jpg".
                String[] split = content.key.split("/");
                result.add(split[split.length - 1]);
            }
            // A non-empty nextMarker means more pages remain. Each recursion appends the next page
            // after the current one, keeping bucket order.
            if (!StringUtil.isEmpty(getBucketResult.listBucket.nextMarker)) {
                result.addAll(listUploadedFiles(prefix, getBucketResult.listBucket.nextMarker, cosXmlService));
            }
        } catch (CosXmlClientException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (CosXmlServiceException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * 将云上的文件信息和本地文件信息进行规范化，保证体制能够正确进行比较
     */
    private static String nameNormalize(String name) {
        // Names already ending in .jpg or .mp4 are unchanged. Otherwise ".A-encrypted" is removed
        // and ".dat" becomes ".jpg", so "x.dat.A-encrypted" becomes "x.jpg".
        if (!name.endsWith(".jpg") && !name.endsWith(".mp4")) {
            name = name.replace(".A-encrypted", "").replace(".dat", ".jpg");
        }
        return name;
    }
}

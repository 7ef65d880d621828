/*
 * Gathers three lists of file names for one order's group so they can be compared: names recorded
 * in the video repository, files present in the group's local directory with their sizes, and
 * object names stored in the cloud under the group's prefix. The three collect methods share no
 * state and can be called in any order. The cloud listing is paged: listUploadedFiles asks for up
 * to 1000 keys at a time and recurses on the returned marker. Local names pass through
 * nameNormalize so they line up with the names found in the other lists.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.check;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.bucket.GetBucketRequest;
import com.tencent.cos.xml.model.bucket.GetBucketResult;
import com.tencent.cos.xml.model.tag.ListBucket;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.cos.CosXmlServiceFactory;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.datachecker.logic.FileInfo;
import com.tencent.easyearn.districtsdkV2.logic.upload.filemanager.BlockGroupFileManager;
import com.tencent.easyearn.districtsdkV2.logic.upload.helper.BlockTaskHelper;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.VideoItemRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class BCheckDataCollector {
    private static String TAG = BCheckDataCollector.class.getSimpleName();

    /**
     * Reads the order's video items for the group synchronously and keeps each non-empty file name
     * in repository order; duplicates are not removed.
     */
    public List<String> collectRecordFile(String orderId, String groupId) {
        List<String> fileList = new ArrayList<>();
        List<VideoItem> videoItems = VideoItemRepository.instance().queryByTaskGroupIdSync(orderId, String.valueOf(groupId));
        for (VideoItem videoItem : videoItems) {
            if (!StringUtil.isEmpty(videoItem.getmFileName())) {
                fileList.add(videoItem.getmFileName());
            }
        }
        return fileList;
    }

    /**
     * The directory comes from a BlockGroupFileManager built from the order, the path ID derived
     * from the group, and the group. A missing directory gives an empty list. Only direct entries
     * are listed, with no recursion.
     */
    public List<FileInfo> collectLocalFile(String orderId, String groupID) {
        List<FileInfo> filesList = new ArrayList<>();
        BlockGroupFileManager mBlockGroupFileManager = new BlockGroupFileManager(orderId, BlockTaskHelper.getPathIDFromGroupID(orderId, groupID), groupID);
        File dir = new File(mBlockGroupFileManager.getDir());
        if (!dir.exists()) {
            return filesList;
        }

        for (File lf : dir.listFiles()) {
            // For example, "a.dat" is stored as "a.jpg" and "v.mp4.A-encrypted" as "v.mp4", each
            // with the on-disk length.
            String fileName = nameNormalize(lf.getName());
            filesList.add(new FileInfo(fileName, lf.length()));
        }

        return filesList;
    }

    public Observable<List<String>> collectCloudFile(final String pkgId, final String orderId, final String groupId) {
        LogUtils.v(TAG,"开始拉取文件内容："+pkgId+" "+groupId);
        Map<String, String> map = new HashMap<>();
        map.put("id",pkgId);

        // The group ID is appended directly to the resource path, with no separator added, so this
        // prefix matches every key under that group.
        final String prefix = CosV5Factory.getCosInfo("road",map).getResource() + groupId;
        final CosXmlService cosXmlService = CosXmlServiceFactory.INSTANCE.getCosXmlService("road",map);
        // An empty marker makes the first request start at the beginning of the listing.
        final String marker = "";

        // The listing runs at once, on the calling thread, before the Observable is created; the
        // Observable only re-emits the finished list, or the listing error.
        try {
            return Observable.just(listUploadedFiles(prefix,marker,cosXmlService));
        } catch (RuntimeException e) {
            // listUploadedFiles wraps both COS exception types in RuntimeException, so a listing
            // failure reaches subscribers through onError.
            return Observable.error(e);
        }
    }

    /**
     * Each call fetches one page. When the page carries a next marker, the call recurses and
     * appends that page's names, so pages come back in listing order with one recursion level per
     * page.
     */
    private List<String> listUploadedFiles(String prefix, String marker, CosXmlService cosXmlService) {
        String bucketName = "mapugc-user-APPID";
        List<String> uploadedFileList = new ArrayList<>();
        try {
            GetBucketRequest getBucketRequest = new GetBucketRequest(bucketName);
            getBucketRequest.setPrefix(prefix);
            getBucketRequest.setMaxKeys(1000);
            if (!StringUtil.isEmpty(marker)) {
                getBucketRequest.setMarker(marker);
            }
            GetBucketResult getBucketResult = cosXmlService.getBucket(getBucketRequest);
            for (ListBucket.Contents object : getBucketResult.listBucket.contentsList){

                // Only the last path segment is kept: "road/x/g1/f.jpg" becomes "f.jpg", and a key
                // with no slash is kept whole.
                String[] keys = object.key.split("/");
                uploadedFileList.add(keys[keys.length - 1]);
            }
            // 还有下一页时递归拉取
            if (!StringUtil.isEmpty(getBucketResult.listBucket.nextMarker)) {
                uploadedFileList.addAll(listUploadedFiles(prefix, getBucketResult.listBucket.nextMarker, cosXmlService));
            }
        } catch (CosXmlClientException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (CosXmlServiceException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return uploadedFileList;
    }

    /**
     * Names already ending in .jpg or .mp4 are returned unchanged. Any other name has every ".dat"
     * replaced by ".jpg" and every "mp4.A-encrypted" replaced by "mp4".
     */
    private String nameNormalize(String s) {
        return !s.endsWith(".jpg") && !s.endsWith(".mp4") ? s.replace(".dat", ".jpg").replace("mp4.A-encrypted", "mp4") : s;
    }
}

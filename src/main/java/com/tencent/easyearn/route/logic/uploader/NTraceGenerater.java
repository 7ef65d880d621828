/*
 * Writes one group's trace to a local JSON file for upload. The file holds a single object whose
 * "polylines" array contains one object with image_url_prefix, a track array built from
 * NewlyRecordItem rows, and a report_errors array built from NewlyErrorItem rows. The constructor
 * resolves the readable task for the user from NTaskDataSource. writeTrace uses that task's task
 * and order ids, together with this object's taskId, to query both repositories. writeTrace
 * returns true only once the whole document has been written and the writer closed.
 */
package com.tencent.easyearn.route.logic.uploader;

import com.alibaba.fastjson.JSONWriter;
import com.j256.ormlite.dao.CloseableIterator;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.route.data.NewlyErrorItemRepo;
import com.tencent.easyearn.route.data.NewlyRecordItemRepo;
import com.tencent.easyearn.route.data.db.NewlyErrorItem;
import com.tencent.easyearn.route.data.db.NewlyRecordItem;
import com.tencent.easyearn.route.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.route.logic.uploader.datasource.NTaskDataSource;
import com.tencent.easyearn.upload.protocolNewly.ReportError;
import com.tencent.easyearn.upload.protocolNewly.TrackPointInfo;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.routebase.storage.GroupFileManager;
import com.tencent.routebase.utils.CompatibleUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

class NTraceGenerater {
    String userId;
    String taskId;
    /**
     * Supplies the task id and order id for the repository queries; the taskId field fills the
     * third argument, which is also the group argument given to GroupFileManager.
     */
    IReadableTask readableTask;

    public NTraceGenerater(String userId, String taskId, boolean uploading) {
        super();
        this.userId = userId;
        this.taskId = taskId;
        this.readableTask = NTaskDataSource.getInstance().getReadableTask(userId);
    }

    public boolean writeTrace() {
        GroupFileManager fileManager = new GroupFileManager(userId, taskId);

        // The group directory from GroupFileManager serves as the key for the local trace path.
        String encodeKey = fileManager.getDir();
        boolean result = false;
        String traceFileName = UploadPathGenerator.getLocalTracePath(encodeKey, taskId);
        try {
            // When no empty file can be made, writeTrace returns false before anything is written.
            File taskCache = FileHelper.getNewEmptyFile(userId, "NTraceGenerater", traceFileName);
            if (taskCache == null) {
                return result;
            }
            // Opened with append false, so any earlier trace at this path is overwritten; text is
            // encoded as UTF-8.
            JSONWriter jsonWriter = new JSONWriter(new OutputStreamWriter(new FileOutputStream(
                    taskCache, false), "UTF-8"));
            // Shape written:
            // {"polylines":[{"image_url_prefix":…,"track":[…],"report_errors":[…]}]}; each start
            // call below has a matching end call in reverse order.
            jsonWriter.startObject();

            jsonWriter.writeKey("polylines");
            jsonWriter.startArray();

            jsonWriter.startObject();
            String imageUrlPrefix = UploadPathGenerator.getCloudGroupUrl(userId,
                    taskId);
            jsonWriter.writeKey("image_url_prefix");
            jsonWriter.writeValue(imageUrlPrefix);
            jsonWriter.writeKey("track");
            // 遍历轨迹点记录
            CloseableIterator<NewlyRecordItem> iter = NewlyRecordItemRepo.getInstance().iterateByTaskOrderGroup(readableTask.getTaskId(), readableTask.getOrderId(), taskId);

            TrackPointInfo trackPointInfo;
            NewlyRecordItem item;
            jsonWriter.startArray();
            // A null iterator yields an empty track array rather than an error.
            while (iter != null && iter.hasNext()) {
                item = iter.next();
                // Each point's image name is resolved from its local file against the cloud prefix
                // written above.
                String imageName = CompatibleUtil.resolveDecryptedName(item.getLocalUrl(), imageUrlPrefix, false);

                // The record's system time is stored as a string; the other constants are passed
                // unchanged to every point.
                trackPointInfo = new TrackPointInfo(item.getLng(), item.getLat(), imageName, 0, String.valueOf(item.getSystemTime()), item.getAccuracy(), (short) -1);
                jsonWriter.writeValue(trackPointInfo);
            }
            // The iterator is closed only when the repository returned one.
            if (iter != null) {
                iter.closeQuietly();
            }
            // Closes the track array only after the loop, so every point lands inside it.
            jsonWriter.endArray();
            // write errors
            List<NewlyErrorItem> errorItems = NewlyErrorItemRepo.getInstance().findByTaskOrderGroup(readableTask.getTaskId(), readableTask.getOrderId(), taskId);

            ArrayList<ReportError> errorList = new ArrayList<>();

            // With no error rows, an empty list is written, so report_errors is always present as
            // an array.
            if (errorItems != null && errorItems.size() != 0) {
                for (NewlyErrorItem errorItem : errorItems) {
                    // The message joins name and description with a colon, e.g. "blur" and "dark"
                    // give "blur:dark", and keeps the start and end indexes of the affected range.
                    ReportError reportError = new ReportError(errorItem.getErrorMsg() + ":" + errorItem.getErrorDescription(), errorItem.getStartIndex(), errorItem.getEndIndex());
                    errorList.add(reportError);
                }
            }
            jsonWriter.writeKey("report_errors");
            jsonWriter.writeValue(errorList);
            // Closes the group object, then the polylines array, then the root object, mirroring
            // the order they were opened.
            jsonWriter.endObject();
            jsonWriter.endArray();
            jsonWriter.endObject();
            jsonWriter.close();
            // result becomes true only after close returns, so a failure while writing leaves it
            // false.
            result = true;
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        return result;
    }

}

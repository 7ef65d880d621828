/*
 * Wraps the ORMLite DAO for VideoItem rows from BlockDB behind one lazily created instance,
 * offering insert, update, lookups by order, task, group, name or file path, and deletion by task.
 * Sync methods run on the calling thread and return false or null after printing an SQL error.
 * Observable methods do their work only when subscribed and report failures through onError. Most
 * lookups sort rows by start_system_time ascending.
 */
package com.tencent.easyearn.districtsdkV2.persistence.repo;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;
import com.tencent.easyearn.districtsdkV2.persistence.db.BlockDB;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class VideoItemRepository {
    private Dao<VideoItem, Long> mDao;

    /**
     * First access loads the holder class, which runs the constructor and fetches the DAO exactly
     * once.
     */
    public static VideoItemRepository instance() {
        return Singleton.INSTANCE;
    }

    private VideoItemRepository() {
        mDao = BlockDB.getInstance().videoItemDao();
    }

    private static final class Singleton {
        private static VideoItemRepository INSTANCE = new VideoItemRepository();
    }

    public Observable<Boolean> insert(final VideoItem videoItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // create returns the rows written, so true means the item was stored.
                    subscriber.onNext(mDao.create(videoItem)>0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public boolean updateSync(final VideoItem videoItem) {
        try {
            // True when at least one row changed; updateVideo below instead requires exactly one.
            return mDao.update(videoItem) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Observable<List<VideoItem>> queryByFile(final String filePath) {
        return Observable.create(new Observable.OnSubscribe<List<VideoItem>>() {
            @Override
            public void call(Subscriber<? super List<VideoItem>> subscriber) {
                try {
                    File file = new File(filePath);
                    // When the file is missing, nothing is emitted and the stream only completes.
                    if (file.exists()) {
                        String fileName = file.getName();
                        // Removes the name from the end of the path to get the directory with its
                        // trailing separator: /sdcard/v/a.mp4 gives /sdcard/v/ and a.mp4, which
                        // are matched against local_path and name.
                        String fileDir = filePath.substring(0, filePath.length() - fileName.length());
                        Log.d("devlog", "fileDir:" + fileDir + ";fileName:" + fileName);
                        List<VideoItem> path = mDao.queryBuilder().where().eq("local_path", fileDir).and()
                                .eq("name", fileName).query();
                        subscriber.onNext(path);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public List<VideoItem> queryByOrderIdSync(String orderId) {
        try {
            List<VideoItem> videoItems = mDao.queryBuilder().orderBy("start_system_time", true).where()
                    .eq("order_id", orderId).query();
            return videoItems;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after an SQL error; no match returns an empty list instead.
        return null;
    }

    public List<VideoItem> queryZeroSizeVideoByOrderIdSync(String orderId) {
        try {
            // Restricts the order's rows to those whose video_size column equals 0, oldest start
            // first.
            List<VideoItem> videoItems = mDao.queryBuilder().orderBy("start_system_time", true)
                    .where().eq("order_id", orderId).and().eq("video_size", 0).query();
            return videoItems;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<VideoItem> queryByTaskGroupIdSync(String taskId,String groupId){
        try {
            List<VideoItem> videoItems = mDao.queryBuilder().orderBy("start_system_time", true)
                    .where().eq("group_id", groupId).and()
                    .eq("task_id", taskId).query();
            return videoItems;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public VideoItem queryByTaskGroupIdAndNameSync(String taskId,String groupId,String videoName) {
        try {
            // queryForFirst returns the earliest matching row by start time, or null when none
            // matches; null is also returned on error.
            VideoItem videoItem = mDao.queryBuilder().orderBy("start_system_time", true)
                    .where().eq("group_id", groupId).and().eq("task_id", taskId).and()
                    .eq("name",videoName).queryForFirst();
            return videoItem;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public VideoItem queryByOrderGroupIdAndNameSync(String orderId,String groupId,String videoName) {
        try {
            VideoItem videoItem = mDao.queryBuilder().orderBy("start_system_time", true)
                    .where().eq("group_id", groupId).and().eq("order_id",orderId).and()
                    .eq("name",videoName).queryForFirst();
            return videoItem;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean updateVideo(final VideoItem videoItem) {
        try {
            // False when the id matched no row, and false on an SQL error, so callers cannot tell
            // the two apart.
            return mDao.update(videoItem) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Observable<Boolean> deleteByTaskId(final String taskID) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<VideoItem, Long> deleteBuilder = mDao.deleteBuilder();
                    deleteBuilder.where().eq("task_id", taskID);
                    // Emits false when no row had this task_id, unlike
                    // TrackItemRepository.deleteByTaskId, which always emits true.
                    subscriber.onNext(deleteBuilder.delete()>0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }
}

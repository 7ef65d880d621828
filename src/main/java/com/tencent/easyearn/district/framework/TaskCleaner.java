/*
 * Deletes local data for a task or a single group: rows in the group, track, error, flatmap,
 * picture and obstacle repositories, and the matching directory from PathGenerator. clearGroup
 * chains its deletions into one Observable that runs them in order only on subscription and
 * removes the group folder at the end. clearTask and clearLocalData subscribe to each delete at
 * once, reset the task's upload progress to zero and delete the whole task folder. Only clearTask
 * also removes the task row itself.
 */
package com.tencent.easyearn.district.framework;

import com.tencent.easyearn.districtsdkV2.framework.FileDeleteUtil;
import com.tencent.routebase.dao.dbdao.inteface.manager.Progresser;
import com.tencent.routebase.persistence.repo.ErrorItemRepository;
import com.tencent.routebase.persistence.repo.FlatmapItemRepository;
import com.tencent.routebase.persistence.repo.GroupItemRepository;
import com.tencent.routebase.persistence.repo.ObstacleItemRepository;
import com.tencent.routebase.persistence.repo.PictureItemRepository;
import com.tencent.routebase.persistence.repo.TaskItemRepository;
import com.tencent.routebase.persistence.repo.TrackItemRepository;

import rx.Observable;
import rx.functions.Func1;

public class TaskCleaner {

    private static final class Singleton {
        private static TaskCleaner instance = new TaskCleaner();
    }

    public static TaskCleaner getInstance() {
        return Singleton.instance;
    }

    private TaskCleaner() {}

    /**
     * 清除分组的数据库记录以及本地存储文件
     */
    public Observable<Boolean> clearGroup(final String taskId, final String groupId) {
        // Each flatMap ignores the Boolean from the previous delete, so a delete that reports
        // false does not stop the next one; an error ends the chain before the folder is removed.
        return GroupItemRepository.getInstance().deleteByGroupId(groupId)
                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Boolean aBoolean) {
                        return TrackItemRepository.getInstance().deleteByGroup(groupId);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Boolean aBoolean) {
                        return ErrorItemRepository.getInstance().deleteByGroupId(groupId);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Boolean aBoolean) {
                        return FlatmapItemRepository.getInstance().deleteByGroupId(groupId);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Boolean aBoolean) {
                        return PictureItemRepository.getInstance().deleteByGroupId(groupId);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Boolean aBoolean) {
                        return ObstacleItemRepository.getInstance().deleteByGroupId(groupId);
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // getPath creates the folder if it is absent just before deletion; true is
                        // emitted whatever the earlier deletes reported.
                        PathGenerator pathGenerator = new PathGenerator();
                        FileDeleteUtil.deleteRecursively(pathGenerator.getPath(taskId, groupId));
                        return true;
                    }
                });

    }

    /**
     * Each delete is started on its own subscription without waiting for its result, so the order
     * in which they finish relative to the file removal depends on the repositories.
     */
    public void clearTask(String taskId) {
        // String.valueOf leaves a String id as it is, but turns null into the text "null".
        TaskItemRepository.getInstance().deleteByTid(String.valueOf(taskId)).subscribe();

        GroupItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        TrackItemRepository.getInstance().deleteByTask(taskId).subscribe();

        ErrorItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        FlatmapItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        PictureItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        ObstacleItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        Progresser.getInstance().setUploadProgress(taskId, 0.0);

        PathGenerator pathGenerator = new PathGenerator();
        // The one-argument path covers the whole task folder, so every group subfolder is deleted
        // with it.
        FileDeleteUtil.deleteRecursively(pathGenerator.getPath(taskId));
    }

    /**
     * Same steps as clearTask, except that the TaskItem row stays in its repository.
     */
    public void clearLocalData(String taskId) {

        GroupItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        TrackItemRepository.getInstance().deleteByTask(taskId).subscribe();

        ErrorItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        FlatmapItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        PictureItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        ObstacleItemRepository.getInstance().deleteByTaskId(taskId).subscribe();

        Progresser.getInstance().setUploadProgress(taskId, 0.0);

        PathGenerator pathGenerator = new PathGenerator();
        FileDeleteUtil.deleteRecursively(pathGenerator.getPath(taskId));
    }

}

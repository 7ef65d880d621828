/*
 * Handles a click in the dialog by restarting collection of one road type from scratch. It
 * dismisses the dialog and looks up the task's existing group of val$groupType. It clears that
 * group through TaskCleaner and inserts a fresh group with the activity's task and order ids. It
 * then reloads all groups of the task and lets the activity's prepareJump pick the target, and
 * JumpSubscriber opens the collection screen on the main thread.
 */
package com.tencent.easyearn.district.ui.adjustpreview;

import android.util.Pair;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.district.framework.TaskCleaner;
import com.tencent.routebase.persistence.data.GroupItem;
import com.tencent.routebase.persistence.repo.GroupItemRepository;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class AdjustPreviewActivity$6 implements View.OnClickListener {
    AdjustPreviewActivity val$activity;
    int val$groupType;
    CommonDialog val$dialog;

    @Override
    public void onClick(View v) {
        this.val$dialog.dismiss();
        // Each group the query emits is cleared and then triggers one insert, so an empty result
        // inserts nothing and opens no screen.
        GroupItemRepository.getInstance().queryByTaskAndType(this.val$activity.taskId, this.val$groupType).flatMap(new Func1<GroupItem, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(GroupItem item) {
                return TaskCleaner.getInstance().clearGroup(item.getTaskId(), String.valueOf(item.getGroupId()));
            }
        }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                // The clear result is ignored, so the new group is inserted even when clearing
                // reports false.
                return GroupItemRepository.getInstance().insert(new GroupItem.Builder().setTaskId(AdjustPreviewActivity$6.this.val$activity.taskId).setOrderId(AdjustPreviewActivity$6.this.val$activity.orderId).setGroupType(AdjustPreviewActivity$6.this.val$groupType).build());
            }
        }).flatMap(new Func1<Boolean, Observable<List<GroupItem>>>() {
            @Override
            public Observable<List<GroupItem>> call(Boolean aBoolean) {
                return GroupItemRepository.getInstance().queryByTaskId(AdjustPreviewActivity$6.this.val$activity.taskId);
            }
        }).map(new Func1<List<GroupItem>, Pair<GroupItem, String>>() {
            @Override
            public Pair<GroupItem, String> call(List<GroupItem> list) {
                // This runs after the insert, so the reloaded list already contains the newly
                // added group.
                return AdjustPreviewActivity$6.this.val$activity.prepareJump(list, AdjustPreviewActivity$6.this.val$groupType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.val$activity.new JumpSubscriber());
    }
}

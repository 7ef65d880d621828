/*
 * Lists the routes of one block task and offers a button to create a new route. The task is looked
 * up by the KEY_TASK_ID extra in BlockTaskDataSourceHolder, and the screen finishes straight away
 * when the task or its type list is missing. Each onResume rebuilds the row list from the task's
 * RegionOpType entries and stored PathItems. Because of this, routes added or edited in
 * PathEditActivity appear on return. The rows are handed to PathsAdapter, which handles the edit
 * and record actions.
 */
package com.tencent.easyearn.districtsdkV2.ui.collectEx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.framework.process.BlockTaskDataSourceHolder;
import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;

import iShare.RegionOpType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PathListActivity extends BaseActivity {
    private String mTaskId;
    /**
     * Shared with the adapter's constructor arguments and with initData. It is non-null with a
     * non-empty type list once onCreate gets past the isFinishing check.
     */
    private BlockDetailItem mBlockTask;
    private PathsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.district_activity_path_list);
        initIntent();
        // initIntent may already have called finish. Returning here keeps initViews from
        // dereferencing a null or empty task.
        if (isFinishing()) {
            return;
        }
        initViews();
    }

    private void initIntent() {
        mTaskId = getIntent().getStringExtra("KEY_TASK_ID");
        mBlockTask = BlockTaskDataSourceHolder.instance().get(mTaskId);
        // A null task, a null type list and an empty type list are all treated as a task error.
        if (mBlockTask == null || mBlockTask.getTypeList() == null || mBlockTask.getTypeList().size() <= 0) {
            ToastUtil.toastStr("任务信息错误");
            finish();
        }
    }

    private void initViews() {
        initTitle();

        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PathListActivity.this, PathEditActivity.class);
                intent.putExtra("KEY_TASK_ID", mTaskId);
                intent.putExtra("KEY_ORDER_ID", String.valueOf(mBlockTask.getOrderId()));
                // Uses the subtask type of the last entry whose record type is 1, or 0 if none has
                // it. For types (record 2, sub 5), (record 1, sub 3), (record 1, sub 7), the new
                // route gets subtask type 7.
                int subTaskType = 0;
                for (RegionOpType rot : mBlockTask.getTypeList()) {
                    if (rot.getRecord_type() == 1) {
                        subTaskType = rot.getSubtask_type();
                    }
                }
                intent.putExtra("KEY_SUB_TASK_TYPE", subTaskType);
                // Routes created here always have record type 1, the type that initData later
                // queries stored paths for.
                intent.putExtra("KEY_RECORD_TYPE", 1);
                intent.putExtra(PathEditActivity.KEY_EDIT_TYPE, PathEditActivity.EDIT_CREATE);
                startActivity(intent);
            }
        });

        // The order id is passed as a string, and the adapter parses it back to a long for its
        // operator.
        mAdapter = new PathsAdapter(this, mBlockTask.getZid(), mTaskId, String.valueOf(mBlockTask.getOrderId()), mBlockTask.getBlockName());

        ListView listView = findViewById(R.id.lv_path);
        listView.setAdapter(mAdapter);
    }

    private void initTitle() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("选择路线");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so the list reflects any insert or update
        // made in the edit screen.
        initData();
    }

    private void initData() {
        // For each type, record type 1 expands into one Route per PathItem stored for this order
        // and subtask type, which may be none. Every other record type becomes a single Route with
        // no PathItem. The emissions are synchronous, so the rows keep the order of the type list.
        // The repository query runs on the io thread because of subscribeOn.
        Observable.from(mBlockTask.getTypeList())
                .flatMap(new Func1<RegionOpType, Observable<Route>>() {
                    @Override
                    public Observable<Route> call(final RegionOpType regionOpType) {
                        final int recordType = regionOpType.getRecord_type();
                        if (recordType == 1) {
                            return Observable.from(
                                    PathItemRepository.instance().queryPathItemSync(String.valueOf(mBlockTask.getOrderId()), regionOpType.getSubtask_type()))
                                    .map(new Func1<PathItem, Route>() {
                                        @Override
                                        public Route call(PathItem pathItem) {
                                            return new Route(regionOpType, pathItem);
                                        }
                                    });
                        }
                        return Observable.just(new Route(regionOpType));
                    }
                })
                .collect(new Func0<List<Route>>() {
                    @Override
                    public List<Route> call() {
                        return new ArrayList<>(16);
                    }
                }, new Action2<List<Route>, Route>() {
                    @Override
                    public void call(List<Route> routeItems, Route item) {
                        routeItems.add(item);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber<List<Route>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // Errors are only passed to the base subscriber. The adapter keeps whatever
                    // rows it showed before.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<Route> routes) {
                        super.onNext(routes);
                        mAdapter.update(routes);
                    }
                });
    }
}

/*
 * Lists the tasks inside one task pack. The parent pack arrives as the "task_info" intent extra,
 * and its name becomes the screen title. Each time the screen resumes, the pack's task list is
 * fetched from the repository on an io thread and delivered on the main thread into a
 * RouteTaskItemAdapter. Tapping a row opens PackTaskDetailActivity with the tapped task and the
 * parent pack id. When the extra is missing, the list gets no adapter and no request is made.
 */
package com.tencent.easyearn.newlyroute.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.model.PkgBriefItem;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskRepository;
import com.tencent.easyearn.newlyroute.ui.detail.PackTaskDetailActivity;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;

import telbelio.Common;
import telbelio.Pkg;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmPackTaskListActivity extends BaseActivity {

    private RouteTaskItemAdapter mAdapter;

    /**
     * Parent pack read from the intent. It is null when the extra is absent, and every later step
     * checks for that before using it.
     */
    private PkgBriefItem fatherPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity_confirm_pack_task_list);
        // Must run first, because initTitle and initListView both read fatherPack.
        initIntent();
        initTitle();
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched here rather than in onCreate, so it is requested again every time
        // the screen returns to the foreground, for example after leaving the detail screen.
        getData();
    }

    private void initTitle() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (fatherPack != null) {
            ((TextView) findViewById(R.id.title)).setText(fatherPack.getPkgName());
        }
    }

    private void initIntent() {
        fatherPack = getIntent().getParcelableExtra("task_info");
    }

    private void initListView() {
        if (fatherPack == null) {
            return;
        }
        ListView listView = (ListView) findViewById(R.id.lvPackTaskList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ConfirmPackTaskListActivity.this, PackTaskDetailActivity.class);
                // The adapter holds Pkg.PkgMapInfo entries. The tapped one is wrapped in a
                // PkgBriefItem so it can travel as an intent extra beside the parent pack id.
                intent.putExtra("pack_select_task", new PkgBriefItem(mAdapter.getItem(position)));
                intent.putExtra("pack_task_id", fatherPack.getPackId());
                startActivity(intent);

            }
        });
        mAdapter = new RouteTaskItemAdapter(this);
        listView.setAdapter(mAdapter);
    }

    private void getData() {
        if (fatherPack == null) {
            return;
        }
        NewlyRouteTaskRepository
                .instance()
                .getPackTasks(fatherPack.getPackId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pkg.GetPackListRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or stream failures end here. The user gets a toast and the
                        // error is reported under the ROUTE module with the "get_pack_list" tag.
                        ToastUtil.toastStr("任务包详情获取失败！");
                        FeedBack.INSTANCE.report(e, Module.ROUTE, "get_pack_list");
                    }

                    @Override
                    public void onNext(Pkg.GetPackListRsp getPackListRsp) {
                        // A reply whose return code is not SUCCESS counts as a failure. The code
                        // is shown in the toast and the reply's message is reported, and the rows
                        // already shown stay as they were.
                        if (getPackListRsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            ToastUtil.toastStr("获取任务包详情失败:" + getPackListRsp.getRspMsg().getCode());
                            FeedBack.INSTANCE.report(getPackListRsp.getRspMsg(), Module.ROUTE, "get_pack_list");
                            return;
                        }
                        // An empty task list does not replace the current rows, so whatever was
                        // loaded before stays visible.
                        if (getPackListRsp.getPkgListList().size() != 0) {
                            mAdapter.setTasks(getPackListRsp.getPkgListList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}

/*
 * Shows a fixed list of questions as collapsible rows under a title bar with a back button.
 * onCreate inflates the layout, wires the title bar, builds the ListView with a RouteHelpAdapter
 * over the questions list, and then fills that list. The activity and the adapter share one list
 * object, so filling it and calling notifyDataSetChanged is what makes rows appear. Tapping a row
 * toggles its answer and turns its arrow, using the ViewHolder stored in the row's tag.
 */
package com.tencent.easyearn.poi.ui.me.help.commonquestion;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.poi.R;

import java.util.ArrayList;
import java.util.List;

import com.tencent.easyearn.personalcenter.model.RouteHelpItem;
public class CommonQuestionActivity extends BaseFragmentActivty {

    private RouteHelpAdapter adapter;
    private ListView listView;
    /**
     * The adapter is given this same instance, so it has to be changed in place and never
     * reassigned.
     */
    private List<RouteHelpItem> questions = new ArrayList<>();

    /**
     * Only the back arrow stays visible, and clicking it closes the activity.
     */
    private void setupTitleBar() {
        TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView back = (ImageView) findViewById(R.id.backBtn);

        leftBtn.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);
        title.setText(R.string.common_question);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupListView(){
        listView = (ListView) findViewById(R.id.list_view);
        listView.setVerticalScrollBarEnabled(false);
        // The adapter keeps this reference, and the list is still empty here, so no rows show
        // until loadQuestions runs.
        adapter = new RouteHelpAdapter(this, questions);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the ViewHolder the adapter stored when it inflated the row, so this
                // cast relies on every row coming from RouteHelpAdapter.getView.
                RouteHelpAdapter.ViewHolder holder = (RouteHelpAdapter.ViewHolder) view.getTag();
                // The arrow turns about its centre, so a 24×24 px arrow pivots at (12, 12) rather
                // than at its corner.
                float x0 = holder.arrow.getWidth()/2.0F;
                float y0 = holder.arrow.getHeight()/2.0F;

                // Expanded state lives only in the row view, not in the data; the adapter
                // collapses a row each time it binds it.
                if (holder.content.getVisibility() != View.VISIBLE) {
                    // Answer text is set only on expand.
                    holder.content.setText(questions.get(position).getUrl());
                    Animation rotateAnimation = new RotateAnimation(0, 90, x0, y0);
                    rotateAnimation.setDuration(100);
                    // Keeps the arrow at 90 degrees after the 100 ms run; the adapter clears the
                    // animation when it rebinds the row.
                    rotateAnimation.setFillAfter(true);
                    holder.arrow.startAnimation(rotateAnimation);
                    holder.content.setVisibility(View.VISIBLE);
                } else {
                    Animation rotateAnimation = new RotateAnimation(90, 0, x0, y0);
                    rotateAnimation.setDuration(100);
                    rotateAnimation.setFillAfter(true);
                    holder.arrow.startAnimation(rotateAnimation);
                    holder.content.setVisibility(View.GONE);
                }
            }
        });
    }
    private void loadQuestions() {
        // Clearing first makes a second call replace the seven entries instead of appending
        // duplicates.
        questions.clear();
        questions.add(new RouteHelpItem("1. 如何拍出最有效，最容易通过审核的照片", "a)位置：在地点门口拍，隔着马路拍不能通过！\n" +
                "b)时间：白天营业时间拍哟\nc)数量：至少一张清晰的正门脸，也可从不同角度拍两侧！", 1));
        questions.add(new RouteHelpItem("2. 门脸太小/太远/拍不清楚", "调整自己的距离或者相机放大，实在不清楚就甭拍了！", 1));
        questions.add(new RouteHelpItem("3. 审核通过了确没有钱", "a)灰色标识点已被抢拍，再拍也木有钱了！\nb)彩色标识点个别信息提示被抢拍的，再拍也木有钱了！\nc)注意看字，别重复开采，费力捞不着钱噢！", 1));
        questions.add(new RouteHelpItem("4. 地点在小区里，没有地址牌","先拍一张正门脸，再拍一张能看到该地点和小区名称的楼梯楼号也通过哦！", 1));
        questions.add(new RouteHelpItem("5. 不适合拍摄的地点","a)军事相关地：军事禁区、军用机场、部队基地等；\nb)国家公共安全单位：公安部门、消防安全部门、安全保密机关等；\nc)未开业或已停业、转让的店面。", 1));
        questions.add(new RouteHelpItem("6. 审核结果不满意","a)先翻翻新手引导、拍照要求、常见错误中有木有说明；\nb)还是不同意，可在该条数据后面选择申诉；\nc)如果无法申诉，可在”我的”中”淘金反馈“进行反馈。", 1));
        questions.add(new RouteHelpItem("7. 我用的不爽，在哪里可以提意见","a)App反馈：在 个人中心||设置||意见反馈 中进行反馈；\nb)论坛反馈：在企鹅汇图官网中有论坛可直接反馈问题；\nc)QQ群：在地点采集的QQ群里反馈吐槽自己的问题；\nd)微信群：官方微信敬请期待", 1));
        // The adapter must already exist here, which is why onCreate calls setupListView before
        // this method.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.poi_help_center_activity);

        // setContentView has to run first so the findViewById calls in these setup methods find
        // their views.
        setupTitleBar();
        setupListView();
        loadQuestions();

    }
}

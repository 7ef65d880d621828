/*
 * Lets the user tick task-type preferences on six checkboxes and returns the ticked set to the
 * caller. onCreate finds the checkboxes first, and then initData maps each PreferTaskType ordinal
 * to its box and ticks the types passed in under INTENT_KEY_PREFER_TASK_TYPE_LIST. Tapping the
 * title's right button rebuilds a list from the checked boxes and returns it as a RESULT_OK extra
 * under the same key. The back view finishes without setting any result.
 */
package com.tencent.easyearn.poiv2.ui.identity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.ProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class PreferTaskChoseActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_KEY_PREFER_TASK_TYPE_LIST = "prefer_task_type_list";

    private CheckBox cbBus;
    private CheckBox cbDistrict;
    private CheckBox cbIndoor;
    private CheckBox cbPoi;
    private CheckBox cbRoute;
    private CheckBox cbStreet;
    /**
     * Keyed by PreferTaskType ordinal; the only link between enum values and checkboxes, used both
     * to restore and to read the selection.
     */
    private SparseArray<CheckBox> typeToView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_layout_prefer_task_chose_activity);
        initTitle();
        // initView must run before initData, since the map stores the checkbox references that
        // initView looks up.
        initView();
        initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No setResult is made here, so the caller gets the default cancelled result.
            case R.id.view_back:
                finish();
                break;
            case R.id.txt_right:
                returnResult();
                break;
            default:
                break;
        }
    }

    private void initData() {
        typeToView = new SparseArray<>();
        // Each of the six types maps to exactly one checkbox; a type left out here could neither
        // be shown nor returned.
        typeToView.append(ProfileInfo.PreferTaskType.ROUTE.ordinal(), cbRoute);
        typeToView.append(ProfileInfo.PreferTaskType.POI.ordinal(), cbPoi);
        typeToView.append(ProfileInfo.PreferTaskType.BUS.ordinal(), cbBus);
        typeToView.append(ProfileInfo.PreferTaskType.INDOOR.ordinal(), cbIndoor);
        typeToView.append(ProfileInfo.PreferTaskType.SCAN_STREET.ordinal(), cbStreet);
        typeToView.append(ProfileInfo.PreferTaskType.DISTRICT.ordinal(), cbDistrict);

        List<ProfileInfo.PreferTaskType> preferTypeList = getIntent().getParcelableArrayListExtra(INTENT_KEY_PREFER_TASK_TYPE_LIST);
        // The caller must always supply this list, and an empty list leaves every box unticked.
        // Each entry must be one of the six mapped types, since its checkbox is looked up by
        // ordinal.
        for (ProfileInfo.PreferTaskType type : preferTypeList) {
            typeToView.get(type.ordinal()).setChecked(true);
        }

    }

    private void initTitle() {
        CommonTitleView titleView = findViewById(R.id.titleView);
        titleView.setTitle("任务类型偏好");
        titleView.setBackClickListener(this);
        titleView.setRightClickListener(this);
        TextView mTxtRight = titleView.mTxtRight;
        mTxtRight.setBackgroundResource(R.drawable.bg_common_title_right_button);
        mTxtRight.setTextColor(Color.WHITE);
        mTxtRight.setText("完成");
        mTxtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTxtRight.setTypeface(titleView.mTxtRight.getTypeface(), Typeface.BOLD);
        mTxtRight.setVisibility(View.VISIBLE);
    }

    private void initView() {
        cbPoi = findViewById(R.id.cbPoi);
        cbIndoor = findViewById(R.id.cbIndoor);
        cbStreet = findViewById(R.id.cbStreet);
        cbDistrict = findViewById(R.id.cbDistrict);
        cbRoute = findViewById(R.id.cbRoute);
        cbBus = findViewById(R.id.cbBus);
    }


    private void returnResult() {
        List<ProfileInfo.PreferTaskType> preferTypeList = new ArrayList<>();
        // SparseArray keeps its keys sorted, so the result is ordered by ordinal, not by the order
        // in which the boxes were ticked.
        for (int i = 0; i < typeToView.size(); i++) {
            if (typeToView.valueAt(i).isChecked()) {
                // Turns each checked box's ordinal key back into its PreferTaskType.
                preferTypeList.add(ProfileInfo.PreferTaskType.int2Enum(typeToView.keyAt(i)));
            }
        }
        Intent intent = new Intent();
        // The cast holds because preferTypeList is the ArrayList built above and its
        // PreferTaskType entries are Parcelable, as the incoming extra already requires.
        intent.putParcelableArrayListExtra(INTENT_KEY_PREFER_TASK_TYPE_LIST, (ArrayList<? extends Parcelable>) preferTypeList);
        setResult(RESULT_OK,intent);
        finish();

    }
}

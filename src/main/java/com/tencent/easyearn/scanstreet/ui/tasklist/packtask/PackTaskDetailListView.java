/*
 * Renders one group of a pack's streets: a header with the group's count, an operation button, and
 * rows that start at three and can expand to all. bindData takes a ViewData whose type 0, 1 or 2
 * picks the header text, the button label and the callback the button fires.
 * dispatchOperationClick hands the whole list to OnCustomClickListener for types 0 and 1 and calls
 * onUploadClick for type 2. Each street row reports its own task through onItemClick. bindData
 * uses the views found in initView, and row clicks call the listener without a null check.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.packtask;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.streetbasev2.widget.BaseLinearLayout;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.scanstreet.R;

import ralsaRix.streetOrderInPacket;

import java.util.ArrayList;

public class PackTaskDetailListView extends BaseLinearLayout {
    private TextView groupNameView;
    private LinearLayout itemContainer;
    private TextView operationButton;
    private TextView showAllButton;
    private View bottomLine;
    private OnCustomClickListener customClickListener;
    /**
     * Kept after bindData because the button, the toggle and the rows read it again on later
     * clicks.
     */
    private ViewData viewData;


    public PackTaskDetailListView(Context context) {
        super(context);
    }

    public PackTaskDetailListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackTaskDetailListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pack_task_detail_list_view;
    }

    @Override
    public void initView() {
        groupNameView = (TextView) findViewById(R.id.group_name);
        operationButton = (TextView) findViewById(R.id.btn_operation);
        operationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                streetOrderInPacket item = (streetOrderInPacket) v.getTag();
                customClickListener.onItemClick(item);
            }
        });
        operationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operation button routes to dispatchOperationClick, which picks the callback
                // by group type.
                dispatchOperationClick();
            }
        });

        showAllButton = (TextView) findViewById(R.id.btn_show_all);
        // The tag holds the toggle state: true means collapsed, so the next click expands.
        showAllButton.setTag(true);
        showAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShowAll();
            }
        });
        itemContainer = (LinearLayout) findViewById(R.id.layout_container);

        bottomLine = findViewById(R.id.bottom_line);
    }

    @Override
    public <T> void bindView(T entity) {
        bindData(entity);
    }

    public <T> void bindData(T data) {
        // Unchecked cast: anything other than a ViewData throws ClassCastException. A type outside
        // 0 to 2 leaves the header empty and the button text unchanged.
        viewData = (ViewData) data;
        String groupName = "";
        switch (viewData.mType) {
            case 0:
                groupName = mContext.getString(R.string.packtask_detail_waitcollect);
                operationButton.setText(mContext.getString(R.string.packtask_detail_operation_collect));
                break;
            case 1:
                groupName = mContext.getString(R.string.packtask_detail_waitedit);
                operationButton.setText(mContext.getString(R.string.packtask_detail_operation_edit));
                break;
            case 2:
                groupName = mContext.getString(R.string.packtask_detail_waitupload);
                operationButton.setText(mContext.getString(R.string.packtask_detail_operation_upload));
                break;
        }
        // The count is passed as a string argument into the header format resource, for example
        // "5" for five streets.
        groupNameView.setText(String.format(groupName, "" + viewData.mTaskList.size()));

        if (viewData.mType == 2) {
            showAllButton.setVisibility(VISIBLE);
        } else {
            showAllButton.setVisibility(viewData.mOnlyOneGroup ? VISIBLE : GONE);
        }
        // The show-all button ends up visible only for groups with more than three streets, for
        // example four or more.
        showAllButton.setVisibility(viewData.mTaskList.size() > 3 ? VISIBLE : GONE);

        // Shows at most the first three rows: 2 streets give 2 rows, 7 give 3.
        int length = 3 > viewData.mTaskList.size() ? viewData.mTaskList.size() : 3;
        for (int i = 0; i < length; ++i) {
            addItemView(viewData.mTaskList.get(i));
        }

        // The upload group gets the gray background unless it holds every street; all other groups
        // get orange.
        if (viewData.mType == 2 && !viewData.mOnlyOneGroup) {
            operationButton.setBackground(getResources().getDrawable(R.drawable.btn_gray_delete_selector));
        } else {
            operationButton.setBackground(getResources().getDrawable(R.drawable.btn_orange_selector));
        }

        // A group holding every street is expanded at once and its toggle is set to expanded and
        // hidden. For example, 7 of 7 streets adds rows 4 to 7 here.
        if (viewData.mOnlyOneGroup) {
            if (length < viewData.mTaskList.size()) {
                for (int i = length; i < viewData.mTaskList.size(); ++i) {
                    addItemView(viewData.mTaskList.get(i));
                }
            }
            showAllButton.setText(mContext.getString(R.string.packtask_detail_hide_all));
            showAllButton.setTag(false);
            showAllButton.setVisibility(GONE);
        }
        // The divider follows the show-all button's final visibility.
        bottomLine.setVisibility(showAllButton.getVisibility());
    }

    private void addItemView(streetOrderInPacket task) {
        // Each row stores its task in the name view's tag, so the shared click handler recovers
        // which street was tapped.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.pack_task_detail_list_item_view, null);
        TextView streetName = (TextView) itemView.findViewById(R.id.name);
        streetName.setText(task.getName());
        streetName.setTag(task);
        streetName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                streetOrderInPacket task = (streetOrderInPacket) v.getTag();
                customClickListener.onItemClick(task);
            }
        });
        itemContainer.addView(itemView);
    }

    public void setCustomClick(OnCustomClickListener customClick) {
        this.customClickListener = customClick;
    }

    /**
     * Type 0 fires onSelectStreet, 1 fires onEditStreets and 2 fires onUploadClick; other types or
     * a missing listener do nothing.
     */
    private void dispatchOperationClick() {
        switch (viewData.mType) {
            case 0:
                if (customClickListener != null) {
                    customClickListener.onSelectStreet(viewData.mTaskList);
                }
                break;
            case 1:
                if (customClickListener != null) {
                    customClickListener.onEditStreets(viewData.mTaskList);
                }
                break;
            case 2:
                if (customClickListener != null) {
                    customClickListener.onUploadClick();
                }
                break;
        }
    }

    private void toggleShowAll() {
        // Expanding appends rows from index 3 onward after the three already shown. Collapsing
        // clears the container and re-adds the first three. The button is visible only for more
        // than three streets, so indexes 0 to 2 exist.
        if ((Boolean) showAllButton.getTag()) {//点击显示全部
            for (int i = 3; i < viewData.mTaskList.size(); ++i) {
                addItemView(viewData.mTaskList.get(i));
            }
            showAllButton.setText(mContext.getString(R.string.packtask_detail_hide_all));
            showAllButton.setTag(false);
        } else {//点击隐藏
            itemContainer.removeAllViews();
            for (int i = 0; i < 3; ++i) {
                addItemView(viewData.mTaskList.get(i));
            }
            showAllButton.setTag(true);
            showAllButton.setText(mContext.getString(R.string.packtask_detail_show_all));
        }
    }

    /**
     * Callbacks a group raises; the activity implements all four with its shared listener.
     */
    public interface OnCustomClickListener {
        void onItemClick(streetOrderInPacket task);

        void onEditStreets(ArrayList<streetOrderInPacket> tasks);

        void onSelectStreet(ArrayList<streetOrderInPacket> tasks);

        void onUploadClick();
    }

    /**
     * Input for bindData. Type 0 to 2 selects the header, the button and the callback, and the
     * list is held by reference and read again on later clicks.
     */
    public static class ViewData implements UIData {
        public int mType;
        public ArrayList<streetOrderInPacket> mTaskList;
        public boolean mOnlyOneGroup = false;

        /**
         * @param onlyOneGroup 表示该类型的数据，是否只有一组。<br>
         *                     例如：整个打包任务只有一组待编辑列表。
         */
        public ViewData(int type, ArrayList<streetOrderInPacket> taskList, boolean onlyOneGroup) {
            mType = type;
            mTaskList = taskList;
            mOnlyOneGroup = onlyOneGroup;
        }
    }
}

/*
 * Owns the widgets of the divide-task photo list: a title bar, two tabs each with its own list and
 * adapter, a shared empty text, a locate button, a bottom bar with the complete button, and a
 * filter panel of radio buttons. It turns tab taps, item clicks, scroll state and filter choices
 * into calls on PictureDivideViewListener. It reads PictureData for the task name, edit list,
 * filter mode and last edited picture id. isWaitEditSelected records the current tab and decides
 * which list, bottom bar and locate button are shown.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.divider;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureData;

import java.util.List;

/**
 * 分单编辑页面 - 照片列表视图
 */
public class PictureDivideView {
    private Context context;
    private PictureData pictureData;

    private CommonTitleView titleView;
    private TextView waitEditTab;
    private TextView noShopTab;
    private View waitEditIndicator;
    private View noShopIndicator;

    private ListView waitEditList;
    private ListView noShopList;
    private TextView emptyText;
    private ImageView locateButton;

    private RelativeLayout bottomBar;
    private Button completeButton;
    private PictureDivideListAdapter waitEditAdapter;
    private PictureDivideListAdapter noShopAdapter;

    private LinearLayout filterLayout;
    private View layerView;
    private RadioGroup categoryGroup;
    private RadioButton allRadio;
    private RadioButton autoEditRadio;
    private RadioButton manualEditRadio;
    private RadioButton notEditRadio;

    /**
     * The handlers call this without a null check, so setListener must run before the user can tap
     * anything.
     */
    private PictureDivideViewListener listener;

    /**
     * Starts on the wait-edit tab. Only switchTab changes it.
     */
    private boolean isWaitEditSelected = true;

    public PictureDivideView(Context context, View rootView, PictureData pictureData) {
        this.context = context;
        this.pictureData = pictureData;

        titleView = (CommonTitleView) rootView.findViewById(R.id.view_title);
        // The back button casts the context to PictureDivideListActivity and finishes it.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PictureDivideListActivity) PictureDivideView.this.context).finish();
            }
        });
        titleView.setTitle(this.pictureData.mTaskName);

        waitEditTab = (TextView) rootView.findViewById(R.id.tv_wait_edit);
        waitEditTab.setOnClickListener(clickListener);
        noShopTab = (TextView) rootView.findViewById(R.id.tv_no_shop);
        noShopTab.setOnClickListener(clickListener);
        waitEditIndicator = rootView.findViewById(R.id.wait_edit_select);
        noShopIndicator = rootView.findViewById(R.id.no_shop_select);

        // One listener serves both lists and tells them apart by the parent's id. Any list other
        // than wait_edit_list is treated as the no-shop list.
        AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getId() == R.id.wait_edit_list) {
                    listener.onWaitEditItemClick(position);
                } else {
                    listener.onNoShopItemClick(position);
                }
            }
        };

        waitEditList = (ListView) rootView.findViewById(R.id.wait_edit_list);
        waitEditAdapter = new PictureDivideListAdapter(context);
        waitEditList.setAdapter(waitEditAdapter);
        waitEditList.setOnItemClickListener(listClickListener);
        // Only the wait-edit list gets the scroll listener, because the locate button applies only
        // to that tab.
        waitEditList.setOnScrollListener(scrollListener);

        noShopList = (ListView) rootView.findViewById(R.id.no_shop_list);
        noShopAdapter = new PictureDivideListAdapter(context);
        noShopList.setAdapter(noShopAdapter);
        noShopList.setOnItemClickListener(listClickListener);
        emptyText = (TextView) rootView.findViewById(R.id.txt_empty);

        locateButton = (ImageView) rootView.findViewById(R.id.iv_locate);
        locateButton.setOnClickListener(clickListener);
        // The tag holds the button's mode and starts at 0, so the first tap jumps to the last
        // edited picture.
        locateButton.setTag(0);

        bottomBar = (RelativeLayout) rootView.findViewById(R.id.layout_bottom_bar);
        completeButton = (Button) rootView.findViewById(R.id.btn_complete_edit);
        completeButton.setOnClickListener(clickListener);

        filterLayout = (LinearLayout) rootView.findViewById(R.id.bg_filter);
        categoryGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_category);
        categoryGroup.setOnCheckedChangeListener(checkedListener);

        allRadio = (RadioButton) rootView.findViewById(R.id.radiobtn_all);
        autoEditRadio = (RadioButton) rootView.findViewById(R.id.radiobtn_auto_edit);
        manualEditRadio = (RadioButton) rootView.findViewById(R.id.radiobtn_manual_auto);
        notEditRadio = (RadioButton) rootView.findViewById(R.id.radiobtn_not_edit);

        layerView = rootView.findViewById(R.id.layer);
        layerView.setOnClickListener(clickListener);

        // Sets the first visibility from the current data. With fewer than 10 edit pictures the
        // button stays invisible.
        updateLocateButton(false);
    }

    // tag 0: jump to the last edited picture; tag 1: jump back to the top
    private void scrollToLastEdited() {
        // The position found is an index into mEditList, not into a filtered list.
        // shouldShowLocate requires filter mode 99 for the button to appear at all. If the id is
        // not found, nothing scrolls and the mode stays 0.
        int curentMode = (int) locateButton.getTag();
        if (curentMode == 0) {
            int position = -1;
            for (int i = 0; i < pictureData.mEditList.size(); i++) {
                // Calling equals on mLastEditedPicId means an entry with a null id simply fails to
                // match.
                if (pictureData.mLastEditedPicId.equals(pictureData.mEditList.get(i).id)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                waitEditList.smoothScrollToPositionFromTop(position, 0);

                // After the jump the icon and tag switch, so the next tap scrolls to row 0 and
                // switches them back.
                locateButton.setImageResource(R.drawable.bg_btn_to_top);
                locateButton.setTag(1);
            }
        } else if (curentMode == 1) {
            waitEditList.smoothScrollToPosition(0);

            locateButton.setImageResource(R.drawable.bg_btn_last_position);
            locateButton.setTag(0);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_wait_edit) {
                onTabSelected(true);
            } else if (id == R.id.tv_no_shop) {
                onTabSelected(false);
            } else if (id == R.id.btn_complete_edit) {
                listener.onCompleteClick();
            } else if (id == R.id.iv_locate) {
                scrollToLastEdited();
            } else if (id == R.id.layer) {
                filterLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Tapping wait-edit while it is already selected toggles the filter panel: it closes the panel
     * if open, otherwise it asks the listener, which counts the pictures and opens it. Every other
     * case goes to switchTab; re-tapping the selected no-shop tab just redraws it.
     */
    private void onTabSelected(boolean isWaitEdit) {
        if (isWaitEditSelected && isWaitEdit) {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                filterLayout.setVisibility(View.GONE);
            } else {
                listener.onFilterClick();
            }
        } else {
            switchTab(isWaitEdit);
            // Locate visibility depends on the tab, so it is recomputed after every switch.
            updateLocateButton(false);
        }
    }

    private void switchTab(boolean isWaitEdit) {
        isWaitEditSelected = isWaitEdit;
        if (isWaitEdit) {
            waitEditTab.setTextColor(context.getResources().getColor(R.color.font_blue));
            noShopTab.setTextColor(context.getResources().getColor(R.color.font_gray));
            // The empty text is shared by both tabs, so each tab uses its own adapter's count to
            // decide whether the text replaces its list.
            if (waitEditAdapter.getCount() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                waitEditList.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                waitEditList.setVisibility(View.VISIBLE);
            }
            noShopList.setVisibility(View.GONE);

            waitEditIndicator.setVisibility(View.VISIBLE);
            noShopIndicator.setVisibility(View.GONE);

            bottomBar.setVisibility(View.VISIBLE);
        } else {
            waitEditTab.setTextColor(context.getResources().getColor(R.color.font_gray));
            noShopTab.setTextColor(context.getResources().getColor(R.color.font_blue));
            waitEditList.setVisibility(View.GONE);
            if (noShopAdapter.getCount() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                noShopList.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                noShopList.setVisibility(View.VISIBLE);
            }

            waitEditIndicator.setVisibility(View.GONE);
            noShopIndicator.setVisibility(View.VISIBLE);

            // The no-shop tab hides the complete bar and closes any open filter panel, since the
            // filter only applies to the edit list.
            bottomBar.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
        }
    }

    private void updateLocateButton(boolean scrolling) {
        locateButton.setVisibility(shouldShowLocate(scrolling) ? View.VISIBLE : View.INVISIBLE);
    }

    // edit mode 99 means the "all" filter is selected
    private boolean shouldShowLocate(boolean scrolling) {
        // Example: on the wait-edit tab with 12 edit pictures, filter 99, the list at rest and a
        // saved id, the button shows. With 9 pictures or during a fling it is INVISIBLE, which
        // keeps its layout space.
        return isWaitEditSelected && pictureData.mEditList.size() >= 10
            && pictureData.mDividePicEditMode == 99 && !scrolling && !TextUtils.isEmpty(pictureData.mLastEditedPicId);
    }

    /**
     * Each label becomes the string resource followed by the count in parentheses, for example 12
     * gives "(12)" after the label. Only this method makes the panel visible, so the counts are
     * refreshed each time it opens.
     */
    public void setCounts(int allCount, int autoEditCount, int manualEditCount, int notEditCount) {
        allRadio.setText(context.getString(R.string.divide_task_picture_all) + "(" + allCount + ")");
        autoEditRadio.setText(context.getString(R.string.divide_task_picture_auto_edit) + "(" + autoEditCount + ")");
        manualEditRadio.setText(context.getString(R.string.divide_task_picture_manual_edit) + "(" + manualEditCount + ")");
        notEditRadio.setText(context.getString(R.string.divide_task_picture_not_edit) + "(" + notEditCount + ")");
        filterLayout.setVisibility(View.VISIBLE);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any state other than idle, whether touch scrolling or a fling, hides the button. It
            // reappears when the list comes to rest.
            boolean scrolling = true;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrolling = false;
            }
            updateLocateButton(scrolling);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Radio ids map to edit modes 99 to 102. The panel then closes and the locate button
            // is recomputed, since it shows only under 99. An unmatched id still closes the panel
            // without notifying the listener.
            if (checkedId == R.id.radiobtn_all) {
                listener.onFilterChanged(99);
            } else if (checkedId == R.id.radiobtn_auto_edit) {
                listener.onFilterChanged(100);
            } else if (checkedId == R.id.radiobtn_manual_auto) {
                listener.onFilterChanged(101);
            } else if (checkedId == R.id.radiobtn_not_edit) {
                listener.onFilterChanged(102);
            }
            filterLayout.setVisibility(View.GONE);
            updateLocateButton(false);
        }
    };

    public void setListener(PictureDivideViewListener listener) {
        this.listener = listener;
    }

    /**
     * Updates only the wait-edit adapter and its empty state. Unlike setItems it does not go
     * through switchTab.
     */
    public void setWaitEditItems(List<StreetTaskCollectPicDTO> items) {
        waitEditAdapter.setItems(items);
        if (ListUtil.isEmpty(items)) {
            emptyText.setVisibility(View.VISIBLE);
            waitEditList.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            waitEditList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces both adapters' data and redraws the current tab through switchTab, so the empty
     * text and list visibility follow the new counts.
     */
    public void setItems(List<StreetTaskCollectPicDTO> waitEditItems, List<StreetTaskCollectPicDTO> noShopItems) {
        waitEditAdapter.setItems(waitEditItems);
        noShopAdapter.setItems(noShopItems);

        switchTab(isWaitEditSelected);
    }

    /**
     * Each index is a row position in the list that was tapped.
     */
    public interface PictureDivideViewListener {
        void onWaitEditItemClick(int index);

        void onNoShopItemClick(int index);

        void onCompleteClick();

        void onFilterClick();

        void onFilterChanged(int editMode);
    }
}

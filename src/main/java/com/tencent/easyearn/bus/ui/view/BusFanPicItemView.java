/*
 * A reusable form that shows and edits the data collected for one bus route station, held in a
 * FanStationItem. updateView binds the view to an item: it stores the item as the tag of the next
 * button, writes saved comment text, fee, ticket type and checkbox selections into the widgets,
 * and installs listeners that write edits back into the item. Checkbox groups are kept in three
 * Integer-to-Boolean maps, one per station type, and each change rebuilds a "|"-separated
 * selection string on the item. Two photo grids run through BusFanCollectPicAdapter, whose
 * callbacks launch camera, preview and video screens through the hosting BusFanCollectActivity.
 * init must be called before updateView so that activity reference is set.
 */
package com.tencent.easyearn.bus.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.bus.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.bus.camera.activity.ShowVideoActivity;
import com.tencent.easyearn.bus.camera.activity.VideoRecordActivity;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.util.PictureItem2BeanUtil;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.ui.BusFanCollectActivity;
import com.tencent.easyearn.bus.ui.adapter.BusFanCollectPicAdapter;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.common.widget.ScrollEditTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A LinearLayout that inflates its own content and is bound to one station at a time; calling
 * updateView again rebinds the same widgets to another item.
 */
public class BusFanPicItemView extends LinearLayout {
    /**
     * Column count of both photo grids; it drives the layout manager and the per-column offsets in
     * the item decoration.
     */
    private static final int SPAN_COUNT = 4;
    private Context mContext;
    private CheckBox mFirstCheckBox1;
    private CheckBox mFirstCheckBox2;
    private CheckBox mFirstCheckBox3;
    private CheckBox mFirstCheckBox4;
    private CheckBox mFirstCheckBox5;
    private CheckBox mFirstCheckBox6;
    private ScrollEditTextView mCommentView;
    private Button mNextButton;
    private RecyclerView mRecyclerView;
    private RecyclerView mTicketRecyclerView;
    private BusFanCollectPicAdapter mAdapter;
    private ImageView mTicketFoldImg;
    private LinearLayout mTicketTitleLayout;
    private LinearLayout mTicketContentLayout;
    private ImageView mMidCommentFoldImg;
    private LinearLayout mMidStationCommentLayout;
    private LinearLayout mMidStationCommentRg;
    private CheckBox mMidCheckBox1;
    private CheckBox mMidCheckBox2;
    private CheckBox mMidCheckBox3;
    private CheckBox mMidCheckBox4;
    private CheckBox mMidCheckBox5;
    private CheckBox mMidCheckBox6;
    private CheckBox mMidCheckBox7;
    private CheckBox mMidCheckBox8;
    private CheckBox mMidCheckBox9;
    private CheckBox mMidCheckBox10;
    private ImageView mFirstCommentFoldImg;
    private LinearLayout mFirstStationCommentLayout;
    private LinearLayout mFirstStationCommentRg;
    private ImageView mEndCommentFoldImg;
    private LinearLayout mEndStationCommentLayout;
    private LinearLayout mEndStationCommentRg;
    private CheckBox mEndCheckBox1;
    private CheckBox mEndCheckBox2;
    private CheckBox mEndCheckBox3;
    private CheckBox mEndCheckBox4;
    private CheckBox mEndCheckBox5;
    private CheckBox mEndCheckBox6;
    private BusFanCollectPicAdapter mTicketAdapter;
    private RadioGroup mTicketRadioGroup;
    private RadioButton mTicketHighBtn;
    private RadioButton mTicketSpecialBtn;
    /**
     * Checked state per checkbox number for the middle-station comment group; only keys whose box
     * fired a change are present, and the map is rebuilt from the listeners each time updateView
     * runs.
     */
    private HashMap<Integer, Boolean> mMidStationCommentHashMap = new HashMap<>();
    private HashMap<Integer, Boolean> mFirstStationCommentHashMap = new HashMap<>();
    private HashMap<Integer, Boolean> mEndStationCommentHashMap = new HashMap<>();
    /**
     * Set by init and used by every adapter callback to launch screens and reach the controller,
     * so it must be set before updateView creates the adapters.
     */
    private BusFanCollectActivity mActivity;
    private EditText mApplyTicketFeeEditText;
    /**
     * Notified when one of the three comment sections is expanded or collapsed; the ticket section
     * does not call it.
     */
    private CommentLayoutOpenCloseListener mCommentLayoutOpenCloseListener;

    /**
     * Inflation constructor; like the code-only constructor it builds the widget tree at once, so
     * findViewById results are ready before init is called.
     */
    public BusFanPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BusFanPicItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Entry point for a new view: the cast means the activity must be a BusFanCollectActivity,
     * otherwise a ClassCastException is thrown before any binding happens.
     */
    public void init(Activity activity, FanStationItem item) {
        mActivity = (BusFanCollectActivity) activity;
        updateView(item);
    }

    /**
     * Stores the single listener; a later call replaces it.
     */
    public void setOnCommentOpenCloseListener(CommentLayoutOpenCloseListener listener) {
        this.mCommentLayoutOpenCloseListener = listener;
    }

    /**
     * Inflates the layout into this view, looks up the widgets that stay fixed across items, and
     * wires the fold toggles for the four collapsible sections; checkboxes and their listeners are
     * looked up in updateView instead.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bus_fan_collect_pic_view, this);
        mCommentView = (ScrollEditTextView) findViewById(R.id.tv_comment);
        mNextButton = (Button) findViewById(R.id.bt_collect_cmp);
        mRecyclerView = (RecyclerView) findViewById(R.id.pic_recycleview);
        // A zero change duration makes notifyDataSetChanged redraw changed cells at once instead
        // of animating them.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setFocusable(false);
        // The grids are sized by their parent, not by item count, so adapter updates do not
        // trigger a size relayout of the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);

        mTicketRecyclerView = (RecyclerView) findViewById(R.id.ticket_recycleview);
        mTicketRecyclerView.getItemAnimator().setChangeDuration(0);
        mTicketRecyclerView.setFocusable(false);
        mTicketRecyclerView.setHasFixedSize(true);

        mFirstStationCommentLayout = (LinearLayout) findViewById(R.id
                .first_station_comment_title_layout);
        mFirstStationCommentRg = (LinearLayout) findViewById(R.id.first_station_comment_rg);
        mFirstCommentFoldImg = (ImageView) findViewById(R.id.first_comment_fold_img);
        // Each fold arrow's Boolean tag is the expanded flag read by showOrHideChildLayout and
        // updateLayout; false means collapsed, and the tag must be a Boolean or the casts there
        // fail.
        mFirstCommentFoldImg.setTag(false);
        mFirstStationCommentLayout.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                showOrHideChildLayout(mFirstCommentFoldImg, mFirstStationCommentRg);
                // The listener is called after the toggle, so the receiver sees the section
                // already shown or hidden.
                mCommentLayoutOpenCloseListener.onLayoutClick();
            }
        });

        mMidStationCommentLayout = (LinearLayout) findViewById(R.id.station_comment_title_layout);
        mMidStationCommentRg = (LinearLayout) findViewById(R.id.station_comment_rg);

        mMidCommentFoldImg = (ImageView) findViewById(R.id.comment_fold_img);
        mMidCommentFoldImg.setTag(false);
        mMidStationCommentLayout.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                showOrHideChildLayout(mMidCommentFoldImg, mMidStationCommentRg);
                mCommentLayoutOpenCloseListener.onLayoutClick();
            }
        });

        mTicketTitleLayout = (LinearLayout) findViewById(R.id.ticket_title_layout);
        mTicketRadioGroup = (RadioGroup) findViewById(R.id.ticket_rg);
        mTicketHighBtn = (RadioButton) findViewById(R.id.rd_high);
        mTicketSpecialBtn = (RadioButton) findViewById(R.id.rd_special);

        mTicketFoldImg = (ImageView) findViewById(R.id.fold_img);
        mApplyTicketFeeEditText = (EditText) findViewById(R.id.apply_ticke_fee_edittext);
        mTicketFoldImg.setTag(false);
        mTicketContentLayout = (LinearLayout) findViewById(R.id.ticket_content_layout);
        // The ticket section toggles like the comment sections but does not notify the open/close
        // listener.
        mTicketTitleLayout.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                showOrHideChildLayout(mTicketFoldImg, mTicketContentLayout);
            }
        });

        mEndStationCommentLayout = (LinearLayout) findViewById(R.id
                .end_station_comment_title_layout);
        mEndStationCommentRg = (LinearLayout) findViewById(R.id.end_station_comment_rg);
        mEndCommentFoldImg = (ImageView) findViewById(R.id.end_comment_fold_img);
        mEndCommentFoldImg.setTag(false);
        mEndStationCommentLayout.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                showOrHideChildLayout(mEndCommentFoldImg, mEndStationCommentRg);
                mCommentLayoutOpenCloseListener.onLayoutClick();
            }
        });

        // Both grids get the same non-scrolling four-column layout and spacing.
        initRecyclerView(mRecyclerView);
        initRecyclerView(mTicketRecyclerView);
    }

    /**
     * Rebinds every widget to the given item and writes user edits back into it; reading from the
     * widgets always goes through the item held as the next button's tag.
     */
    public void updateView(FanStationItem item) {
        // The tag is set first, so any text watcher still attached that fires during the setText
        // calls below already reads and writes the new item.
        mNextButton.setTag(item);
        mCommentView.setText(item.getStationComment());
        mCommentView.setNeedScroll(true);
        // Limits the free-text station comment to 100 characters.
        mCommentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // The previous binding's watcher is kept as the comment view's tag so it can be removed
        // here and replaced, which keeps one watcher on the field per bind.
        if (mCommentView.getTag() instanceof TextWatcher) {
            mCommentView.removeTextChangedListener((TextWatcher) mCommentView.getTag());
        }

        // Checkbox lookups and listeners are redone on each bind; setOnCheckedChangeListener
        // replaces the old listener, so each box then writes into the newly bound item.
        mFirstCheckBox1 = (CheckBox) findViewById(R.id.first_checkbox1);
        mFirstCheckBox2 = (CheckBox) findViewById(R.id.first_checkbox2);
        mFirstCheckBox3 = (CheckBox) findViewById(R.id.first_checkbox3);
        mFirstCheckBox4 = (CheckBox) findViewById(R.id.first_checkbox4);
        mFirstCheckBox5 = (CheckBox) findViewById(R.id.first_checkbox5);
        mFirstCheckBox6 = (CheckBox) findViewById(R.id.first_checkbox6);
        // Each first-station box records its number and checked state, then rebuilds
        // item.firstStationCommentType from the whole map; boxes 2 and 5 checked give a string
        // containing the tokens 2 and 5, each followed by "|".
        mFirstCheckBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mFirstStationCommentHashMap.put(1, isChecked);
            updateFirstStationCommentType(item, mFirstStationCommentHashMap);
        });
        mFirstCheckBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mFirstStationCommentHashMap.put(2, isChecked);
            updateFirstStationCommentType(item, mFirstStationCommentHashMap);
        });
        mFirstCheckBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mFirstStationCommentHashMap.put(3, isChecked);
            updateFirstStationCommentType(item, mFirstStationCommentHashMap);
        });
        mFirstCheckBox4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mFirstStationCommentHashMap.put(4, isChecked);
            updateFirstStationCommentType(item, mFirstStationCommentHashMap);
        });
        mFirstCheckBox5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mFirstStationCommentHashMap.put(5, isChecked);
            updateFirstStationCommentType(item, mFirstStationCommentHashMap);
        });
        mFirstCheckBox6.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mFirstStationCommentHashMap.put(6, isChecked);
            updateFirstStationCommentType(item, mFirstStationCommentHashMap);
        });

        // Copies the trimmed comment text into the item and marks it changed only when the text
        // differs from the item's previous comment.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The item is taken from the button tag instead of the captured parameter, so the
                // watcher follows whichever item is bound when it fires.
                FanStationItem fanStationItem = (FanStationItem) mNextButton.getTag();
                String comment = fanStationItem.getStationComment();
                fanStationItem.setComment(s.toString().trim());
                // The comparison runs on the value read before setComment, so typing then deleting
                // back to the saved text leaves isContentChanged as it was.
                if (!comment.equals(s.toString().trim())) {
                    fanStationItem.isContentChanged = true;
                }
            }
        };

        // A fee of 0 leaves the field untouched; any other value is shown in Java's double form,
        // so 12 appears as "12.0".
        if (item.ticketFee != 0) {
            mApplyTicketFeeEditText.setText(item.ticketFee + "");
        }
        // Parses the fee text into the bound item on every edit; text that is not a number sets
        // the fee to 0 instead of keeping the old value.
        mApplyTicketFeeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FanStationItem fanStationItem = (FanStationItem) mNextButton.getTag();
                try {
                    String fee = fanStationItem.ticketFee + "";
                    // The old fee is turned into a string first and compared with the new text as
                    // typed, so changing "12.0" to "13" marks the item changed.
                    fanStationItem.ticketFee = Double.parseDouble(s.toString());
                    if (!fee.equals(s.toString().trim())) {
                        fanStationItem.isContentChanged = true;
                    }
                } catch (Exception e) {
                    fanStationItem.ticketFee = 0;
                }
            }
        });

        // The ten middle-station boxes are looked up by radiobutton ids but used as CheckBox, so
        // each can be checked on its own like the other groups.
        mMidCheckBox1 = (CheckBox) findViewById(R.id.radiobutton1);
        mMidCheckBox2 = (CheckBox) findViewById(R.id.radiobutton2);
        mMidCheckBox3 = (CheckBox) findViewById(R.id.radiobutton3);
        mMidCheckBox4 = (CheckBox) findViewById(R.id.radiobutton4);
        mMidCheckBox5 = (CheckBox) findViewById(R.id.radiobutton5);
        mMidCheckBox6 = (CheckBox) findViewById(R.id.radiobutton6);
        mMidCheckBox7 = (CheckBox) findViewById(R.id.radiobutton7);
        mMidCheckBox8 = (CheckBox) findViewById(R.id.radiobutton8);
        mMidCheckBox9 = (CheckBox) findViewById(R.id.radiobutton9);
        mMidCheckBox10 = (CheckBox) findViewById(R.id.radiobutton10);
        mMidCheckBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(1, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(2, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(3, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(4, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(5, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox6.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(6, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox7.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(7, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox8.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(8, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox9.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(9, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });
        mMidCheckBox10.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMidStationCommentHashMap.put(10, isChecked);
            updateMidStationCommentType(item, mMidStationCommentHashMap);
        });

        // Maps the two radio buttons to ticketType 1 and 2; a cleared group fires with no match
        // and leaves the type unchanged.
        mTicketRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            FanStationItem fanStationItem = (FanStationItem) mNextButton.getTag();
            if (checkedId == R.id.rd_high) {
                item.ticketType = 1;
            } else if (checkedId == R.id.rd_special) {
                item.ticketType = 2;
            }
        });
        // The watcher is attached only after the text was set at the top, so loading the saved
        // comment does not fire it, and it is stored as the tag for removal on the next bind.
        mCommentView.addTextChangedListener(textWatcher);
        mCommentView.setTag(textWatcher);

        mEndCheckBox1 = (CheckBox) findViewById(R.id.end_checkbox1);
        mEndCheckBox2 = (CheckBox) findViewById(R.id.end_checkbox2);
        mEndCheckBox3 = (CheckBox)
                findViewById(R.id.end_checkbox3);
        mEndCheckBox4 = (CheckBox)
                findViewById(R.id.end_checkbox4);
        mEndCheckBox5 = (CheckBox)
                findViewById(R.id.end_checkbox5);
        mEndCheckBox6 = (CheckBox)
                findViewById(R.id.end_checkbox6);
        // End-station boxes follow the same pattern and rebuild item.endStationCommentType.
        mEndCheckBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mEndStationCommentHashMap.put(1, isChecked);
            updateEndStationCommentType(item, mEndStationCommentHashMap);
        });
        mEndCheckBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mEndStationCommentHashMap.put(2, isChecked);
            updateEndStationCommentType(item, mEndStationCommentHashMap);
        });
        mEndCheckBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mEndStationCommentHashMap.put(3, isChecked);
            updateEndStationCommentType(item, mEndStationCommentHashMap);
        });
        mEndCheckBox4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mEndStationCommentHashMap.put(4, isChecked);
            updateEndStationCommentType(item, mEndStationCommentHashMap);
        });
        mEndCheckBox5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mEndStationCommentHashMap.put(5, isChecked);
            updateEndStationCommentType(item, mEndStationCommentHashMap);
        });
        mEndCheckBox6.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mEndStationCommentHashMap.put(6, isChecked);
            updateEndStationCommentType(item, mEndStationCommentHashMap);
        });

        // station type: 0 = first, 1 = end, 2 = middle
        mNextButton.setText(item.getStationType() == 1 ? "完成采集" : "下一站");
        // The button stays disabled until the item's collect state reaches 1 or higher.
        mNextButton.setEnabled(item.getCollectState() >= 1);
        // Hides the keyboard, then hands control to the activity's controller: an end station
        // completes collection, any other type moves to the next station.
        mNextButton.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                ScreenUtil.hideSoftInput(mCommentView.getContext(), mCommentView);
                FanStationItem fanStationItem = (FanStationItem) mNextButton.getTag();
                if (fanStationItem.getStationType() == 1) {
                    mActivity.getController().completeCollect(fanStationItem.getStationIndex());
                } else {
                    // For a middle station the comment string is rebuilt from the map once more
                    // before moving on, so the item carries the current selection.
                    if (fanStationItem.getStationType() == 2) {
                        updateMidStationCommentType(fanStationItem, mMidStationCommentHashMap);
                    }
                    mActivity.getController().toCollectNext(fanStationItem.getStationIndex());
                }
            }
        });

        // Visibility depends only on the station type and the fold tags, and is set before the
        // selections are restored.
        updateLayout(item);
        LogUtils.d("fanview", "fanstaion:" + item.getStationIndex() + "--first:" + item
                .firstStationCommentType + "--mid:" + item.stationCommentType + "--end:" + item
                .endStationCommentType + "--ticktype:" + item.ticketType);
        // The maps are emptied before restoring so selections left by the previous item do not
        // leak into this one; the checkbox listeners then refill them as boxes change.
        mFirstStationCommentHashMap.clear();
        mMidStationCommentHashMap.clear();
        mEndStationCommentHashMap.clear();
        // Each init call first unchecks its boxes, then checks those named in the saved string;
        // every real state change fires the listener, which updates the map and rewrites the
        // item's string, ending with the same selection that was saved.
        initFirstStationCommentType(item.firstStationCommentType);
        initMidStationCommentType(item.stationCommentType);
        initEndStationCommentType(item.endStationCommentType, item.ticketType);
        // The adapters are created on the first bind and given the new item on later binds.
        initNormalAdapter(item);
        initTicketAdapter(item);
    }

    /**
     * Returns the first entry of the main photo grid's list, or null when that list is null or
     * empty.
     */
    public PictureItem getFirstItem() {
        if (mAdapter.getPicList() != null && mAdapter.getPicList().size() > 0) {
            return mAdapter.getPicList().get(0);
        }
        return null;
    }

    /**
     * Shows exactly one comment section for the station type: first for 0, end plus ticket for 1,
     * middle for 2; other types leave visibility as it was.
     */
    private void updateLayout(FanStationItem item) {
        // First station: ticket, end and middle sections are hidden and the first section follows
        // its fold tag.
        if (item.getStationType() == 0) {
            mTicketTitleLayout.setVisibility(GONE);
            mTicketContentLayout.setVisibility(GONE);
            mEndStationCommentLayout.setVisibility(GONE);
            mEndStationCommentRg.setVisibility(GONE);
            mMidStationCommentLayout.setVisibility(GONE);
            mMidStationCommentRg.setVisibility(GONE);
            mFirstStationCommentLayout.setVisibility(VISIBLE);
            mFirstStationCommentRg.setVisibility(VISIBLE);
            // The fold tag decides the content visibility and arrow icon, overriding the VISIBLE
            // set just above, so an expanded section stays expanded when the view is rebound.
            if ((boolean) mFirstCommentFoldImg.getTag()) {
                mFirstCommentFoldImg.setImageResource(R.drawable.bus_arrow_up);
                mFirstStationCommentRg.setVisibility(VISIBLE);
            } else {
                mFirstCommentFoldImg.setImageResource(R.drawable.bus_arrow_down);
                mFirstStationCommentRg.setVisibility(GONE);
            }
        } else if (item.getStationType() == 1) {
            // End station: the ticket title is always shown and its content follows its own fold
            // tag, independent of the end comment section.
            mTicketTitleLayout.setVisibility(VISIBLE);
            if ((boolean) mTicketFoldImg.getTag()) {
                mTicketFoldImg.setImageResource(R.drawable.bus_arrow_up);
                mTicketContentLayout.setVisibility(VISIBLE);
            } else {
                mTicketFoldImg.setImageResource(R.drawable.bus_arrow_down);
                mTicketContentLayout.setVisibility(GONE);
            }
            mMidStationCommentLayout.setVisibility(GONE);
            mMidStationCommentRg.setVisibility(GONE);
            mFirstStationCommentLayout.setVisibility(GONE);
            mFirstStationCommentRg.setVisibility(GONE);
            mEndStationCommentLayout.setVisibility(VISIBLE);
            mEndStationCommentRg.setVisibility(VISIBLE);
            if ((boolean) mEndCommentFoldImg.getTag()) {
                mEndCommentFoldImg.setImageResource(R.drawable.bus_arrow_up);
                mEndStationCommentRg.setVisibility(VISIBLE);
            } else {
                mEndCommentFoldImg.setImageResource(R.drawable.bus_arrow_down);
                mEndStationCommentRg.setVisibility(GONE);
            }
        } else if (item.getStationType() == 2) {
            // Middle station: only the middle comment title is forced visible; its content follows
            // the fold tag.
            mTicketTitleLayout.setVisibility(GONE);
            mTicketContentLayout.setVisibility(GONE);
            mMidStationCommentLayout.setVisibility(VISIBLE);
            mFirstStationCommentLayout.setVisibility(GONE);
            mFirstStationCommentRg.setVisibility(GONE);
            mEndStationCommentLayout.setVisibility(GONE);
            mEndStationCommentRg.setVisibility(GONE);
            if ((boolean) mMidCommentFoldImg.getTag()) {
                mMidCommentFoldImg.setImageResource(R.drawable.bus_arrow_up);
                mMidStationCommentRg.setVisibility(VISIBLE);
            } else {
                mMidCommentFoldImg.setImageResource(R.drawable.bus_arrow_down);
                mMidStationCommentRg.setVisibility(GONE);
            }
        }
    }

    /**
     * Flips the Boolean tag on the arrow and sets the arrow icon and content visibility to match;
     * up arrow with visible content means expanded.
     */
    private void showOrHideChildLayout(ImageView button, LinearLayout linearLayout) {
        if ((boolean) button.getTag()) {
            button.setImageResource(R.drawable.bus_arrow_down);
            button.setTag(false);
            linearLayout.setVisibility(View.GONE);
        } else {
            button.setImageResource(R.drawable.bus_arrow_up);
            button.setTag(true);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up a four-column grid that never scrolls itself, so all rows are laid out, and adds
     * even horizontal gaps plus a row gap.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        // Both scroll directions report false, so touch scrolling on the grid never moves it.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Free width left after four items and 74dp of margins, split into three inter-column
        // gaps; for example 1080px screen, 200px items and 222px margins give (1080 - 800 - 222) /
        // 3 = 19.
        int gaps = (ScreenUtil.getScreenWidth(mContext) - mContext.getResources()
                .getDimensionPixelSize(R.dimen.bus_pic_item_width) * 4 - ScreenUtil.dip2px
                (mContext, 74)) / 3;
        // Vertical gap placed above every row after the first.
        int gaps_h = mContext.getResources().getDimensionPixelSize(R.dimen.bus_pic_item_gap_h);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public synchronized void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                                    RecyclerView.State state) {
                // Offsets come from the layout position, so column index is position modulo
                // SPAN_COUNT.
                int itemPosition = parent.getChildLayoutPosition(view);
                // Left offset grows and right offset shrinks across the row; with gaps 19, gaps /
                // 4 is 4 by integer division, so column 0 gets left 0 and right 12, column 3 left
                // 12 and right 0, and every cell loses 12px in total.
                outRect.left = gaps / SPAN_COUNT * (itemPosition % SPAN_COUNT);
                outRect.right = gaps / SPAN_COUNT * (SPAN_COUNT - (itemPosition % SPAN_COUNT) - 1);
                // Positions 0 to 3 form the first row and get no top gap.
                if (itemPosition < SPAN_COUNT) {
                    outRect.top = 0;
                } else {
                    outRect.top = gaps_h;
                }
            }
        });
    }

    /**
     * Creates the main photo grid adapter with its event callbacks on first use; later calls feed
     * the new item to the same adapter and redraw all cells.
     */
    private void initNormalAdapter(FanStationItem item) {
        if (null == mAdapter) {
            // The callbacks receive the item from the adapter, and launch screens with distinct
            // request codes so the activity can tell the results apart.
            mAdapter = new BusFanCollectPicAdapter(mActivity, item, 1);
            mAdapter.setOnEventListener(new BusFanCollectPicAdapter.OnEventListener() {
                @Override
                public void onTakeVideo(FanStationItem item, int pos) {
                    // Records a video into the order's picture directory for this station.
                    VideoRecordActivity.launch(mActivity, item.getOrderId(), BusConstant
                            .getTaskPicDir(item.getOrderId()), item.getStationIndex(),
                            107, true);
                }

                @Override
                public void onTakePhoto(FanStationItem item, int pos) {
                    // Without camera permission the request is started and the tap is dropped; the
                    // user must tap again after granting.
                    if (!PermissionObject.hasCameraPermissions()) {
                        PermissionObject.applyCameraPermission(mActivity);
                        return;
                    }
                    // Picks the caption, the number of photos allowed in one capture and the
                    // picture type from station type and tapped slot; unmatched types keep an
                    // empty caption, type -1 and a count of 1.
                    String desc = "";
                    int maxCount = 5;
                    int picType = -1;
                    if (item.getStationType() == 0) {
                        if (pos == 1) {
                            desc = "站牌照";
                            maxCount = 1;
                            picType = 20;
                        } else if (pos == 2) {
                            desc = "站台环境照";
                            maxCount = 1;
                            picType = 21;
                        } else if (pos == 3) {
                            desc = "车内照";
                            maxCount = 1;
                            picType = 22;
                        } else {
                            desc = "补充照";
                            // Supplementary slot of a first station: the allowance falls as the
                            // list grows, e.g. 5 photos already in the list give 5 - 5 + 3 = 3.
                            maxCount = 5 - mAdapter.getPicList().size() + 3;
                            picType = 23;
                        }
                    } else if (item.getStationType() == 2) {
                        // Middle stations have only supplementary photos; with 2 in the list the
                        // allowance is 5 - 2 - 1 + 3 = 5.
                        maxCount = 5 - mAdapter.getPicList().size() - 1 + 3;
                        desc = "补充照";
                        picType = 24;
                    } else if (item.getStationType
                            () == 1) {
                        if (pos == 1) {
                            desc = "站牌照";
                            maxCount = 1;
                            picType = 25;
                        } else if (pos == 2) {
                            desc = "站台环境照";
                            maxCount = 1;
                            picType = 26;
                        } else {
                            desc = "补充照";
                            picType = 34;
                        }
                    } else {
                        // Unknown station types allow one photo with no caption and type -1.
                        maxCount = 1;
                    }
                    // Request code 100 is used for new photos, 101 below for a retake of one slot.
                    PictureRecordActivity.launch(mActivity, BusConstant.getTaskPicDir(item
                            .getOrderId()), maxCount, item.getStationIndex(), 100, desc, picType);
                }

                @Override
                public void onPicDelete(FanStationItem stationItem) {
                    // After a deletion the controller redraws this station's view, which rebinds
                    // this view through its own flow.
                    mActivity.getController().updateStationView(stationItem.getStationIndex());
                }

                @Override
                public void onReTakePhoto(FanStationItem item, int pos) {
                    // Retake uses the same slot-to-caption and type mapping as onTakePhoto but
                    // always captures one photo.
                    if (!PermissionObject.hasCameraPermissions()) {
                        PermissionObject.applyCameraPermission(mActivity);
                        return;
                    }
                    String desc = "";
                    int picType = -1;
                    if (item.getStationType() == 0) {
                        if (pos == 1) {
                            desc = "站牌照";
                            picType = 20;
                        } else if (pos == 2) {
                            desc = "站台环境照";
                            picType = 21;
                        } else if (pos == 3) {
                            desc = "车内照";
                            picType = 22;
                        } else {
                            desc = "补充照";
                            picType = 23;
                        }
                    } else if (item.getStationType() == 2) {
                        desc = "补充照";
                        picType = 24;
                    } else if (item.getStationType
                            () == 1) {
                        if (pos == 1) {
                            desc = "站牌照";
                            picType = 25;
                        } else if (pos == 2) {
                            desc = "站台环境照";
                            picType = 26;
                        } else {
                            desc = "补充照";
                            picType = 34;
                        }
                    }
                    PictureRecordActivity.launch(mActivity, BusConstant.getTaskPicDir(item
                            .getOrderId()), 1, item.getStationIndex(), 101, desc, picType);
                }

                @Override
                public void onScanPic(FanStationItem item, int pos) {
                    // Converts the grid's items to beans, keeps only those of the tapped slot's
                    // type that have a local file, and turns the adapter position into an index
                    // within that filtered list.
                    ArrayList<PictureBean> pictureBeans = PictureItem2BeanUtil.pictureItems2Beans
                            (mAdapter.getPicList());
                    ArrayList<PictureBean> desc = new ArrayList<>();
                    String str = "";
                    if (item.getStationType() == 0) {
                        if (pos == 1) {
                            desc = getSelectedPictureBeans(pictureBeans, 20);
                            // Slots 1 to 3 each hold a single picture type, so subtracting the
                            // slot number gives index 0.
                            pos = pos - 1;
                            str = "站牌照";
                        } else if (pos == 2) {
                            desc = getSelectedPictureBeans(pictureBeans, 21);
                            pos = pos - 2;
                            str = "站台环境照";
                        } else if (pos == 3) {
                            desc = getSelectedPictureBeans(pictureBeans, 22);
                            pos = pos - 3;
                            str = "车内照";
                        } else {
                            desc = getSelectedPictureBeans(pictureBeans, 23);
                            // Supplementary photos start at adapter position 4, so position 6
                            // becomes index 2 in the supplementary list.
                            pos = pos - 3 - 1;
                            str = "补充照";
                        }
                    } else if (item.getStationType() == 2) {
                        desc = getSelectedPictureBeans(pictureBeans, 24);
                        str = "补充照";
                    } else if (item.getStationType
                            () == 1) {
                        if (pos == 1) {
                            desc = getSelectedPictureBeans(pictureBeans, 25);
                            pos = pos - 1;
                            str = "站牌照";
                        } else if (pos == 2) {
                            desc = getSelectedPictureBeans(pictureBeans, 26);
                            pos = pos - 2;
                            str = "站台环境照";
                        } else {
                            desc = getSelectedPictureBeans(pictureBeans, 34);
                            pos = pos - 3 - 1;
                            str = "补充照";
                        }
                    } else {
                        // For an unknown station type the viewer gets an empty list and index 0.
                        pos = 0;
                    }
                    ShowPictureActivity.launch(mActivity, desc, pos, item.getStationIndex(),
                            102, true, str);
                }

                @Override
                public void onScanVideo(int pos) {
                    // The position indexes the adapter's list directly to get the local file path.
                    ShowVideoActivity.launch(mActivity, mAdapter.getPicList().get(pos).geLocalUrl(),
                            false, pos, false, 106);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Reusing the adapter keeps its callbacks; updateData swaps in the new item and
            // notifyDataSetChanged redraws every cell.
            mAdapter.updateData(item);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the ticket-proof grid adapter on first use; it supports photos only, its video
     * callbacks are empty, and all photos share picture type 27.
     */
    private void initTicketAdapter(FanStationItem item) {
        if (null == mTicketAdapter) {
            mTicketAdapter = new BusFanCollectPicAdapter(mActivity, item, 2);
            mTicketAdapter.setOnEventListener(new BusFanCollectPicAdapter.OnEventListener() {
                @Override
                public void onTakeVideo(FanStationItem item, int pos) {

                }

                @Override
                public void onTakePhoto(FanStationItem item, int pos) {
                    if (!PermissionObject.hasCameraPermissions()) {
                        PermissionObject.applyCameraPermission(mActivity);
                        return;
                    }
                    // Allows up to 5 ticket proofs in total: with 2 already present one capture
                    // may add 3.
                    PictureRecordActivity.launch(mActivity, BusConstant.getTaskPicDir(item
                            .getOrderId()), 5 - mTicketAdapter.getPicList().size(),
                            item.getStationIndex(), 100, "票价凭证",
                            27);
                }

                @Override
                public void onPicDelete(FanStationItem stationItem) {
                    mActivity.getController().updateStationView(stationItem.getStationIndex());
                }

                @Override
                public void onReTakePhoto(FanStationItem item, int pos) {
                    if (!PermissionObject.hasCameraPermissions()) {
                        PermissionObject.applyCameraPermission(mActivity);
                        return;
                    }
                    PictureRecordActivity.launch(mActivity, BusConstant.getTaskPicDir(item
                            .getOrderId()), 1, item.getStationIndex(), 101, "票价凭证", 27);
                }

                @Override
                public void onScanPic(FanStationItem item, int pos) {
                    ArrayList<PictureBean> pictureBeans = PictureItem2BeanUtil.pictureItems2Beans
                            (mTicketAdapter.getPicList());
                    // Position 0 is not a photo in this grid, so position 1 opens the first ticket
                    // proof; the whole list is passed without type filtering.
                    ShowPictureActivity.launch(mActivity, pictureBeans, pos - 1, item
                                    .getStationIndex(), 102, true,
                            "票价凭证");
                }

                @Override
                public void onScanVideo(int pos) {

                }
            });
            mTicketRecyclerView.setAdapter(mTicketAdapter);
        } else {
            mTicketAdapter.updateData(item);
            mTicketAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Unchecks all six first-station boxes, then checks each whose number appears as a token in
     * the "|"-separated string; empty or null input just leaves all unchecked.
     */
    private void initFirstStationCommentType(String comment) {
        if (TextUtils.isEmpty(comment)) {
            initFirstCheckBox();
            return;
        }
        initFirstCheckBox();
        // String.split drops trailing empty tokens, so the trailing "|" written by buildCommentStr
        // adds no extra entry, and tokens other than 1 to 6 are ignored.
        String[] s = comment.split("\\|");
        for (String item : s) {
            if (item.equals("1")) {
                mFirstCheckBox1.setChecked(true);
            } else if (item.equals("2")) {
                mFirstCheckBox2.setChecked(true);
            } else if (item.equals("3")) {
                mFirstCheckBox3.setChecked(true);
            } else if (item.equals("4")) {
                mFirstCheckBox4.setChecked(true);
            } else if (item.equals("5")) {
                mFirstCheckBox5.setChecked(true);
            } else if (item.equals("6")) {
                mFirstCheckBox6.setChecked(true);
            }
        }
    }

    /**
     * Same restore as the first-station method for the ten middle boxes; "10" is matched as a
     * whole token, so it never checks box 1.
     */
    private void initMidStationCommentType(String comment) {
        if (TextUtils.isEmpty(comment)) {
            initMidCheckBox();
            return;
        }
        initMidCheckBox();
        String[] s = comment.split("\\|");
        for (String item : s) {
            if (item.equals("1")) {
                mMidCheckBox1.setChecked(true);
            } else if (item.equals("2")) {
                mMidCheckBox2.setChecked(true);
            } else if (item.equals("3")) {
                mMidCheckBox3.setChecked(true);
            } else if (item.equals("4")) {
                mMidCheckBox4.setChecked(true);
            } else if (item.equals("5")) {
                mMidCheckBox5.setChecked(true);
            } else if (item.equals("6")) {
                mMidCheckBox6.setChecked(true);
            } else if (item.equals("7")) {
                mMidCheckBox7.setChecked(true);
            } else if (item.equals("8")) {
                mMidCheckBox8.setChecked(true);
            } else if (item.equals("9")) {
                mMidCheckBox9.setChecked(true);
            } else if (item.equals("10")) {
                mMidCheckBox10.setChecked(true);
            }
        }
    }

    /**
     * Selects the ticket radio button from the ticket type, then restores the six end-station
     * boxes from the string like the other groups.
     */
    private void initEndStationCommentType(String comment, int type) {
        LogUtils.d("fanview", "ticketType:" + type);
        // Types 1 and 2 select a button, which fires the group listener and writes the same type
        // back; any other value clears the selection.
        if (type == 1) {
            mTicketRadioGroup.check(R.id.rd_high);
        } else if (type == 2) {
            mTicketRadioGroup.check(R.id.rd_special);
        } else {
            mTicketRadioGroup.clearCheck();
        }
        // The ticket selection is applied before this early return, so an empty comment string
        // still restores the ticket type.
        if (TextUtils.isEmpty(comment)) {
            initEndCheckBox();
            return;
        }
        initEndCheckBox();
        String[] s = comment.split("\\|");
        for (String item : s) {
            if (item.equals("1")) {
                mEndCheckBox1.setChecked(true);
            } else if (item.equals("2")) {
                mEndCheckBox2.setChecked(true);
            } else if (item.equals("3")) {
                mEndCheckBox3.setChecked(true);
            } else if (item.equals("4")) {
                mEndCheckBox4.setChecked(true);
            } else if (item.equals("5")) {
                mEndCheckBox5.setChecked(true);
            } else if (item.equals("6")) {
                mEndCheckBox6.setChecked(true);
            }
        }

    }

    /**
     * Unchecking only fires listeners for boxes that were checked, which records false for them in
     * the cleared map.
     */
    private void initFirstCheckBox() {
        mFirstCheckBox1.setChecked(false);
        mFirstCheckBox2.setChecked(false);
        mFirstCheckBox3.setChecked(false);
        mFirstCheckBox4.setChecked(false);
        mFirstCheckBox5.setChecked(false);
        mFirstCheckBox6.setChecked(false);
    }

    private void initMidCheckBox() {
        mMidCheckBox1.setChecked(false);
        mMidCheckBox2.setChecked(false);
        mMidCheckBox3.setChecked(false);
        mMidCheckBox4.setChecked(false);
        mMidCheckBox5.setChecked(false);
        mMidCheckBox6.setChecked(false);
        mMidCheckBox7.setChecked(false);
        mMidCheckBox8.setChecked(false);
        mMidCheckBox9.setChecked(false);
        mMidCheckBox10.setChecked(false);
    }

    private void initEndCheckBox() {
        mEndCheckBox1.setChecked(false);
        mEndCheckBox2.setChecked(false);
        mEndCheckBox3.setChecked(false);
        mEndCheckBox4.setChecked(false);
        mEndCheckBox5.setChecked(false);
        mEndCheckBox6.setChecked(false);
    }

    /**
     * Returns a new list of the beans with the given picture type and a non-empty local path; null
     * or empty input gives an empty list.
     */
    private ArrayList<PictureBean> getSelectedPictureBeans(ArrayList<PictureBean> beans, int
            type) {
        if (beans == null || beans.size() == 0) return new ArrayList<>();
        ArrayList<PictureBean> pictureBeans = new ArrayList<>();
        for (PictureBean bean : beans) {
            if (bean.getPicType() == type) {
                if (!TextUtils.isEmpty(bean.getLocalUrl()))
                    pictureBeans.add(bean);
            }
        }
        return pictureBeans;
    }

    /**
     * Overwrites the station's first-station selection string with the map's current state.
     */
    private void updateFirstStationCommentType(FanStationItem station, HashMap<Integer, Boolean>
            map) {
        station.firstStationCommentType = buildCommentStr(map);
        LogUtils.d("fanview", "first update:" + station.firstStationCommentType);
    }

    private void updateMidStationCommentType(FanStationItem station, HashMap<Integer, Boolean>
            map) {
        station.stationCommentType = buildCommentStr(map);
        LogUtils.d("fanview", "mid update:" + station.stationCommentType);
    }

    private void updateEndStationCommentType(FanStationItem station, HashMap<Integer, Boolean>
            map) {
        station.endStationCommentType = buildCommentStr(map);
        LogUtils.d("fanview", "end update:" + station.endStationCommentType);
    }

    /**
     * Joins every key whose value is Boolean.TRUE, each followed by "|"; null or false values are
     * skipped, and an all-false or empty map gives an empty string.
     */
    private String buildCommentStr(HashMap<Integer, Boolean> map) {
        StringBuilder total = new StringBuilder();
        // Tokens come out in the map's iteration order, not the order the boxes were checked.
        for (Integer key : map.keySet()) {
            Boolean isExitComment = map.get(key);
            if (Boolean.TRUE.equals(isExitComment)) {
                total.append(key).append("|");
            }
        }
        return total.toString();
    }

    /**
     * Callback for the hosting screen, fired after a comment section is folded or unfolded.
     */
    public interface CommentLayoutOpenCloseListener {
        void onLayoutClick();
    }
}

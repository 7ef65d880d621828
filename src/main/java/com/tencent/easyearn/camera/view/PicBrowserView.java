/*
 * Shows a read-only grid of pictures, four cells per row, under an optional title and comment. The
 * constructor inflates the layout and sets up the grid. The Activity and PicBrowseParam arrive
 * through init or the two-argument constructor. updateDatas then copies the param's texts, padding
 * and pictures onto the screen. The adapter is created on the first update and reused afterwards,
 * and both capture callbacks it receives are left empty, so the view only displays.
 */
package com.tencent.easyearn.camera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.camera.adapter.PicBrowserAdapter;
import com.tencent.easyearn.camera.model.PicBrowseParam;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.util.StringUtil;

/**
 * Description:图片浏览
 */

public class PicBrowserView extends LinearLayout {
    private static final int SPAN_COUNT = 4;
    private RecyclerView recyclerView;
    private PicBrowserAdapter adapter;
    private TextView tvTitle;
    private TextView tvComment;
    private PicBrowseParam picBrowseParam;
    private Activity activity;

    public PicBrowserView(Context context) {
        this(context, null);
    }

    public PicBrowserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs the inflating constructor chain first, so the child views exist before the activity and
     * param are stored.
     */
    public PicBrowserView(Activity activity, PicBrowseParam param) {
        this((Context) activity, (AttributeSet) null);
        init(activity, param);
    }

    public void init(Activity activity, PicBrowseParam param) {
        this.activity = activity;
        this.picBrowseParam = param;
    }

    /**
     * Inflates the shared collect layout into this view and caches its title, comment and grid
     * views, which every later method relies on.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cm_collect_pic_view, this);
        tvTitle = findViewById(R.id.tv_title);
        tvComment = findViewById(R.id.tv_pic_comment);
        recyclerView = findViewById(R.id.pic_recycleview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        final int spaceH = (int) getContext().getResources().getDimensionPixelSize(R.dimen.cm_pic_item_gap_h);
        final int spaceV = (int) getContext().getResources().getDimensionPixelSize(R.dimen.cm_pic_item_gap_v);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public synchronized void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                // Spreads the horizontal gap so that neighbouring columns end up spaceH apart and
                // the outer edges get none. With spaceH 20 the step is 5, giving left/right of
                // 0/15, 5/10, 10/5 and 15/0 for columns 0 to 3, so each cell gives up 15 and all
                // widths stay equal. Integer division drops any remainder, so 22 behaves like 20.
                int frameWidth = spaceH / SPAN_COUNT * (pos % SPAN_COUNT);
                outRect.left = frameWidth;
                frameWidth = spaceH / SPAN_COUNT * (SPAN_COUNT - pos % SPAN_COUNT - 1);
                outRect.right = frameWidth;
                // Cells in the first row (positions 0 to 3) get no top gap; every later row is
                // pushed down by spaceV.
                if (pos < 4) {
                    outRect.top = 0;
                } else {
                    outRect.top = spaceV;
                }
            }
        });
        // Keeps the grid out of nested scrolling with any enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener listener) {
        // Besides the view itself, long presses on grid items are forwarded to the same listener
        // with the item's view. A null listener makes item long presses return false, and short
        // taps always return false.
        super.setOnLongClickListener(listener);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getContext(), new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                if (listener == null) {
                    return false;
                }
                listener.onLongClick(view);
                return true;
            }

            @Override
            public boolean onItemClick(View view, int position) {
                return false;
            }
        }));
    }

    /**
     * Reuses the param stored by init or by the previous update, so one of them must have run
     * first.
     */
    public void updateDatas() {
        updateDatas(this.picBrowseParam);
    }

    /**
     * Stores the param and makes the view visible. It hides the title or comment when that text is
     * empty, and applies the param's padding before updating the grid.
     */
    public synchronized void updateDatas(PicBrowseParam param) {
        this.picBrowseParam = param;
        this.setVisibility(VISIBLE);
        tvComment.setText(this.picBrowseParam.comment);
        if (StringUtil.isEmpty(this.picBrowseParam.title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(this.picBrowseParam.title);
            if (this.picBrowseParam.isTitleBold) {
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        if (StringUtil.isEmpty(this.picBrowseParam.comment)) {
            tvComment.setVisibility(GONE);
        } else {
            tvComment.setVisibility(VISIBLE);
            tvComment.setText(this.picBrowseParam.comment);
        }
        setPadding(this.picBrowseParam.leftPadding,
                this.picBrowseParam.topPadding,
                this.picBrowseParam.rightPadding,
                this.picBrowseParam.bottomPadding);
        // The adapter is built once, from the first param's picList and the activity given to
        // init. Later calls pass only the new param to it and redraw.
        if (adapter == null) {
            adapter = new PicBrowserAdapter(activity, param.picList, this.picBrowseParam);
            adapter.setOnEventListener(new PicBrowserAdapter.OnEventListener() {
                @Override
                public void onTakeVideo() {}

                @Override
                public void onTakePhoto() {
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setBrowseParam(this.picBrowseParam);
            adapter.notifyDataSetChanged();
        }
        // The item click handler is set again on every update, so the latest param's itemClick is
        // the one in use.
        adapter.setOnItemClick(param.itemClick);
    }

    public PicBrowseParam getPicBrowseParam() {
        return picBrowseParam;
    }
}

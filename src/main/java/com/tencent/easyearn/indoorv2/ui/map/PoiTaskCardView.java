/*
 * Fills a bottom card with one location-based task and passes the card's taps to a listener.
 * initViews inflates the layout and binds the widgets. setData fills the name, address, distance
 * and price, and setExtraData fills the optional phone list, example picture and nearby-place
 * line. The two fill methods are independent, so a full card needs both calls. Taps on the collect
 * button, the example picture and each phone number reach the listener set by setListener, and are
 * dropped while none is set.
 */
package com.tencent.easyearn.indoorv2.ui.map;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorv2.R;

import ralsaRix.poiTaskPicture;
import ralsaRix.poirsqTaskByLocation;

public class PoiTaskCardView extends LinearLayout {

    private Context mContext;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvAddress;
    private TextView mTvType;
    private TextView mTvDistance;
    private TextView mTvPoiNearby;
    private TextView mTvPhoneTitle;
    private TextView mTvExampleTitle;
    private LinearLayout mLayoutPhone;
    private LinearLayout mLayoutExample;
    private ImageView mIvExample;
    private TextView mTvEvaluateTask;
    private TextView mTvCollect;
    /**
     * Null until setListener is called, and every click handler checks it for null before calling
     * it.
     */
    private PoiTaskCardViewListener mListener;


    public PoiTaskCardView(Context context) {
        super(context);
        initViews(context);
    }

    public PoiTaskCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PoiTaskCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All three constructors end here, so every field is bound after inflating the card layout
     * into this view.
     */
    private void initViews(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.indoor_bottom_card_layout, this);

        mTvName = (TextView) findViewById(R.id.name);
        mTvPrice = (TextView) findViewById(R.id.money);
        mTvAddress = (TextView) findViewById(R.id.pos_detail);
        mTvType = (TextView) findViewById(R.id.type);
        mTvDistance = (TextView) findViewById(R.id.distance);
        mTvEvaluateTask = (TextView) findViewById(R.id.evaluate_task);
        mTvCollect = (TextView) findViewById(R.id.btn_to_collect);
        mTvPhoneTitle = (TextView) findViewById(R.id.phone_title);
        mLayoutPhone = (LinearLayout) findViewById(R.id.layout_phone);
        mTvExampleTitle = (TextView) findViewById(R.id.example_title);
        mIvExample = (ImageView) findViewById(R.id.iv_example);
        mTvPoiNearby = (TextView) findViewById(R.id.poi_nearby);
        mTvCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onToCollect();
                }
            }
        });
        mIvExample.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onShowExample();
                }
            }
        });
    }

    /**
     * Fills only the basic fields; the phone, example and nearby sections keep their previous
     * state until setExtraData runs.
     */
    public void setData(poirsqTaskByLocation task) {

        mTvName.setText(task.getName());
        // An empty or null address hides the row and also clears its text, so an address from a
        // task shown earlier does not linger.
        if (TextUtils.isEmpty(task.getAddress())) {
            mTvAddress.setText("");
            mTvAddress.setVisibility(GONE);
        } else {
            mTvAddress.setText(task.getAddress());
            mTvAddress.setVisibility(VISIBLE);
        }
        mTvDistance.setText(task.getDistance() + "米");
        // 价格
        double maxPrice = DigitUtils.getDoubleValue(task.getAmount(), 2);
        // The top price is the amount passed through DigitUtils.getDoubleValue with argument 2,
        // and the range form is used only when it differs exactly from the minimum price; a
        // minimum of 5 and a top of 8 give a "min-max元" text, while equal values show one price.
        if (task.getMinprice() != maxPrice) {
            mTvPrice.setText(task.getMinprice() + "-" + maxPrice + "元");
        } else {
            mTvPrice.setText(maxPrice + "元");
        }
    }

    /**
     * Each section is shown only when the task has data for it and is hidden otherwise, so the
     * card can be refilled for another task without leftovers.
     */
    public void setExtraData(poirsqTaskByLocation task) {
        // 审核电话
        if (!TextUtils.isEmpty(task.getCheck_phone())) {
            mTvPhoneTitle.setVisibility(VISIBLE);
            mLayoutPhone.setVisibility(VISIBLE);
            setPhoneNumbers(task.getCheck_phone());
        } else {
            mTvPhoneTitle.setVisibility(GONE);
            // Old phone views are removed as well as hidden, so a later task with no phone cannot
            // show numbers from an earlier one.
            mLayoutPhone.removeAllViews();
            mLayoutPhone.setVisibility(GONE);
        }

        // 示例图片
        if (!TextUtils.isEmpty(task.getExampleUrl())) {
            mTvExampleTitle.setVisibility(VISIBLE);
            mIvExample.setVisibility(VISIBLE);
            GlideOptions options = new GlideOptions
                    .Builder(mIvExample, task.getExampleUrl())
                    .build();
            GlideUtil.loadImageWithDiskCache(options);
        } else {
            mTvExampleTitle.setVisibility(GONE);
            mIvExample.setVisibility(GONE);
            // Resource 0 clears the image, so a previous task's example does not stay in the
            // hidden view.
            mIvExample.setImageResource(0);
        }

        // 临近POI
        if (ListUtil.isNotEmpty(task.getPoi_nearby())) {
            mTvPoiNearby.setVisibility(VISIBLE);
            // Only the first nearby place is shown, even when the list holds several.
            mTvPoiNearby.setText("临近poi：" + task.getPoi_nearby().get(0).getName_nearby());
        } else {
            mTvPoiNearby.setVisibility(GONE);
        }
    }

    /**
     * Adds one underlined, tappable text view per number in a semicolon-separated string; for "a;
     * b" it adds views "a" and "b", and each one dials its own trimmed text.
     */
    private void setPhoneNumbers(String number) {
        // String.split drops trailing empty pieces, so "a;" gives one view, but an empty piece
        // between separators, as in "a;;b", still gives an empty view.
        String[] numbers = number.split(";");
        // Clearing first keeps repeated calls from stacking the numbers of several tasks.
        mLayoutPhone.removeAllViews();
        for (final String phone : numbers) {
            TextView textView = new TextView(mContext);
            textView.setText(phone.trim());
            textView.setTextColor(mContext.getResources().getColor(R.color.font_blue));
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDial(phone.trim());
                    }
                }
            });
            MarginLayoutParams params = new MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // MarginLayoutParams margins are in pixels, so this gap is 5 px at any screen density.
            params.bottomMargin = 5;
            mLayoutPhone.addView(textView, params);
        }
    }

    public void setListener(PoiTaskCardViewListener listener) {
        this.mListener = listener;
    }

    public interface PoiTaskCardViewListener {
        void onDial(String phoneNum);
        void onShowExample();
        void onToCollect();
    }

}

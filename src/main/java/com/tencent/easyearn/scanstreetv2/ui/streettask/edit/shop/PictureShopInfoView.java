/*
 * Shows one shop row in a list: a numbered name plus edit and delete controls. setValue stores the
 * shown object as the tag of the name view. getValue and the click handler both read that tag
 * back. A click on either control passes the object to the listener set through setEditListener.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.scanstreetV2.R;

import ralsaRix.poiid_name;

public class PictureShopInfoView extends LinearLayout {
    private Context mContext;
    TextView mTxtInfo;
    LinearLayout mLayoutEdit;
    LinearLayout mLayoutDelete;
    private OnEditListener mEditListener;

    public interface OnEditListener {
        void onEdit(poiid_name poiObj);

        void onDelete(View view, poiid_name poiObj);
    }


    public PictureShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initUI(context);
    }

    public PictureShopInfoView(Context context) {
        super(context);
        initUI(context);
    }

    private void initUI(Context cx) {
        mContext = cx;

        // Inflates with this view as the root, so the row's children are added directly under this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.street_picture_detail_shop_item, this);
        mTxtInfo = findViewById(R.id.txt_name);

        mLayoutEdit = findViewById(R.id.layout_edit);
        // Edit and delete share one click listener, which tells them apart by view id.
        mLayoutEdit.setOnClickListener(mOnClickListener);

        mLayoutDelete = findViewById(R.id.layout_delete);
        mLayoutDelete.setOnClickListener(mOnClickListener);
    }

    public void setEditListener(OnEditListener lnr) {
        mEditListener = lnr;
    }

    public void setValue(int index, poiid_name obj) {
        // The index starts at zero but displays from one: index 0 with name "Cafe" shows "1.Cafe".
        mTxtInfo.setText((index + 1) + "." + obj.getName());
        mTxtInfo.setTag(obj);
    }

    public poiid_name getValue() {
        // Returns null if setValue has not been called yet.
        return (poiid_name) mTxtInfo.getTag();
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            // setEditListener must have been called before either control is clicked.
            if (viewId == R.id.layout_edit) {
                mEditListener.onEdit((poiid_name) mTxtInfo.getTag());
            } else if (viewId == R.id.layout_delete) {
                // Passes this row view along with its object to the delete callback.
                mEditListener.onDelete(PictureShopInfoView.this, (poiid_name) mTxtInfo.getTag());
            }
        }
    };

}

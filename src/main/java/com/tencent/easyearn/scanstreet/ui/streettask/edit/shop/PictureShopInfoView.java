/*
 * A list row showing one shop record as a numbered name with edit and delete buttons. bindItem
 * stores the record as the tag of the name text, and the click handler and getValue both read it
 * back from that tag. So bindItem must run before either is used, and button clicks go to the
 * listener given through setEditListener.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.scanstreet.R;

import ralsaRix.poiid_name;

public class PictureShopInfoView extends LinearLayout {

    private Context context;

    TextView nameText;

    LinearLayout editLayout;
    LinearLayout deleteLayout;

    /**
     * Receiver for the two button actions; both are handed the record currently bound to this row.
     */
    public interface onEditListener {
        void onEdit(poiid_name deliverInfo);

        void onDelete(View view, poiid_name deliverInfo);
    }

    private onEditListener editListener;

    /** 编辑和删除按钮点击事件 */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this handler and are told apart by view id; delete also passes
            // this whole row, so the listener can remove the view itself.
            int id = v.getId();
            if (id == R.id.layout_edit) {
                editListener.onEdit((poiid_name) nameText.getTag());
            } else if (id == R.id.layout_delete) {
                editListener.onDelete(PictureShopInfoView.this, (poiid_name) nameText.getTag());
            }
        }
    };

    public PictureShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PictureShopInfoView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children directly under this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(getContext()).
            inflate(R.layout.scanstreet_picture_detail_shop_item, this);

        nameText = (TextView) findViewById(R.id.txt_name);

        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
        editLayout.setOnClickListener(clickListener);

        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        deleteLayout.setOnClickListener(clickListener);
    }

    /**
     * 绑定条目数据
     *
     * @param position 位置
     * @param item 条目数据
     */
    public void bindItem(int position, poiid_name item) {
        // Position is zero-based, so position 0 with the name "A" is shown as "1.A".
        nameText.setText((position + 1) + "." + item.getName());

        // The tag is the only place the record is kept for this row.
        nameText.setTag(item);
    }

    /**
     * 获取当前商铺的信息
     *
     * @return 当前绑定的商铺数据对象
     */
    public poiid_name getValue() {
        return (poiid_name) nameText.getTag();
    }


    public void setEditListener(onEditListener editListener) {
        this.editListener = editListener;
    }
}

/*
 * Fills a list of order detail rows, one per poiTaskType. Each row shows the type name, the
 * payout, a review verdict, an optional detail line and up to four photo thumbnails. Callers
 * supply the row list and the address and phone strings through setters. getView reads all three
 * each time it binds a row, so new values appear on the next redraw. Rows are recycled through a
 * ViewHolder stored as the view's tag. Tapping a thumbnail opens GalleryUrlActivity with the row's
 * full picture list and that thumbnail's index.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.indoorv2.controller.beacon.POIReportConstants;
import com.tencent.easyearn.indoorv2.ui.order.OrderConstant;
import com.tencent.easyearn.indoorv2.ui.photo.GalleryUrlActivity;

import ralsaRix.poiPicture;
import ralsaRix.poiTaskType;

import java.util.ArrayList;

/**
 * 任务详情适配
 */
public class PoiDetailAdapter extends BaseAdapter implements OrderConstant {
    private Context mContext;
    private String mZAddr;
    private String mZPhone;
    /**
     * Starts empty, so getCount returns 0 before any data is set. setInfoList replaces the list
     * reference instead of copying the items.
     */
    public ArrayList<poiTaskType> mInfoList = new ArrayList<>();

    public PoiDetailAdapter(Context context, int value) {
        // Only the context is kept. It is used to inflate rows and to start the gallery activity.
        mContext = context;
    }

    public void setInfoList(ArrayList<poiTaskType> infolist) {
        mInfoList = infolist;
    }

    public void setPhoneInfo(String phonInfo) {

        mZPhone = phonInfo;
    }

    public void setAddressInfo(String addrInfo) {
        mZAddr = addrInfo;
    }

    @Override
    public int getCount() {
        return mInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row view is inflated and its children are looked up once. Recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.indoor_poi_detail_item, parent, false);
            viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.image1);
            viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.image2);
            viewHolder.imageView3 = (ImageView) convertView.findViewById(R.id.image3);
            viewHolder.imageView4 = (ImageView) convertView.findViewById(R.id.image4);

            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.isValid = (TextView) convertView.findViewById(R.id.is_valid);
            viewHolder.typeDetailOrInvalidReason = (TextView) convertView.findViewById(R.id.type_detail_or_invalid_reason);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final poiTaskType info = mInfoList.get(position);

        // Three cases follow. Rejected rows come first, then approved rows, and every other
        // status, including unchecked, falls into the last branch.
        if (info.status == PIC_CHECK_STATUS_NOTPASS) {
            viewHolder.type.setText(info.getType_name());
            viewHolder.isValid.setVisibility(View.VISIBLE);
            // A rejected item always shows a payout of zero, and the invalid marker is made
            // visible.
            viewHolder.money.setText("0.0元");
            // Colour is never reset in the other branches, so a recycled row can keep a red
            // detail line.
            if (!info.getCheck_reason().equals("")) {
                viewHolder.typeDetailOrInvalidReason.setVisibility(View.VISIBLE);
                viewHolder.typeDetailOrInvalidReason.setText("原因: " + info.getCheck_reason());
                viewHolder.typeDetailOrInvalidReason.setTextColor(Color.RED);
            } else {
                viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
            }
        } else if (info.status == PIC_CHECK_STATUS_TPASS) {
            String strTypeName = info.getType_name();
            // Approved rows get a suffix on the type name and show the payout text sent with the
            // item.
            strTypeName += "(已通过)";
            viewHolder.type.setText(strTypeName);
            viewHolder.money.setText(info.getMoney_string());
            viewHolder.isValid.setVisibility(View.INVISIBLE);

            // Address and phone items show the order-wide strings set through setAddressInfo and
            // setPhoneInfo. The line is hidden when that string is null or empty. Face, water and
            // all other types hide the detail line.
            switch (info.getType()) {
                case PIC_TYPE_FACE:
                    viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    break;
                case PIC_TYPE_ADDRESS:
                    if (!TextUtils.isEmpty(mZAddr)) {
                        viewHolder.typeDetailOrInvalidReason.setVisibility(View.VISIBLE);
                        viewHolder.typeDetailOrInvalidReason.setText(mZAddr);
                    } else {
                        viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    }
                    break;
                case PIC_TYPE_PHONE:
                    if (!TextUtils.isEmpty(mZPhone)) {
                        viewHolder.typeDetailOrInvalidReason.setVisibility(View.VISIBLE);
                        viewHolder.typeDetailOrInvalidReason.setText(mZPhone);
                    } else {
                        viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    }
                    break;
                // Water items show no detail line.
                case PIC_TYPE_WATER:
                    viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    break;
            }
        } else {
            viewHolder.type.setText(info.getType_name());
            viewHolder.money.setText(info.getMoney_string());
            viewHolder.isValid.setVisibility(View.INVISIBLE);
            // Uses the same detail-line rules as the approved branch. Water has no case of its own
            // here, but it reaches default with the same result.
            switch (info.getType()) {
                case PIC_TYPE_FACE:
                    viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    break;
                case PIC_TYPE_ADDRESS:
                    if (!TextUtils.isEmpty(mZAddr)) {
                        viewHolder.typeDetailOrInvalidReason.setVisibility(View.VISIBLE);
                        viewHolder.typeDetailOrInvalidReason.setText(mZAddr);
                    } else {
                        viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    }
                    break;
                case PIC_TYPE_PHONE:
                    if (!TextUtils.isEmpty(mZPhone)) {
                        viewHolder.typeDetailOrInvalidReason.setVisibility(View.VISIBLE);
                        viewHolder.typeDetailOrInvalidReason.setText(mZPhone);
                    } else {
                        viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    }
                    break;
                default:
                    viewHolder.typeDetailOrInvalidReason.setVisibility(View.GONE);
                    break;
            }
        }

        // Slots 2 to 4 are hidden on every bind so a recycled row cannot keep photos from an
        // earlier row. Slot 1 is always overwritten, either by a load or by the error icon. For
        // example, three pictures show slots 1 to 3 and leave slot 4 hidden.
        viewHolder.imageView2.setVisibility(View.INVISIBLE);
        viewHolder.imageView3.setVisibility(View.INVISIBLE);
        viewHolder.imageView4.setVisibility(View.INVISIBLE);
        if (info.getVpicture() != null && info.getVpicture().size() > 0) {
            GlideUtil.loadImage(new GlideOptions.Builder(viewHolder.imageView1, info.getVpicture().get(0).url)
                    .setPlaceHolder(R.drawable.ic_stub).build());

            if (info.getVpicture().size() > 1) {
                viewHolder.imageView2.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(new GlideOptions.Builder(viewHolder.imageView2, info.getVpicture().get(1).url)
                        .setPlaceHolder(R.drawable.ic_stub).build());
            }

            if (info.getVpicture().size() > 2) {
                viewHolder.imageView3.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(new GlideOptions.Builder(viewHolder.imageView3, info.getVpicture().get(2).url)
                        .setPlaceHolder(R.drawable.ic_stub).build());
            }

            if (info.getVpicture().size() > 3) {
                {
                    viewHolder.imageView4.setVisibility(View.VISIBLE);
                    GlideUtil.loadImage(new GlideOptions.Builder(viewHolder.imageView4, info.getVpicture().get(3).url)
                            .setPlaceHolder(R.drawable.ic_stub).build());
                }
            }
        } else {
            // When a row has no pictures, a load-failure event is reported and the first slot
            // shows the error drawable.
            POIBeaconReporter.report(POIReportConstants.Basic.OrderSheetUploadedAnomaly.PIC_LOAD_FAIL);
            viewHolder.imageView1.setImageResource(R.drawable.indoor_ic_error);
        }

        // Listeners are attached to all four slots, including hidden ones. Each slot passes its
        // own index, so the gallery opens on the matching picture. With more than four pictures,
        // only four thumbnails appear, but the gallery receives all of them.
        setImageViewClickListener(viewHolder.imageView1, info, 0);
        setImageViewClickListener(viewHolder.imageView2, info, 1);
        setImageViewClickListener(viewHolder.imageView3, info, 2);
        setImageViewClickListener(viewHolder.imageView4, info, 3);

        return convertView;
    }

    private void setImageViewClickListener(final ImageView imageView, final poiTaskType item, final int index) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without pictures the tap only shows a toast and opens nothing.
                if (item.getVpicture() == null || item.getVpicture().size() == 0) {
                    ToastUtil.toastStr("您没有照片可以查看！");
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, GalleryUrlActivity.class);
                Bundle bundle = new Bundle();


                ArrayList<PoiPictureDTO> piclist = new ArrayList<PoiPictureDTO>();
                // Only the URL of each picture is copied into its PoiPictureDTO, and the order of
                // the pictures is kept.
                for (poiPicture poiPicture : item.getVpicture()) {
                    PoiPictureDTO picDto = new PoiPictureDTO();
                    picDto.url = poiPicture.getUrl();
                    piclist.add(picDto);
                }

                bundle.putSerializable("piclist", piclist);
                // Sets the index the gallery starts on, which is the position of the tapped slot.
                bundle.putInt("currentItemIndex", index);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        private ImageView imageView1;
        private ImageView imageView2;
        private ImageView imageView3;
        private ImageView imageView4;

        private TextView type;
        private TextView isValid;
        private TextView typeDetailOrInvalidReason;
        private TextView money;
    }
}

/*
 * Fills a grid or list of result pictures from roadOrderDetailPic entries, recycling rows through
 * a ViewHolder tag. Each image URL has its doubled .poi suffix collapsed and a URL-encoded sign
 * query parameter appended. It is then loaded through Glide with disk caching, cropped square and
 * given 4 dp rounded corners. In video mode the thumbnail URL is used instead, the video icon is
 * shown and both labels are hidden.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.upload.sign.PreSignManager;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;

import ralsaRix.roadOrderDetailPic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PictureVerifyAdapter extends BaseAdapter {
    private static final String TAG = "PictureVerifyAdapter";
    private Context ctx;
    private List<roadOrderDetailPic> dataList;
    /**
     * Set only by the three-argument constructor; when true it switches to thumburl and hides the
     * invalid and door plate labels.
     */
    private boolean isVideo = false;

    public PictureVerifyAdapter(Context mCtx, List<roadOrderDetailPic> mDataList) {
        ctx = mCtx;
        dataList = mDataList;
    }

    public PictureVerifyAdapter(Context mCtx, List<roadOrderDetailPic> mDataList, boolean isVideo) {
        ctx = mCtx;
        dataList = mDataList;
        this.isVideo = isVideo;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public roadOrderDetailPic getItem(int index) {
        return dataList.get(index);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(ctx).inflate(R.layout.street_result_pic_item, parent, false);
            holder.img = (ImageView) v.findViewById(R.id.img);
            holder.videoIcon = (ImageView) v.findViewById(R.id.video_icon);
            holder.doorPlate = (TextView) v.findViewById(R.id.doorplate);
            holder.invalidPic = (TextView) v.findViewById(R.id.invalid_pic);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        holder.videoIcon.setVisibility(isVideo? View.VISIBLE : View.GONE);
        roadOrderDetailPic item = dataList.get(position);
        // Both transformations are created anew for each getView call.
        CropSquareTransformation cropSquareTransformation = new CropSquareTransformation(ctx);
        // Rounds all corners with a radius of 4 dp and a margin of 0.
        RoundedCornersTransformation cornersTransformation = new RoundedCornersTransformation(ctx, DensityUtil.dip2px(4), 0, RoundedCornersTransformation.CornerType.ALL);

        String picUrl = item.url.replace(".poi.poi", ".poi");
        if (isVideo) {
            // In video mode the thumbnail URL replaces the main URL, with the same suffix cleanup.
            picUrl = item.thumburl.replace(".poi.poi", ".poi");
        }
        // 日志中不输出签名
        String unsignedUrl = picUrl;

        try {
            // Appends ?sign= and the URL-encoded shared signature. UTF-8 is a charset every Java
            // platform must support, so the catch is a formality; if it ever ran, the URL would
            // stay unsigned and the error would be reported.
            picUrl = picUrl + "?" + "sign=" + URLEncoder.encode(PreSignManager.sSignature, "utf-8");
        } catch (UnsupportedEncodingException e) {
            FeedBack.INSTANCE.report(e, Module.STREET, "loadPic");
            e.printStackTrace();
        }

        // Logs only the URL taken before the signature was appended.
        LogUtil.d(TAG, unsignedUrl);
        Glide.with(ctx).load(picUrl)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.street_ic_pic_place_holder)
                .bitmapTransform(cropSquareTransformation, cornersTransformation)
                .into(holder.img);


        if (!isVideo) {
            // A status of 2 shows the invalid marker, and a poi_type of 1 shows the door plate
            // tag; any other value hides each one.
            holder.invalidPic.setVisibility(item.status == 2 ? View.VISIBLE : View.GONE);
            holder.doorPlate.setVisibility(item.poi_type == 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.invalidPic.setVisibility(View.GONE);
            holder.doorPlate.setVisibility(View.GONE);
        }
        return v;
    }

    public static class ViewHolder {
        public ImageView img;
        public ImageView videoIcon;
        public TextView doorPlate;
        public TextView invalidPic;
    }


}

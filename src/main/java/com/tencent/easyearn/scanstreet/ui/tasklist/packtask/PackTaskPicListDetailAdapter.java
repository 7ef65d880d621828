/*
 * Binds each roadOrderDetailPic to a recycled list row showing a signed thumbnail, a name and a
 * price. Photos with status 2 or 4 get a replacement label and a button that opens their reason in
 * a ReasonView. The owning activity swaps the backing list with setPicList and calls
 * notifyDataSetChanged itself. Tapping a thumbnail opens ScanStreetGalleryUrlActivity with that
 * photo.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.packtask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.streetbasev2.widget.CommonImageView;
import com.tencent.easyearn.upload.sign.SignManager;
import com.tencent.easyearn.poi.ui.order.OrderConstant;
import com.tencent.easyearn.streetbasev2.widget.ReasonView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ui.tasklist.ScanStreetGalleryUrlActivity;

import ralsaRix.roadOrderDetailPic;

import java.util.ArrayList;

/**
 * 照片列表adapter
 *
 */
public class PackTaskPicListDetailAdapter extends BaseAdapter implements  OrderConstant
{
    /**
     * Public, and replaced by reference in setPicList; the adapter never copies it, so changes the
     * caller makes to the list show up on the next notify.
     */
    public ArrayList<roadOrderDetailPic> picList = new ArrayList<roadOrderDetailPic>();

    private Context context;

    public PackTaskPicListDetailAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Only swaps the reference; no refresh is triggered here.
     */
    public void setPicList(ArrayList<roadOrderDetailPic> picList) {
        this.picList = picList;
    }

    @Override
    public int getCount()
    {
        return picList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so the same photo gets a different id after the list is
        // filtered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag only
        // when convertView is null.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_list_detail_item, parent, false);
            holder.image = (CommonImageView) convertView.findViewById(R.id.image1);
            holder.priceText = (TextView) convertView.findViewById(R.id.money);
            holder.poiName = (TextView) convertView.findViewById(R.id.poi_name);
            holder.notPassHelpLayout = (RelativeLayout) convertView.findViewById(R.id.not_pass_help_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final roadOrderDetailPic pic = picList.get(position);
        if(pic !=null){
            String thumbUrl = pic.getThumburl();
            // The signature is added only to URLs without a query string. For example, "a.jpg"
            // becomes "a.jpg?sign=" plus SignManager.sSignature, while "a.jpg?x=1" is left as it
            // is.
            if (!thumbUrl.contains("?")) {
                thumbUrl += "?sign=" + SignManager.sSignature;
            }
            holder.image.setImageUrl(thumbUrl, R.drawable.ic_stub);
            holder.poiName.setText(pic.getName());
            // Price and help visibility are reset on every bind because a recycled row may still
            // carry an earlier photo's status label.
            holder.priceText.setText(pic.getPrice_string());
            holder.notPassHelpLayout.setVisibility(View.GONE);
            
            // 4: 申诉中, 2: 无效
            if (pic.getStatus() == 4){
                holder.priceText.setText("申诉中");
                holder.notPassHelpLayout.setVisibility(View.VISIBLE);
                
                // The dialog reads the pic captured for this bind, so a recycled row shows the
                // current photo's reason.
                holder.notPassHelpLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        ReasonView reasonView = new ReasonView(context);
                        reasonView.setReason(pic.getReason());
                        reasonView.show();
                    }
                });
            }else if(pic.getStatus() == 2){
                holder.priceText.setText("无效");
                holder.notPassHelpLayout.setVisibility(View.VISIBLE);
                
                holder.notPassHelpLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        ReasonView reasonView = new ReasonView(context);
                        reasonView.setReason(pic.getReason());
                        reasonView.show();
                    }
                });
            }
            
        }
        // The listener is set again on every bind so the captured pic matches this row. The
        // gallery opens only when the photo and its thumbnail URL exist; otherwise a toast
        // appears.
        holder.image.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(context, ScanStreetGalleryUrlActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("piclist", pic);
                if (pic != null && pic.getThumburl() != null) {
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.do_not_have_pic, Toast.LENGTH_SHORT).show();
                }

            }
        });
        return convertView;
    }


    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        private CommonImageView image;
        private TextView priceText;
        private TextView poiName;
        private RelativeLayout notPassHelpLayout;
    }
}

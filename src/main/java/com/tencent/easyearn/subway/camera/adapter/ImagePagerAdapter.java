/*
 * Feeds a ViewPager with one ImageView per PictureBean, choosing per item between decrypting the
 * file through FileBitmapUtil, an Android resource id, or a Glide load of the path. The
 * constructor removes entries with a missing file from the caller's own list, so both that list
 * and getPictureItems show the pruned state. Each page is keyed by its view, and POSITION_NONE
 * makes all pages rebuild on notifyDataSetChanged.
 */
package com.tencent.easyearn.subway.camera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.subway.camera.util.FileBitmapUtil;
import com.tencent.jasmine.camera.size.basic.Size;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<PictureBean> mPictureItems = null;

    private Context mContext = null;
    /**
     * Fallback bounds for the decrypting loader; the view's own measured or declared size takes
     * precedence over them.
     */
    private Size mImageSize = null;

    public ImagePagerAdapter(Context ctx, List<PictureBean> list,
                             Size size) {
        mContext = ctx;
        mPictureItems = list;
        mImageSize = size;
        filterUnexsitBitmap(mPictureItems);
    }

    @Override
    public int getCount() {
        if (null == mPictureItems) {
            return 0;
        }
        return mPictureItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE tells ViewPager that no existing page is still valid, so after
     * notifyDataSetChanged every page is destroyed and recreated from the current list.
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (null == mPictureItems) {
            return new ImageView(mContext);
        }
        PictureBean bean = mPictureItems.get(position);
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (bean.isEncrypted()) {
            FileBitmapUtil.loadEncryptBitmapIntoIv(bean.getLocalUrl(), iv,
                    mImageSize.getWidth(), mImageSize.getHeight());
        } else {
            // A localUrl made only of digits is treated as a drawable resource id, e.g.
            // "2131230850" goes to setImageResource.
            if (StringUtil.isInteger(bean.getLocalUrl())) {
                iv.setImageResource(Integer.parseInt(bean.getLocalUrl()));
            } else {
                Glide.with(mContext).load(bean.getLocalUrl()).into(iv);
            }
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    public List<PictureBean> getPictureItems() {
        return mPictureItems;
    }

    /**
     * Walks backwards so that removing index i never shifts entries not yet visited; digit-only
     * urls are kept because they name resources, not files.
     */
    private void filterUnexsitBitmap(List<PictureBean> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            PictureBean item = list.get(i);
            String localUrl = item.getLocalUrl();
            File file = new File(localUrl);
            if (!StringUtil.isInteger(localUrl) && !file.exists()) {
                list.remove(list.get(i));
            }
        }
    }
}

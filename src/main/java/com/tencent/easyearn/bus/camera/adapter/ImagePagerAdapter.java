/*
 * Feeds a ViewPager one full-page ImageView per picture in a list, choosing how each page loads:
 * an encrypted item is decrypted in the background into the view, a local URL made only of an
 * integer is used as a drawable resource id, and anything else is loaded by Glide and gets a
 * long-press save dialog. The constructor prunes the given list in place before any page is built,
 * so getCount and instantiateItem only see entries whose path is an integer or an existing file.
 * Answering POSITION_NONE in getItemPosition makes notifyDataSetChanged rebuild every page.
 */
package com.tencent.easyearn.bus.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.util.FileBitmapUtil;
import com.tencent.easyearn.common.util.MediaDownloadManager;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.jasmine.camera.size.basic.Size;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<PictureBean> mPictureItems;
    private Size mImageSize;

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged all
        // pages are destroyed and instantiated again rather than kept.
        return PagerAdapter.POSITION_NONE;
    }

    public ImagePagerAdapter(Context context, List<PictureBean> pictureItems, Size imageSize) {
        this.mContext = context;
        this.mPictureItems = pictureItems;
        this.mImageSize = imageSize;
        // Pruning mutates the very list the caller passed in, so the caller sees the removals too,
        // and getPictureItems later returns that same pruned list.
        filterUnexsitBitmap(mPictureItems);
    }

    @Override
    public int getCount() {
        return mPictureItems == null ? 0 : mPictureItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (null == mPictureItems) {
            return new ImageView(mContext);
        }
        final PictureBean item = mPictureItems.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The encrypted flag is checked first, so an encrypted bean goes to decryption even if its
        // URL is numeric.
        if (item.isEncrypted()) {
            //加密图片在后台解密后再显示
            FileBitmapUtil.loadEncryptBitmapIntoIv(item.getLocalUrl(), imageView, mImageSize.getWidth(), mImageSize.getHeight());
        } else if(StringUtil.isInteger(item.getLocalUrl())){
            // A numeric URL is treated as a resource id, e.g. "42" is parsed and passed to
            // setImageResource.
            imageView.setImageResource(Integer.parseInt(item.getLocalUrl()));
        }else{
            Glide.with(mContext).load(item.getLocalUrl()).into(imageView);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MediaDownloadManager.getInstance().showSaveDialog(mContext, item.getLocalUrl(), false);
                    // Returning false leaves the long press unconsumed, so other handling of the
                    // event can still run.
                    return false;
                }
            });
        }
        // The same view is added here and returned as the page key, which isViewFromObject
        // compares by identity and destroyItem removes.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public List<PictureBean> getPictureItems() {
        return mPictureItems;
    }

    private void filterUnexsitBitmap(List<PictureBean> pictureItems) {
        // Walks from the end so that removing index i does not shift the indexes still to be
        // visited.
        for (int i = pictureItems.size() - 1; i >= 0; i--) {
            String localUrl = pictureItems.get(i).getLocalUrl();
            if (TextUtils.isEmpty(localUrl)) {
                pictureItems.remove(i);
            } else {
                File file = new File(localUrl);
                // Integer URLs skip the file check because they name resources; e.g. a missing
                // "/sdcard/a.jpg" is dropped while "42" is kept.
                if (!StringUtil.isInteger(localUrl) && !file.exists()) {
                    pictureItems.remove(i);
                }
            }
        }
    }

}

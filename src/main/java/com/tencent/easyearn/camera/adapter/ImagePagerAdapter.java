/*
 * Shows a list of pictures as ViewPager pages, one ImageView per page. The constructor first
 * prunes, in place, any entry whose local file is gone, so the list handed in and the one returned
 * by getPictureItems shrink together. instantiateItem builds a fresh ImageView per position and
 * attaches it to the container, and destroyItem detaches it again. getItemPosition always answers
 * POSITION_NONE, so every notifyDataSetChanged rebuilds all pages from the current list.
 */
package com.tencent.easyearn.camera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.util.FileBitmapUtil;
import com.tencent.easyearn.common.util.MediaDownloadManager;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.jasmine.camera.size.basic.Size;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<PictureBean> mPictureItems;

    /**
     * Target decode size, used only for encrypted pictures.
     */
    private Size mImageSize;

    public ImagePagerAdapter(Context context,
                             List<PictureBean> pictureItems, Size imageSize) {
        mContext = context;
        mPictureItems = pictureItems;
        mImageSize = imageSize;

        filterUnexsitBitmap(mPictureItems);
    }

    @Override
    public int getCount() {
        return mPictureItems == null ? 0 : mPictureItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view returned here is not added to the container.
        if (mPictureItems == null) {
            return new ImageView(mContext);
        }

        final PictureBean item = mPictureItems.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The source is chosen from localUrl in this order: encrypted file, numeric string taken
        // as a drawable resource id (for example "2131230890"), otherwise a path or URL that Glide
        // loads.
        if (item.isEncrypted()) {
            FileBitmapUtil.loadEncryptBitmapIntoIv(item.getLocalUrl(), imageView,
                    mImageSize.getWidth(), mImageSize.getHeight());
        } else if (StringUtil.isInteger(item.getLocalUrl())) {
            imageView.setImageResource(Integer.parseInt(item.getLocalUrl()));
        } else {
            Glide.with(mContext).load(item.getLocalUrl()).into(imageView);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only Glide-loaded pages offer the save dialog. Returning false leaves the
                    // long click unconsumed.
                    MediaDownloadManager.getInstance().showSaveDialog(mContext, item.getLocalUrl(), false);
                    return false;
                }
            });
        }

        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public List<PictureBean> getPictureItems() {
        return mPictureItems;
    }

    private void filterUnexsitBitmap(List<PictureBean> copyList) {
        // Walks backwards so that removals do not shift the indices still to be visited. Resource
        // ids and web URLs are no local files and are kept.
        for (int i = copyList.size() - 1; i >= 0; i--) {
            String url = copyList.get(i).getLocalUrl();
            // For example "123" or a web URL stays, and a path whose file is missing is dropped.
            // Encrypted entries are checked on disk like plain ones.
            boolean exist = StringUtil.isInteger(url) || StringUtil.isUrl(url) || new File(url).exists();
            if (!exist) {
                copyList.remove(i);
            }
        }
    }

}

/*
 * Shows one picture slot: a rounded thumbnail, a name label and a video badge, all inflated from a
 * layout. Holding a PoiPictureDTO marks the slot as filled. Its url is loaded asynchronously
 * through the Glide helpers, and mCurrentUrl records the latest request so that an older load
 * cannot overwrite a newer image. Clicks report the current picture and this view to an
 * OnCustomEventListener.
 */
package com.tencent.easyearn.poibasev2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyearn.poibasev2.R;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.widget.RoundImageView;
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.poibasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;

public class InputPictureView extends RelativeLayout {

    private RoundImageView mImageView;
    private TextView mPicName;
    /**
     * Null means the slot is empty; the container treats such tiles as add tiles.
     */
    private PoiPictureDTO mPoiPicture;
    private int mType;
    private ImageView mIvBg;
    private boolean mIsVideo = false;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean is360Video = false;
    private Context mContext;
    private ImageView mIvVideoFlag;
    /**
     * Updated on every setImgUrl call, including empty ones, so clearing the image also
     * invalidates any load still in flight.
     */
    private String mCurrentUrl;

    public InputPictureView(Context context) {
        super(context);
        mContext = context;
        initUI();
    }

    public InputPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI();
    }

    public InputPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initUI();
    }

    public int getPictureType() {
        return mType;
    }

    /**
     * Replaces any earlier click listener. mPoiPicture is read at click time, so the listener
     * receives whatever picture is set then, or null for an empty tile.
     */
    public void setOnCustomEventListener(final OnCustomEventListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPictureClick(mPoiPicture, InputPictureView.this);
            }
        });
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType(){
        return mType;
    }

    /**
     * A null picture leaves mPoiPicture and the image unchanged, so this overload cannot clear a
     * tile; setPicture(PoiPictureDTO) does that.
     */
    public void setPicture(int type, PoiPictureDTO picture) {
        mType = type;
        if (picture != null) {
            mPoiPicture = picture;
            setImgUrl(picture.url);
        }
    }

    /**
     * Null clears both the stored picture and the shown bitmap through setImgUrl(null).
     */
    public void setPicture(PoiPictureDTO picture) {
        mPoiPicture = picture;
        if (picture == null) {
            setImgUrl(null);
        } else {
            setImgUrl(picture.url);
        }
    }

    public PoiPictureDTO getPoiPicture() {
        if (mPoiPicture != null) {
            return mPoiPicture;
        }

        return null;
    }

    /**
     * 设置图片地址
     */
    public void setUrl(String filePath) {
        setImgUrl(filePath);
    }

    public void setImgUrl(final String url) {
        mCurrentUrl = url;
        // A null or empty url clears the thumbnail and hides the badge at once, without starting a
        // load.
        if (StringUtil.isEmpty(url)) {
            mIvVideoFlag.setVisibility(GONE);
            mImageView.setImageBitmap(null);
            return;
        }
        final GlideOptions.Builder builder = new GlideOptions.Builder(InputPictureView.this, url);
        builder.setCallBack(new LoadImageCallBack() {
            @Override
            public void loadImage(Bitmap bitmap) {
                // Compares this call's url with the view's current url before applying the
                // bitmap; a result is used only when that url still matches.
                if (url.equals(mCurrentUrl)) {
                    mImageView.setImageBitmap(bitmap);
                    // The badge appears only when a matching bitmap arrives and setIsVideo has
                    // already been called.
                    if (mIsVideo) {
                        mIvVideoFlag.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        GlideUtil.loadImage(builder.build());
    }

    private void initUI() {
        inflate(getContext(), R.layout.poi_input_item_picture_view, this);
        mIvBg = (ImageView) findViewById(R.id.img_bg);
        mIvVideoFlag = (ImageView) findViewById(R.id.img_video_flag);
        mImageView = (RoundImageView) findViewById(R.id.img_picture);
        mPicName = (TextView) findViewById(R.id.pic_name);
    }

    public void setPicName(String name) {
        mPicName.setText(name);
        mPicName.setVisibility(View.VISIBLE);
    }

    public void setIsVideo() {    //设置是录像
        // The flag is set right away, so a bitmap that arrives before the posted resize still
        // shows the badge.
        mIsVideo = true;
        // The resize is posted so the layout params from the inflated layout are read after the
        // view is queued on the UI thread. Each of the three widths is doubled, so a 60 px width
        // becomes 120 px.
        mIvBg.post(new Runnable() {
            @Override
            public void run() {
                mIvBg.setImageResource(R.drawable.poi_ic_record);
                ViewGroup.LayoutParams params = mIvBg.getLayoutParams();
                params.width = params.width * 2;
                mIvBg.setLayoutParams(params);
                params = mImageView.getLayoutParams();
                params.width = params.width * 2;
                mImageView.setLayoutParams(params);
                params = mPicName.getLayoutParams();
                params.width = params.width * 2;
                mPicName.setLayoutParams(params);
            }
        });
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    public interface OnCustomEventListener {
        void onPictureClick(PoiPictureDTO pic, InputPictureView pictureView);
    }

    public boolean is360Video() {
        return is360Video;
    }

    public void set360Video(boolean is360Video) {
        this.is360Video = is360Video;
    }
}

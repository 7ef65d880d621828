/*
 * Shows one picture slot: an inflated layout with a background image, a rounded image, a video
 * badge and a caption, along with the DTO the slot currently holds. setImgUrl loads images
 * asynchronously through GlideUtil and records the requested URL in mCurrentUrl, so a load that
 * finishes after a newer request is dropped. Clicks go to an OnCustomEventListener together with
 * the held DTO, which is null for an empty slot. This view makes the video badge visible only in a
 * completed load when mIsVideo is set.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.widget.RoundImageView;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;

public class InputPictureView extends RelativeLayout {


    private Context mContext;
    private ImageView mIvBg;
    private RoundImageView mImageView;
    private TextView mPicName;
    /**
     * Type code set by either setType or the two-argument setPicture, and returned by getType and
     * getPictureType.
     */
    private int mType;
    /**
     * DTO for this slot, where null means empty; the one-argument setPicture can clear it, but the
     * two-argument form never does.
     */
    private PoiPictureDTO mPoiPicture;
    private ImageView mIvVideoFlag;
    private boolean mIsVideo = false;
    private boolean is360Video = false;
    /**
     * URL of the latest setImgUrl call, compared in the load callback to discard results for older
     * URLs.
     */
    private String mCurrentUrl;

    public int getPictureType() {
        return mType;
    }

    public interface OnCustomEventListener {
        void onPictureClick(PoiPictureDTO poiPictureDTO, InputPictureView pictureView);
    }

    public InputPictureView(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public InputPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initUI();
    }

    public InputPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initUI();
    }

    /**
     * Replaces any earlier click handler; the DTO is read at click time, so a later setPicture is
     * seen by the listener.
     */
    public void setOnCustomEventListener(final OnCustomEventListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPictureClick(mPoiPicture, InputPictureView.this);
            }
        });
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * A null DTO keeps the previous DTO and image, and only the type changes.
     */
    public void setPicture(int type, PoiPictureDTO poiPictureDTO) {
        this.mType = type;
        if (poiPictureDTO != null) {
            this.mPoiPicture = poiPictureDTO;
            setImgUrl(poiPictureDTO.url);
        }
    }

    /**
     * Unlike the two-argument form, null clears both the DTO and the shown image.
     */
    public void setPicture(PoiPictureDTO poiPictureDTO) {
        mPoiPicture = poiPictureDTO;
        if (poiPictureDTO == null) {
            setImgUrl(null);
        } else {
            setImgUrl(poiPictureDTO.url);
        }
    }

    public PoiPictureDTO getPoiPicture() {
        if (mPoiPicture != null) {
            return mPoiPicture;
        } else {
            return null;
        }
    }

    public void setUrl(String url) {
        setImgUrl(url);
    }

    /**
     * An empty URL clears the image and hides the badge at once; otherwise the request goes to
     * Glide, and the bitmap is applied only if url still equals mCurrentUrl, so after requests for
     * A and then B a late result for A is ignored.
     */
    public void setImgUrl(final String url) {
        LogUtils.d("inputpic", "url:" + url);
        mCurrentUrl = url;
        if (StringUtil.isEmpty(url)) {
            mIvVideoFlag.setVisibility(View.GONE);
            mImageView.setImageBitmap(null);
        } else {
            final GlideOptions.Builder builder = new GlideOptions.Builder(InputPictureView.this, url);
            builder.setCallBack(new LoadImageCallBack() {
                @Override
                public void loadImage(Bitmap resource) {
                    // 判断图片url与当前url是否一致
                    if (url.equals(mCurrentUrl)) {
                        mImageView.setImageBitmap(resource);

						if (mIsVideo) {
							mIvVideoFlag.setVisibility(View.VISIBLE);
						}
                    }
                }
            });
            GlideUtil.loadImage(builder.build());
        }
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.indoor_input_item_picture_view, this);
        mIvBg = (ImageView)findViewById(R.id.img_bg);
        mIvVideoFlag = (ImageView)findViewById(R.id.img_video_flag);
        mImageView = (RoundImageView) findViewById(R.id.img_picture);
		mPicName = (TextView)findViewById(R.id.pic_name);
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws using the
     * bounds already on the drawable; the dot goes to the right of the caption.
     */
    public void setVipPic(){
        Drawable redDot = mContext.getResources().getDrawable(R.drawable.reddot);
        redDot.setBounds(0, 0, redDot.getMinimumWidth(), redDot.getMinimumHeight());

        mPicName.setCompoundDrawables(null, null, redDot, null);

    }

    /**
     * Also makes the caption visible, whatever its visibility was before.
     */
    public void setPicName(String s){
        mPicName.setText(s);
        mPicName.setVisibility(View.VISIBLE);
    }

    /**
     * The resize is posted to run later on the UI thread; each of the three widths is doubled from
     * its current value, so a second call quadruples them.
     */
    public void setIsVideo(){
        mIsVideo = true;
        mIvBg.post(new Runnable() {

			@Override
			public void run() {
				
				mIvBg.setImageResource(R.drawable.poi_ic_record);
		        ViewGroup.LayoutParams params = mIvBg.getLayoutParams();
		        params.width = params.width*2;
		        mIvBg.setLayoutParams(params);
		        
		        ViewGroup.LayoutParams params1 = mImageView.getLayoutParams();
		        params1.width = params1.width*2;
		        mImageView.setLayoutParams(params1);
		        
		        ViewGroup.LayoutParams params2 = mPicName.getLayoutParams();
		        params2.width = params2.width*2;
		        mPicName.setLayoutParams(params2);
			}
		});

    }

    public boolean isVideo(){
        return mIsVideo;
    }
    public boolean is360Video(){
        return is360Video;
    }
    public void set360Video(boolean b){
        this.is360Video = b;
    }
}

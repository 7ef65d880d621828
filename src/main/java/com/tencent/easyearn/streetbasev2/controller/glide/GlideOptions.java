/*
 * Immutable bundle of settings for one image load, filled through the chained Builder and read by
 * GlideUtil. The Builder constructor takes the target view and url; every other setting is
 * optional and starts at a sentinel default.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

import android.view.View;

public class GlideOptions {

    private View mView;
    private String mUrl;
    /**
     * -1 means no placeholder; GlideUtil applies it only when it differs from -1.
     */
    private int mPlaceHolder;
    private int mErrorId;
    /**
     * Width and height override the decoded size only when both are non-zero; a 0 in either keeps
     * Glide's default sizing.
     */
    private int mWidth;
    private int mHeight;
    private boolean mAsGif;
    private ILoadImageCallBack mCallBack;

    public GlideOptions(Builder builder) {
        mView = builder.view;
        mUrl = builder.url;
        mPlaceHolder = builder.placeHolder;
        mErrorId = builder.errorId;
        mWidth = builder.width;
        mHeight = builder.height;
        mAsGif = builder.asGif;
        mCallBack = builder.callBack;
    }

    public View getView() {
        return mView;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getPlaceHolder() {
        return mPlaceHolder;
    }

    public int getErrorId() {
        return mErrorId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isAsGif() {
        return mAsGif;
    }

    public ILoadImageCallBack getCallBack() {
        return mCallBack;
    }

    public static final class Builder {
        private View view;
        public String url;
        /**
         * -1 marks the placeholder and error drawable as unset, because GlideUtil skips them on
         * -1; passing a real resource id replaces it.
         */
        private int placeHolder = -1;
        private int errorId = -1;
        /**
         * Stays at 0 unless setSize is called, which GlideUtil reads as no size override.
         */
        private int width;
        private int height;
        private boolean asGif;
        private LoadImageCallBack callBack;

        public Builder(View view, String url) {
            this.view = view;
            this.url = url;
        }

        public Builder setPlaceHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder setErrorId(int errorId) {
            this.errorId = errorId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder asGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setCallBack(LoadImageCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public GlideOptions build() {
            return new GlideOptions(this);
        }
    }
}

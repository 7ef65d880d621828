/*
 * Read-only bundle of settings for one image load: target view, URL, placeholder and error
 * resources, size, GIF mode and a callback. Callers fill a Builder, whose constructor takes the
 * two required values, view and url, and build copies the builder's current values into a new
 * GlideOptions.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

import android.view.View;

public class GlideOptions {


    private View mView;
    private String mUrl;
    private int mPlaceHolder;
    private int mErrorId;
    private int mWidth;
    private int mHeight;
    private boolean mAsGif;
    private ILoadImageCallBack mCallBack;

    /**
     * Copies by value at construction, so later changes to the builder do not reach this object.
     */
    public GlideOptions(Builder builder) {
        this.mView = builder.view;
        this.mUrl = builder.url;
        this.mPlaceHolder = builder.placeHolder;
        this.mErrorId = builder.errorId;
        this.mWidth = builder.width;
        this.mHeight = builder.height;
        this.mAsGif = builder.asGif;
        this.mCallBack = builder.callBack;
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
         * Placeholder and error ids stay -1 unless their setters are called.
         */
        private int placeHolder = -1;
        private int errorId = -1;
        /**
         * Width and height stay 0 unless setSize is called.
         */
        private int width;
        private int height;
        private boolean asGif;
        /**
         * Stored as LoadImageCallBack but read out as ILoadImageCallBack, so the former must be
         * assignable to the latter.
         */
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

        public Builder asGif(boolean isGif) {
            this.asGif = isGif;
            return this;
        }

        public Builder setCallBack(LoadImageCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * Each call returns a new snapshot, so one builder can produce several options objects.
         */
        public GlideOptions build() {
            return new GlideOptions(this);
        }
    }
}

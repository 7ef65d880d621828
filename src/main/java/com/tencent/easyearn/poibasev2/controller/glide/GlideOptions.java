/*
 * Holds per-request image settings: target view, source string, placeholder, error and fallback
 * resource ids, override size, GIF mode and bitmap callback. They are assembled through the nested
 * Builder and read by GlideUtil.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

import android.view.View;

public class GlideOptions {
    
    private View mView;
    private String mUrl;
    private int mPlaceHolder;
    private int mErrorId;
    private int mFallback;
    private int mWidth;
    private int mHeight;
    private boolean mAsGif;
    private ILoadImageCallBack mCallBack;
    
    /**
     * Copies each builder value into its own field, so later builder calls do not change this
     * instance.
     */
    public GlideOptions(Builder builder) {
        this.mView = builder.view;
        this.mUrl = builder.url;
        this.mPlaceHolder = builder.placeHolder;
        this.mErrorId = builder.errorId;
        this.mFallback = builder.fallback;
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

    public int getFallback() {
        return mFallback;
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
         * -1 marks a resource id as unset; GlideUtil skips the matching Glide call when it sees
         * -1.
         */
        private int placeHolder = -1;
        private int errorId = -1;
        private int fallback = -1;
        /**
         * Width and height default to 0; GlideUtil applies a size override only when both are
         * non-zero.
         */
        private int width;
        private int height;
        private boolean asGif;
        /**
         * Declared as the concrete LoadImageCallBack, so only that class or its subclasses can be
         * passed, although GlideOptions exposes the value as ILoadImageCallBack.
         */
        private LoadImageCallBack callBack;
        
        /**
         * The view is required in practice, because GlideUtil takes the request Context from it.
         */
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

        public Builder setFallback(int fallback) {
            this.fallback = fallback;
            return this;
        }

        public Builder setSize(int width , int height) {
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

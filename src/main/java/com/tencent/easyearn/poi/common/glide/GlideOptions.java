/*
 * An immutable set of settings for one image load, built through the nested Builder and read by
 * GlideUtil. The builder needs a view and a url. Every other value keeps its default until a
 * setter changes it: -1 for the placeholder and error ids, 0 for the size, false for direct and
 * null for the callback.
 */
package com.tencent.easyearn.poi.common.glide;

import android.support.annotation.NonNull;
import android.view.View;

public class GlideOptions {
    private View view;
    private String url;
    private int placeholderId;
    private int errorId;
    private int width;
    private int height;
    /**
     * When true, GlideUtil loads a GIF into an ImageView and ignores the callback; when false, it
     * loads a bitmap.
     */
    private boolean direct;
    private LoadImageCallBack callback;

    /**
     * Each builder field is copied once, and there are no setters, so later builder calls do not
     * change an instance that is already built.
     */
    public GlideOptions(Builder builder) {
        this.view = builder.view;
        this.url = builder.url;
        this.placeholderId = builder.placeholderId;
        this.errorId = builder.errorId;
        this.width = builder.width;
        this.height = builder.height;
        this.direct = builder.direct;
        this.callback = builder.callback;
    }

    public View getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isDirect() {
        return direct;
    }

    public LoadImageCallBack getCallback() {
        return callback;
    }

    public static final class Builder {
        private View view;
        private String url;
        /**
         * -1 means unset; GlideUtil skips only this exact value, so 0 would still be passed to
         * Glide.
         */
        private int placeholderId = -1;
        private int errorId = -1;
        /**
         * A size is applied only when both width and height are nonzero.
         */
        private int width;
        private int height;
        private boolean direct;
        private LoadImageCallBack callback;
        
        public Builder(@NonNull View view, @NonNull String url) {
            this.view = view;
            this.url = url;
        }

        public Builder setPlaceholderId(int placeholderId) {
            this.placeholderId = placeholderId;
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

        public Builder setCallback(LoadImageCallBack callback) {
            this.callback = callback;
            return this;
        }

        public Builder setDirect(boolean direct) {
            this.direct = direct;
            return this;
        }

        public GlideOptions build() {
            return new GlideOptions(this);
        }
    }
}

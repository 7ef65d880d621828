/*
 * A LinearLayout that inflates a layout holding one ImageView, downloads a bitmap from a URL
 * through a Volley queue shared by every instance, and stretches the result to the ImageView's
 * current size. setImageUrl stores the URL, resets the retry counter and starts loadImage, and the
 * error callback calls loadImage again until three retries are spent. Clicks reach the view
 * through itself and are passed on to whatever listener callers set.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;

public class NetworkImageView extends LinearLayout implements View.OnClickListener {
    private String logTag = "NetworkImageView";
    /**
     * 网络请求失败内部重试次数
     */
    private int retryCount = 0;

    private View.OnClickListener clickListener;
    /**
     * Decode bounds handed to each ImageRequest, so Volley shrinks a larger image to fit within
     * 1080 by 600 before the bitmap arrives.
     */
    private int maxHeight = 600;
    private int maxWidth = 1080;
    private String imageUrl;
    private ImageView imageView;
    private Context context;
    private static RequestQueue requestQueue;

    @SuppressWarnings("ResourceType")
    public NetworkImageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_network_imageview, this);
        // This goes through the override below: since the argument is this view, it reaches the
        // platform listener, so clicks land in onClick and are forwarded to clickListener.
        this.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.image);
    }

    @SuppressWarnings("ResourceType")
    public NetworkImageView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_network_imageview, this);
        this.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.image);
    }



    /**
     * 放大缩小图片
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LogUtils.log(logTag, width+"  "+height+"  "+w+"  "+h );
        // A view not yet laid out reports 0 by 0, so the download is shown unscaled in that case.
        if (width <= 0 || height <= 0 || w <= 0 || h <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Width and height scale independently, so the aspect ratio is not kept: a 540 by 300
        // bitmap for a 1080 by 450 view gives sx 2.0 and sy 1.5.
        float sx = (float) w / width;
        float sy = (float) h / height;
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 给ImageView设置bitmap，并根据ImageView的真实尺寸按比例放大缩小图片
     */
    public void loadImage() {
        try {
            // One request queue is shared by every view and created on first use.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            ImageRequest imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    // The size is read when the response is delivered on the main thread, so it
                    // reflects the layout at that moment.
                    int width = imageView.getWidth();
                    int height = imageView.getHeight();
                    Bitmap displayBitmap = scaleBitmap(bitmap, width, height);
                    imageView.setImageBitmap(displayBitmap);
                }
            }, maxWidth, maxHeight, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //如果图片下载失败,重试
                    if (retryCount < 3) {
                        retryCount++;
                        loadImage();
                    }
                }
            });
            requestQueue.add(imageRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each non-empty call restarts the retry budget and sends a new request, while an empty one
     * keeps the previous URL and image.
     */
    public void setImageUrl(String url) {
        //图片为空不显示
        if (StringUtil.isEmpty(url)) {
            return;
        } else {
            imageUrl = url;
            //重置重试次数
            retryCount = 0;
            loadImage();
        }
    }


    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only a NetworkImageView, which the constructors pass, is registered with the platform;
        // any other listener, or null, is stored for forwarding.
        if (l instanceof NetworkImageView) {
            super.setOnClickListener(l);
        } else {
            clickListener = l;
        }
    }

}

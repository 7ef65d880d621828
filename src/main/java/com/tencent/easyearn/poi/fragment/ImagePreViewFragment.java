/*
 * Shows one photo in a zoomable view, either downloaded with Volley or decoded from a local file,
 * depending on the fragment's arguments. onCreateView inflates the layout, initView sets up the
 * title bar and its back and cancel listeners, and loadImage then reads the arguments and fills
 * the image. The Volley queue is created only for network images and is stopped in onDestroyView.
 */
package com.tencent.easyearn.poi.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.component.ZoomImageView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.util.BitmapUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.Utils;

/**
 * 图片预览界面
 */
public class ImagePreViewFragment extends Fragment {

	private View rootView;

	private TextView actionText;

    private String filePath;

    private Bundle arguments;

    ZoomImageView imageView;

    /**
     * Request queue for network images; it stays null when a local file is shown.
     */
    private RequestQueue quest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_poi_image_preview, container, false);
		// initView must run first because loadImage hides actionText, which initView assigns.
		initView();
        loadImage();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Stopping the queue here keeps pending requests from delivering into a view that is gone;
		// the null check covers the local-file case, which never creates a queue.
		if (quest != null) {
			quest.stop();
			quest = null;
		}
		super.onDestroyView();
	}

	/**
	 * 初始化控件, 设置监听事件
	 */
	private void initView() {
		// 左上角返回图标
		ImageView backView = (ImageView) rootView.findViewById(R.id.title_return);
		// 编辑与取消
		actionText = (TextView) rootView.findViewById(R.id.action_edit);
		// 界面标题
		TextView titleText = (TextView) rootView.findViewById(R.id.title);

		actionText.setText(R.string.btn_cancel);
		backView.setVisibility(View.VISIBLE);
		titleText.setText(R.string.photo_preview);

		// 返回事件
		backView.setOnClickListener(new BackClickListener(this));
		// 取消事件
		actionText.setOnClickListener(new ActionClickListener(this));
	}

    /**
     * 显示图片
     */
    private void loadImage(){

        imageView = (ZoomImageView) rootView.findViewById(R.id.preview_image);
        arguments = new Bundle();
        // The empty Bundle from the line above is replaced, so arguments must be supplied when the
        // fragment is created.
        arguments = getArguments();
        if(arguments.getBoolean("fromwaitsend")){
            actionText.setVisibility(View.GONE);
        }

        filePath = arguments.getString("file");
        //加载网络图片
        if(arguments.getBoolean("url")){
            try {
                String imgurl = filePath.substring(1, filePath.length() -1).replace("\\",  "");
                quest = Volley.newRequestQueue(this.getActivity());
                if (!Utils.isEmpty(imgurl)) {
                    // The suffix starts with '?', so the URL is expected to carry no query of its
                    // own; the stored sign falls back to a fixed default.
                    imgurl+="?sign="+ PreferenceData.getString(getActivity(), "mysign", "mysign");
                    ImageResponseListener responseListener = new ImageResponseListener(this);
                    ImageErrorListener imageErrorListener = new ImageErrorListener(this);
                    // Max width and height of 0 ask Volley for no downscaling; RGB_565 uses two
                    // bytes per pixel instead of four.
                    ImageRequest imageRequest = new ImageRequest(imgurl,
                            responseListener, 0, 0,
                            Bitmap.Config.RGB_565, imageErrorListener);
                    quest.add(imageRequest);
                }
            }catch (Exception e){

            }
        //加载本地图片
        }else{
            // Local files are decoded sampled to the screen size and cached under the key
            // BitmapUtil derives from the path.
            int key = BitmapUtil.getKey(filePath);
            Bitmap bitmap = BitmapUtil.decodeSampled(filePath, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
            BitmapUtil.cacheBitmap(key, bitmap);

            imageView.setImageBitmap(bitmap);
        }
    }

}

/*
 * Feeds the login guide pager with one full-screen image per entry in the activity's guideImages.
 * Decoded bitmaps are stored in the activity's guideBitmaps list and reused.
 */
package com.tencent.easyearn.route.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.easyearn.util.BitmapUtils;

public class LoginActivity$MyAdapter extends PagerAdapter {

	final LoginActivity activity;

	// 上下文
	private Context context;

	public LoginActivity$MyAdapter(LoginActivity activity, Context ctx) {
		super();
		this.activity = activity;
		context = ctx;
	}

	// 销毁当前page的相隔2个及以上的item时调用
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added for this page.
		container.removeView((View) object);
	}

	// 获取当前窗口页数
	@Override
	public int getCount() {
		return activity.guideImages.length;
	}

	// 用来判断是否由对象生成界面，直接return arg0 == arg1
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	// 初始化position位置的界面
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView mIv = new ImageView(context);
		// 判断是否是最后一页
		if (position == activity.guideImages.length - 1) {
			mIv.setOnClickListener(new GuideClickListener(this));
		}

		Bitmap guide = null;
		// Until the list holds three bitmaps, each new page decodes its image and appends it. Once
		// three are held, bitmaps are read by position.
		if (activity.guideBitmaps.size() != 3) {
			guide = BitmapUtils.decodeResource(context,
					activity.guideImages[position]);
			activity.guideBitmaps.add(guide);
		} else {
			guide = activity.guideBitmaps.get(position);
		}
		mIv.setImageBitmap(guide);
		mIv.setScaleType(ImageView.ScaleType.FIT_XY);
		// 将图片添加到容器中
		container.addView(mIv);
		return mIv;
	}

}

/*
 * Builds its view in code rather than from a layout. It is a vertical scroll view holding one
 * image view, which shows a fixed drawable at full screen width. The image's height is scaled to
 * keep the bitmap's aspect ratio, so a tall image scrolls.
 */
package com.tencent.easyearn.poi.activity.Camera_Request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.poi.R;

public class CameraBaseFragment extends Fragment {
	
	  private ImageView iv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ScrollView sv=new ScrollView(getActivity());
		sv.setVerticalScrollBarEnabled(false);
		iv=new ImageView(getActivity());
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		  BitmapFactory.Options opts = new BitmapFactory.Options();  
          opts.inJustDecodeBounds = false;  
          opts.inSampleSize = 1;  
          
          //获取资源图片  
          Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.base_camera,opts); 
          
          iv.setImageBitmap(bitmap);
          // outWidth and outHeight are filled in by the decode above. Multiplying before dividing
          // keeps integer precision: for example, a screen width of 1080 and a 720x1600 bitmap
          // give 1080*1600/720 = 2400 pixels high.
          params.height=(ScreenUtil.getScreenWidth(getActivity())*opts.outHeight)
        		  /opts.outWidth;
          params.width=ScreenUtil.getScreenWidth(getActivity());
          iv.setLayoutParams(params);
          // FIT_XY stretches the bitmap to exactly these bounds. Because the bounds already match
          // the bitmap's aspect ratio, the picture is not distorted.
          iv.setScaleType(ImageView.ScaleType.FIT_XY);
          sv.addView(iv);
		return sv;
	}

}

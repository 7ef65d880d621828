/*
 * Hosts one screen chosen by the intent's "from" extra. "camera" runs in full screen and shows a
 * one-time guide fragment on first use and the camera fragment after that. "preview" shows an
 * image preview fragment fed with the intent's file and flags. The starting fragment is added only
 * on a fresh create, and replaceWithCameraFragment later swaps the container content for a new
 * camera fragment.
 */
package com.tencent.easyearn.poi.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.fragment.ImagePreViewFragment;
import com.tencent.easyearn.poi.fragment.POICameraFragment;
import com.tencent.easyearn.poi.fragment.POICameraGuideFragment;

public class POICameraActivity extends FragmentActivity {

  private POICameraFragment cameraFragment;
  private ImagePreViewFragment previewFragment;

  /**
   * 添加初始界面
   */
  private void addInitialFragment() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    if (getIntent().getStringExtra("from").equals("camera")) {
      // The guide flag defaults to true and is cleared before the guide is added, so only the
      // first camera launch sees the guide; later launches add the camera fragment directly.
      if (PreferenceData.getBoolean(this, "poi_camera_guide", true)) {
        PreferenceData.putBoolean(this, "poi_camera_guide", false);
        transaction.add(R.id.content, new POICameraGuideFragment());
      } else {
        cameraFragment = new POICameraFragment();
        transaction.add(R.id.content, cameraFragment);
      }
    } else if (getIntent().getStringExtra("from").equals("preview")) {
      previewFragment = new ImagePreViewFragment();
      // pass the parameter
      Bundle param = new Bundle();
      param.putString("file", getIntent().getStringExtra("file"));
      param.putBoolean("fromwaitsend", getIntent().getBooleanExtra("fromwaitsend", false));
      param.putBoolean("url", getIntent().getBooleanExtra("url", false));
      previewFragment.setArguments(param);
      transaction.add(R.id.content, previewFragment);
    }

    // commitAllowingStateLoss commits even after the activity state was saved, accepting that this
    // change may then be lost.
    transaction.commitAllowingStateLoss();
  }

  /**
   * 用相机Fragment替换当前显示界面
   */
  public void replaceWithCameraFragment() {
    cameraFragment = new POICameraFragment();

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.content, cameraFragment);
    transaction.commitAllowingStateLoss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The title feature must be requested before setContentView, which is why it comes first here.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getIntent().getStringExtra("from").equals("camera")) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    setContentView(R.layout.fragment_container);
    // On recreation the fragment manager restores the earlier fragments, so adding again would
    // stack a second copy.
    if (savedInstanceState == null) {
      addInitialFragment();
    }
  }

}

/*
 * A runnable that makes its cameraView's recording indicator visible; cameraView must be set
 * before it runs.
 */
package com.tencent.easyearn.confirm.ui.record;

class CameraView$1
  implements Runnable
{
  CameraView cameraView;

  public void run()
  {
    this.cameraView.recordingView.setVisibility(0);
  }
}

/*
 * Schedules the next cycle after each capture, records the release-to-picture delay and passes the
 * data on; a failed capture retries the release at once.
 */
package com.tencent.easyearn.district.framework;

import com.tencent.jasmine.camera.api.CameraApi;

class TimedCamera$3 implements CameraApi.OnPictureTakenListener {
TimedCamera owner;
		            @Override
		            public void onPictureTaken(byte[] data){
		            // Runs before pictureDelay is updated, so scheduling uses the previous
		            // capture's delay.
		            owner.scheduleShot(false);
		            owner.pictureTakenTime=System.currentTimeMillis();
		            owner.pictureDelay=owner.pictureTakenTime-owner.lastReleaseTime;
		            if(owner.callback!=null){
		            owner.callback.onPictureData(data,owner.focused);
		            owner.focused=false;
		            }
		            }
		            @Override
		            public void onPictureTakenError(){
		            owner.scheduleShot(true);
		            }
}

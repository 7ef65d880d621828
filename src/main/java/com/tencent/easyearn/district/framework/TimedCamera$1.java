/*
 * Camera lifecycle listener that keeps the owner's cameraReady flag in step with the camera, runs
 * a start that was deferred until the camera opened, and on recovery restarts a running capture
 * cycle.
 */
package com.tencent.easyearn.district.framework;

import com.tencent.jasmine.camera.api.CameraApi;

class TimedCamera$1 implements CameraApi.OnCameraLifecycleListener {
TimedCamera owner;
@Override
public void onCameraPreviewing(){

		            }
		            @Override
		            public void onCameraOpen(){
		            owner.cameraReady=true;
		            if(owner.pendingStart){
		            owner.start();
		            owner.pendingStart=false;
		            }
		            }
		            @Override
		            public void onReleased(){

		            }
		            @Override
		            public void onCameraRecovered(){
		            owner.cameraReady=true;
		            // stop first clears queued messages and resets running, which lets start
		            // schedule a fresh cycle.
		            if(owner.running){
		            owner.stop();
		            owner.start();
		            }
		            }
		            @Override
		            public void onInited(){

		            }
		            @Override
		            public void onCameraClosed(){
		            owner.cameraReady=false;
		            }
		            @Override
		            public void onCameraError(int EConfig){
		            owner.cameraReady=false;
		            }
}

/*
 * After a focus attempt, successful or not, marks the shot focused, queues the release immediately
 * and records how long focusing took after the shoot message.
 */
package com.tencent.easyearn.district.framework;

import com.tencent.jasmine.camera.api.CameraApi;

class TimedCamera$2 implements CameraApi.OnFocusFinishedListener {
TimedCamera owner;
@Override
public void onFocusFinished(boolean success){
		            owner.focused=true;
		            owner.scheduleShot(true);
		            owner.lastFocusTime=System.currentTimeMillis();
		            owner.focusDelay=owner.lastFocusTime-owner.lastShootTime;
		            }
}

/*
 * Camera strategy whose resume and pause do nothing, built with a null camera context.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

public class LocationBasedStrategy extends BaseCameraStrategy {

    protected LocationBasedStrategy() {
        super(null);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}

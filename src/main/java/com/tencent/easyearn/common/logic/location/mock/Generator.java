/*
 * Abstract source of mock locations that is walked through a GeneratorIterator. A subclass that
 * changes its data calls requestDateChange first, which stops the attached MockLocationManager,
 * and then calls onDataChanged, which starts it again.
 */
package com.tencent.easyearn.common.logic.location.mock;

import com.tencent.map.geolocation.TencentLocation;

public abstract class Generator implements Iterable<TencentLocation> {

    private MockLocationManager mockLocationManager;

    public void setMockLocationManager(MockLocationManager mockLocationManager) {
        this.mockLocationManager = mockLocationManager;
    }

    public abstract GeneratorIterator iterator();

    public void setSpeedFactor(double speedFactor) {
    }

    protected final boolean requestDateChange() {
        if (mockLocationManager == null)
            return false;
        mockLocationManager.stop();
        return true;
    }
    protected final void onDataChanged() {

        mockLocationManager.start();
    }

}

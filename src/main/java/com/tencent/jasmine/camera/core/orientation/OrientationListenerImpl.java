/*
 * Watches the device's sensor angle and raises one callback with no arguments whenever two
 * consecutive readings fall on either side of one of six fixed boundaries. Each reading from the
 * base class's onOrientationChanged is tested, together with the previous reading held in
 * lastOrientation, against the matcher list in order. The first matcher that reports a crossing
 * logs it, notifies the registered listener if there is one, and stops the scan. The current
 * reading then becomes the previous one whatever the result, so crossings are judged only between
 * neighbouring readings.
 */
package com.tencent.jasmine.camera.core.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.jasmine.camera.core.orientation.matcher.LL2P;
import com.tencent.jasmine.camera.core.orientation.matcher.LL2RL;
import com.tencent.jasmine.camera.core.orientation.matcher.ModeMatcher;
import com.tencent.jasmine.camera.core.orientation.matcher.P2LL;
import com.tencent.jasmine.camera.core.orientation.matcher.P2RL;
import com.tencent.jasmine.camera.core.orientation.matcher.RL2LL;
import com.tencent.jasmine.camera.core.orientation.matcher.RL2P;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrientationListenerImpl extends OrientationEventListener
{
    public static final int THRETHOLD_60 = 60;
    public static final int THRETHOLD_120 = 120;
    public static final int THRETHOLD_240 = 240;
    public static final int THRETHOLD_300 = 300;
    private static final Logger logger;
    /**
     * Starts at 0, so the first reading is compared as if it came from 0; e.g. a first value of 70
     * crosses the rising 60 boundary and fires.
     */
    private int lastOrientation;
    private ArrayList<ModeMatcher> matchers;
    private OrientationChangedListener orientationChangedListener;
    
    public OrientationListenerImpl(final Context context) {
        super(context);
        this.lastOrientation = 0;
        // List order decides which matcher wins when a single jump crosses several boundaries.
        this.matchers = new ArrayList<ModeMatcher>() {
            {
                this.add(new LL2P());
                this.add(new LL2RL());
                this.add(new P2LL());
                this.add(new P2RL());
                this.add(new RL2LL());
                this.add(new RL2P());
            }
        };
    }
    
    @Override
    public void onOrientationChanged(final int orientation) {
        // Only the first matching transition is reported
        for (final ModeMatcher matcher : this.matchers) {
            if (matcher.onMatch(this.lastOrientation, orientation)) {
                OrientationListenerImpl.logger.debug("Orientaion changed: " + this.lastOrientation + "->" + orientation);
                if (this.orientationChangedListener != null) {
                    this.orientationChangedListener.onOrientationChanged();
                }
                break;
            }
        }
        this.lastOrientation = orientation;
    }
    
    public void setOrientationChangedListener(final OrientationChangedListener orientationChangedListener) {
        // Passing null removes the callback, but crossings are still logged.
        this.orientationChangedListener = orientationChangedListener;
    }
    
    static {
        logger = LoggerFactory.getLogger(OrientationListenerImpl.class);
    }
}

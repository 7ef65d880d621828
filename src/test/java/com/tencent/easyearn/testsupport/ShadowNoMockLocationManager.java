/*
 * Keeps Robolectric's location service but makes each addTestProvider overload throw
 * SecurityException. The app's cheat check, which tries to add a test provider, then sees mock
 * locations refused as on a phone.
 */
package com.tencent.easyearn.testsupport;

import android.location.LocationManager;
import android.location.provider.ProviderProperties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Set;

/**
 * The phone as the collector's phone is: mock locations are not allowed for the app, so adding a
 * test provider is refused with SecurityException (Robolectric's location service accepts it,
 * which the app's cheat check reads as "virtual positioning on"). Everything else is Robolectric's
 * ShadowLocationManager. Register with @Config(shadows = ShadowNoMockLocationManager.class).
 */
@Implements(LocationManager.class)
public class ShadowNoMockLocationManager extends ShadowLocationManager {
    /**
     * The ten-argument overload exists on every SDK level and is refused on all of them.
     */
    @Implementation
    protected void addTestProvider(String name, boolean requiresNetwork, boolean requiresSatellite,
                                   boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude,
                                   boolean supportsSpeed, boolean supportsBearing, int powerUsage, int accuracy) {
        throw new SecurityException("mock location is not allowed for this app");
    }

    /**
     * The ProviderProperties overloads exist only from API 31, hence minSdk = 31 on both.
     */
    @Implementation(minSdk = 31)
    protected void addTestProvider(String provider, ProviderProperties properties) {
        throw new SecurityException("mock location is not allowed for this app");
    }

    @Implementation(minSdk = 31)
    protected void addTestProvider(String provider, ProviderProperties properties, Set<String> extraAttributionTags) {
        throw new SecurityException("mock location is not allowed for this app");
    }
}

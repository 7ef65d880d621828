// Stand-in for the Tencent MTA statistics SDK's LbsLocationListener, as the tree's own StatLbsClient
// uses it: keeps the newest fix from one provider as the client's last location.
package com.tencent.stat.lbs;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LbsLocationListener implements LocationListener {
    private final StatLbsClient client;
    private final String provider;

    public LbsLocationListener(StatLbsClient client, String provider) {
        this.client = client;
        this.provider = provider;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            client.lastLocation = location;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

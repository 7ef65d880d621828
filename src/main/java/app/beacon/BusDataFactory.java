/*
 * Maps a bus type code to a new, empty data object for the caller to fill, or to null for codes it
 * does not handle.
 */
package app.beacon;

import com.tencent.map.geolocation.databus.DataProListener;
import com.tencent.map.geolocation.databus.base.BaseBusData;

public final class BusDataFactory implements DataProListener {
    @Override // com.tencent.map.geolocation.databus.DataProListener
    public final BaseBusData generateBusData(int type) {
        switch (type) {
            case 7:
                return new MatchLocationData();
            case 8:
                return new LocationBusData();
            case 12:
                return new MotionData();
            // Type codes used by other bus classes in this package, such as 1, 6 and 9, land here.
            default:
                return null;
        }
    }
}

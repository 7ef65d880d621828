/*
 * Snapshots a GNSS satellite report and serializes it to UTF-8 JSON for the bus. The report holds
 * its system type, used-satellite count, tick time and per-satellite info. It cannot be rebuilt
 * from bytes, since build returns null.
 */
package app.beacon;

import com.tencent.map.fusionlocation.GsvSignal;
import com.tencent.map.fusionlocation.GsvSignalSatelliteInfo;
import com.tencent.map.geolocation.databus.base.BaseBusData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SatelliteBusData extends BaseBusData {
    private int gnssType;
    private List<GsvSignalSatelliteInfo> satelliteInfos = new ArrayList();
    private long tickTime;
    private int usedNum;

    /**
     * A null signal leaves the type, count and tick time at 0 and the list empty, which serializes
     * as an empty satelliteInfos array.
     */
    public SatelliteBusData(GsvSignal gsvSignal) {
        if (gsvSignal != null) {
            this.gnssType = gsvSignal.getGnssType();
            this.usedNum = gsvSignal.getUsedNum();
            // The infos go into this object's own list, so later adds or removals on the list the
            // signal returned are not seen here. The info objects themselves are shared.
            this.satelliteInfos.addAll(gsvSignal.getSatelliteInfos());
            this.tickTime = gsvSignal.getTickTime();
        }
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final int getType() {
        return 6;
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final byte[] toByteArray() {
        JSONObject json = new JSONObject();
        try {
            json.put("gnssType", this.gnssType);
            json.put("usedNum", this.usedNum);
            JSONArray infosArray = new JSONArray();
            for (GsvSignalSatelliteInfo info : this.satelliteInfos) {
                JSONObject infoJson = new JSONObject();
                infoJson.put("azimuth", info.getAzimuth());
                infoJson.put("elevation", info.getElevation());
                infoJson.put("prn", info.getPrn());
                // Only the L1 signal-to-noise value is written, under the key snr.
                infoJson.put("snr", info.getSnrL1());
                infosArray.put(infoJson);
            }
            json.put("satelliteInfos", infosArray);
            json.put("tickTime", this.tickTime);
            return json.toString().getBytes("UTF-8");
        } catch (Throwable t) {
            Logger2.logException("BaseBusData", getType() + " toByteArray() error.", t);
            return new byte[0];
        }
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final BaseBusData build(byte[] data) {
        return null;
    }
}

package app.beacon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the area-altitude reply and feeds it into the service's GpsQualityStrategy.
 */
final class AltitudeResponseHandler implements CharsetUtil.ResponseCallback {
    private AltitudeService.AltitudeRequest request;

    AltitudeResponseHandler(AltitudeService.AltitudeRequest altitudeRequest) {
        this.request = altitudeRequest;
    }

    @Override // app.beacon.CharsetUtil.ResponseCallback
    public final void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            Logger2.log(4, this.request.service.tag, "postJson," + jSONObject.toString(), null);
            // A missing err field defaults to -2, so only an explicit err of 0 updates the
            // reference.
            int optInt = jSONObject.optInt("err", -2);
            double optDouble = jSONObject.optDouble("height", 0.0d);
            double optDouble2 = jSONObject.optDouble("std", -1.0d);
            if (optInt == 0) {
                GpsQualityStrategy gpsQualityStrategy = this.request.service.qualityStrategy;
                if (gpsQualityStrategy != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Stamps lastUpdate, which validateWindow needs to be within 10 s of now.
                    gpsQualityStrategy.lastUpdate = currentTimeMillis;
                    gpsQualityStrategy.referenceAltitude = optDouble;
                    // A missing std field stays at -1, so the altitude thresholds fall back to
                    // their fixed 200 m and 50 m floors.
                    gpsQualityStrategy.altitudeStd = optDouble2;
                    ErrorFormatter.record("gq", "areaAlt," + currentTimeMillis + "," + optDouble + "," + optDouble2);
                }
            }
        } catch (JSONException e) {
            Logger2.logException(this.request.service.tag, "", e);
        }
    }

    @Override // app.beacon.CharsetUtil.ResponseCallback
    public final void onFailure(String str) {
        StringBuilder sb = new StringBuilder("request failed,");
        sb.append(str);
        Logger2.log(4, this.request.service.tag, sb.toString(), null);
    }
}

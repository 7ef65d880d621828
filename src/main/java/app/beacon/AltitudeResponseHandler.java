/*
 * Handles the reply to an altitude request. A successful body is parsed as JSON, and when its err
 * field is 0 and the request's service has a quality strategy, the height, std and the current
 * time are written into that strategy for its altitude checks. Failed requests and unparseable
 * bodies are only logged.
 */
package app.beacon;

import org.json.JSONException;
import org.json.JSONObject;

final class AltitudeResponseHandler implements CharsetUtil.ResponseCallback {
    private AltitudeService.AltitudeRequest request;

    AltitudeResponseHandler(AltitudeService.AltitudeRequest altitudeRequest) {
        this.request = altitudeRequest;
    }

    @Override // app.beacon.CharsetUtil.ResponseCallback
    public final void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            Logger2.log(4, this.request.service.tag, "postJson," + json.toString(), null);
            // A missing err defaults to -2, so only an explicit 0 updates the strategy; a missing
            // height falls back to 0 and a missing std to -1.
            int err = json.optInt("err", -2);
            double height = json.optDouble("height", 0.0d);
            double std = json.optDouble("std", -1.0d);
            if (err == 0) {
                GpsQualityStrategy gpsQualityStrategy = this.request.service.qualityStrategy;
                if (gpsQualityStrategy != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // GpsQualityStrategy.validateWindow returns -4 once this timestamp is more
                    // than 10 s old.
                    gpsQualityStrategy.lastUpdate = currentTimeMillis;
                    gpsQualityStrategy.referenceAltitude = height;
                    gpsQualityStrategy.altitudeStd = std;
                    ErrorFormatter.record("gq", "areaAlt," + currentTimeMillis + "," + height + "," + std);
                }
            }
        } catch (JSONException e) {
            Logger2.logException(this.request.service.tag, "", e);
        }
    }

    @Override // app.beacon.CharsetUtil.ResponseCallback
    public final void onFailure(String response) {
        StringBuilder sb = new StringBuilder("request failed,");
        sb.append(response);
        Logger2.log(4, this.request.service.tag, sb.toString(), null);
    }
}

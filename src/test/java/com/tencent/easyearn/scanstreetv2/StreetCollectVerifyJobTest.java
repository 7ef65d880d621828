/*
 * Checks StreetTaskVerifyer's rules for street photos, using GPS fixes set by the test and a
 * straight three-point track. A collector is first placed on a test street, which loads the
 * collection limits used below, such as the 80 m step. Each check then sets a fix and builds its
 * own list of shots with the pic helper. A null return or 0 means the check passed; a tip string
 * or other code means it failed. The shot list grows through the test, so the end checks see every
 * earlier shot.
 */
package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetTaskVerifyer;
import com.tencent.easyearn.testsupport.*;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ralsaRix.roadPicture;

/**
 * Street photos along the route, as the street camera checks them: the collection limits the
 * module loads from the server at its start, then StreetTaskVerifyer on the phone's GPS fixes - start
 * near an end of the road, each shot within the loaded step of the last one, the camera facing the
 * road's right side (facing the left, the collector is told to turn right), and the collection
 * finished only near the far end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class})
public class StreetCollectVerifyJobTest {
    // The street's base coordinates, which are the start of the track built below.
    private static final double LNG = StreetTestSupport.LNG;
    private static final double LAT = StreetTestSupport.LAT;

    @Test
    public void limitsLoadedAtInitAndShotsCheckedAlongRoad() throws Exception {
        com.tencent.easyearn.replacement.ServerState state = SharedServer.get().state();
        // Putting a collector on a street loads the limits the verifier reads, so it must come
        // before any verify call.
        StreetTestSupport.collectorAt(state, "street-shooter", StreetTestSupport.addStreet(state, "酒仙桥北路"));
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<LatLng> track = new ArrayList<>();
        // Three points, each 0.002 north and 0.003 east of the last: (LAT, LNG), (LAT+0.002,
        // LNG+0.003), (LAT+0.004, LNG+0.006).
        for (int i = 0; i < 3; i++) {
            track.add(new LatLng(LAT + 0.002 * i, LNG + 0.003 * i));
        }
        List<StreetTaskCollectPicDTO> pics = new ArrayList<>();

        // start: at the road's start it may begin; 300 m off both ends it may not
        StreetTestSupport.fix(LNG, LAT);
        // With no shots yet, verifyPosition checks the start. A fix on the track's first point
        // returns null, so shooting may begin.
        assertNull(StreetTaskVerifyer.verifyPosition("1", pics, track));
        // The fix is moved 0.0035 west and 0.0015 north, which is off both ends of the track, so
        // the adjust-distance tip is returned.
        StreetTestSupport.fix(LNG - 0.0035, LAT + 0.0015);
        assertEquals(app.getString(R.string.street_adjust_dis_tip), StreetTaskVerifyer.verifyPosition("1", pics, track));

        // along the road: a shot about 60 m on from the last one passes with the loaded step of 80 m
        pics.add(pic(LNG, LAT, 150));
        pics.add(pic(LNG + 0.0006, LAT + 0.0004, 150));
        // Each step here is 0.0006 east and 0.0004 north, the same as the gap between the two
        // shots, so the fix sits the same distance beyond the last shot.
        StreetTestSupport.fix(LNG + 0.0012, LAT + 0.0008);
        assertNull(StreetTaskVerifyer.verifyPosition("1", pics, track));
        // This fix is 0.0018 east and 0.0012 north of the last shot, three times the passing step,
        // so about 180 m against the 80 m limit; the too-far tip is returned.
        StreetTestSupport.fix(LNG + 0.0030, LAT + 0.0020);
        assertEquals(app.getString(R.string.street_dis_far_tip), StreetTaskVerifyer.verifyPosition("1", pics, track));

        // direction: the road runs north-east; facing its right side (south-east) passes, the left fails
        ArrayList<LatLng> noCheck = new ArrayList<>();
        // Azimuth 145 faces the road's right side, and 0 means the direction passed. The empty
        // second list gives the check no extra points.
        assertEquals(0, StreetTaskVerifyer.verifyDirection(track, noCheck, pic(LNG + 0.0012, LAT + 0.0008, 145).getEntity()));
        // facing 325: the right side's interval starts nearer (the road's true bearing is about 49), so "turn right"
        assertEquals(4, StreetTaskVerifyer.verifyDirection(track, noCheck, pic(LNG + 0.0012, LAT + 0.0008, 325).getEntity()));

        // end: shots that stop mid-road are not finished; shots reaching the far end are
        pics.add(pic(LNG + 0.0012, LAT + 0.0008, 150));
        assertEquals(app.getString(R.string.street_picture_submit_toast_not_finish_shot),
                StreetTaskVerifyer.verifyShotFinished(pics, track));
        // A shot 0.0001 short of the last track point in both directions counts as reaching the
        // far end, and verifyShotFinished returns null.
        pics.add(pic(LNG + 0.0059, LAT + 0.0039, 150));
        assertNull(StreetTaskVerifyer.verifyShotFinished(pics, track));
    }

    // Builds a shot for order "1", the id the verify calls use, at the given place and azimuth.
    // Pitch 90 and roll 1 are the same for every shot.
    private static StreetTaskCollectPicDTO pic(double lng, double lat, float azimuth) {
        roadPicture p = new roadPicture();
        p.longitude = lng;
        p.latitude = lat;
        p.camera_azimuth_angle = azimuth;
        p.camera_pitch_angle = 90;
        p.camera_roll_angle = 1;
        return new StreetTaskCollectPicDTO("1", "", p);
    }
}

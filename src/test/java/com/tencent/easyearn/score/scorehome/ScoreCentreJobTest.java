package com.tencent.easyearn.score.scorehome;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.logic.model.BResult;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.score.address.viewmodel.ScoreViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import androidx.lifecycle.ViewModelProvider;

/**
 * Score centre (through ScoreViewModel, what ScoreHomeActivity shows): the balance and the bubbles the
 * server offers (points of finished uploads); collecting a bubble moves its points into the balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class ScoreCentreJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
        Application app = RuntimeEnvironment.getApplication();
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        Constants.APP = app;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EasyEarnLocationManager.getInstance().useReal();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.98);
        l.setLongitude(116.31);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        ShadowLooper.idleMainLooper();
    }


    @Test
    public void bubbleOfFinishedUploadsIsCollectedIntoBalance() throws Exception {
        ServerState.User u = server.state().signIn("scorer");
        server.state().login(u, "imei-scorer");
        u.score = 35;                                   // credited by the server for finished uploads
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);

        // The score centre's model, loaded the way ScoreHomeActivity.onResume loads it.
        androidx.appcompat.app.AppCompatActivity home =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ScoreViewModel model = new ViewModelProvider(home).get(ScoreViewModel.class);
        model.getScore();
        waitUntil(() -> model.getMyScoreInfo().getValue() != null);
        assertEquals(0, model.getMyScoreInfo().getValue().getCurrentScore());
        assertEquals(1, model.getMyScoreInfo().getValue().getWaitBillScores().size());
        assertEquals(35, model.getMyScoreInfo().getValue().getWaitBillScores().get(0).getScore());

        // What a tap on the bubble does: settle it, then the screen reloads the score.
        long eventId = model.getMyScoreInfo().getValue().getWaitBillScores().get(0).getEventId();
        Object result = kotlinx.coroutines.BuildersKt.runBlocking(
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> model.scoreSettle(eventId, 35, cont));
        assertTrue(String.valueOf(result), result instanceof BResult.SUCCESS);
        model.getMyScoreInfo().setValue(null);
        model.getScore();
        waitUntil(() -> model.getMyScoreInfo().getValue() != null);
        assertEquals(35, model.getMyScoreInfo().getValue().getCurrentScore());
        assertTrue(model.getMyScoreInfo().getValue().getWaitBillScores().isEmpty());
    }
}

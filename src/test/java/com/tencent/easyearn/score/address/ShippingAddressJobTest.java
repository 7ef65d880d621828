/*
 * Drives AddressViewModel against the shared replacement server through one address's life: it is
 * saved, made default and deleted. Before each test, setUp grants fine location, enables the GPS
 * provider, switches EasyEarnLocationManager to its real source and then feeds one simulated fix.
 * After each suspend call the test waits on the view model's LiveData list rather than relying on
 * the call's result alone, because the list updates asynchronously. The call helper lets Java
 * invoke the Kotlin suspend methods: it runs each one inside runBlocking and returns the final
 * BResult.
 */
package com.tencent.easyearn.score.address;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.logic.model.BResult;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.score.address.model.ReceiveAddress;
import com.tencent.easyearn.score.address.viewmodel.AddressViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Shipping address of the score shop (AddressViewModel, what ReceiveAddressActivity's fragments call): a saved
 * address comes back in the list from the server, made default it becomes the candidate, deleted it is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class ShippingAddressJobTest {
    // Set in setUp from SharedServer.get() before every test; its state holds the signed-in user
    // and the addresses the view model reads and writes.
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the provider is enabled and a fix is simulated, so
        // location reads made later by the app pass the permission check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EasyEarnLocationManager.getInstance().useReal();
        // The fix carries both wall-clock time and elapsed-realtime nanos, so code that judges a
        // fix's age by either clock sees it as just taken; the 5 is the accuracy in metres.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.98);
        l.setLongitude(116.31);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // Runs the main-looper tasks queued by the simulated fix, so they are handled before the
        // test body starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savedAddressIsListedMadeDefaultAndDeleted() throws Exception {
        // Signs the user in on the server so the address calls below act for this account, which
        // starts with no addresses.
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "shopper");

        // A bare activity is enough as the ViewModelStoreOwner; setup() takes it through create,
        // start and resume.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddressViewModel model = new ViewModelProvider(host).get(AddressViewModel.class);
        LiveData<List<ReceiveAddress>> list = model.getAddressList();
        // A new user has no addresses, so waiting for a non-null empty list shows the first load
        // has finished before anything is added.
        waitUntil(() -> list.getValue() != null && list.getValue().isEmpty());

        // Built with id -1 and its default flag false, so the default step below is what changes
        // that flag.
        ReceiveAddress input = new ReceiveAddress(-1, "王小明", "18811112222", "北京市海淀区", "110108", "中关村大街1号", false);
        // call blocks until the suspend method completes; any BResult other than SUCCESS fails the
        // test.
        assertTrue(call(cont -> model.updateAddress(input, cont)) instanceof BResult.SUCCESS);
        // The list refreshes after the call returns, so the test polls until it holds exactly the
        // one new entry.
        waitUntil(() -> list.getValue().size() == 1);
        // From here on the stored copy is used, because it carries the server's id; the candidate
        // check below compares by that id.
        ReceiveAddress saved = list.getValue().get(0);
        assertEquals("中关村大街1号", saved.getDetailAddress());

        assertTrue(call(cont -> model.setDefaultAddress(saved, cont)) instanceof BResult.SUCCESS);
        // The candidate is read only after the list shows the default flag, so it is checked
        // against an already updated state.
        waitUntil(() -> list.getValue().get(0).isDefault());
        LiveData<ReceiveAddress> candidate = model.getCandidateAddress();
        waitUntil(() -> candidate.getValue() != null);
        assertEquals(saved.getId(), candidate.getValue().getId());

        // Deleting the only address must bring the list back to empty.
        assertTrue(call(cont -> model.deleteAddress(saved, cont)) instanceof BResult.SUCCESS);
        waitUntil(() -> list.getValue().isEmpty());
    }

    // runBlocking hands its continuation to f and runs an event loop on the test thread until the
    // suspend method resumes, so the returned Object is the method's final result.
    private static Object call(java.util.function.Function<kotlin.coroutines.Continuation<? super BResult>, Object> f)
            throws InterruptedException {
        // The cast narrows runBlocking's generic continuation to the type the view model's suspend
        // methods take.
        return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> f.apply((kotlin.coroutines.Continuation<? super BResult>) cont));
    }
}

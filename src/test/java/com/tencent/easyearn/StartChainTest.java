/*
 * Runs the app's launch path under Robolectric in paused looper mode against a ReplacementServer
 * started once for the class, then launches again with the stored login. Activities are built by
 * hand from the intents the app starts. nextStarted pops Robolectric's started-activity queue
 * until a class name matches, so each step must consume the intent of the screen it builds next,
 * and skipped intents are gone. Because the looper is paused, time passes only when clickRight or
 * idle runs the main looper.
 */
package com.tencent.easyearn;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.main.AppLoadingActivity;
import com.tencent.easyearn.ui.main.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the manifest's application (FixApplication -> FixApplicationLike) and its launcher,
 * the consent dialogs, sign-in through the WeChat stand-in and the app's WXEntryActivity against
 * the replacement server, up to the start of the main screen with every module registered; then a second start
 * with the stored login.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class StartChainTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer(0);
        // Port 0 lets the server pick a free port, which start returns and which is written into
        // the system property before any test runs.
        int port = server.start();
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        // The shadowed secret library is given the server's token public key.
        com.tencent.easyearn.testsupport.ShadowSecretLib.publicKey = server.tokenPublicKey();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void consentAndSignInReachMainEntryThenStoredLoginGoesStraightThere() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FixApplication);

        // First start: the launcher asks for the age and the privacy consent.
        ActivityController<AppLoadingActivity> loading = Robolectric.buildActivity(AppLoadingActivity.class).setup();
        clickRight(ShadowDialog.getLatestDialog());          // 已满18周岁
        clickRight(ShadowDialog.getLatestDialog());          // 同意并继续
        // In paused mode nothing posted or delayed runs until the looper is idled; 1.5 s of looper
        // time lets the launcher start its next activity.
        idle(1500);
        Intent toLogin = nextStarted("LoginActivity");
        assertEveryModuleRegistered();

        // Sign-in: tick the agreement and tap the button; the stand-in answers through WXEntryActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((CheckBox) login.findViewById(R.id.radioBtn)).setChecked(true);
        // The click comes after the agreement box is ticked and is expected to start
        // WXEntryActivity.
        login.findViewById(R.id.loginBtn).performClick();
        Intent toWx = nextStarted("wxapi.WXEntryActivity");
        Activity wx = Robolectric.buildActivity(activityClass(toWx), toWx).setup().get();
        // waitUntil polls instead of assuming a fixed delay for the answer to reach both
        // activities.
        waitUntil(() -> wx.isFinishing() && login.isFinishing());
        Intent next = bindPhone(nextStarted("PhoneBindActivity"), "13800138000");   // a new account always binds one
        assertEquals(MainEntry.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountInfo.isLogin());

        // The main screen with its three tabs: task map, my tasks, mine.
        MainEntry main = Robolectric.buildActivity(MainEntry.class, next).setup().get();
        idle(500);
        // The adapter count is the number of tabs; each tab's fragment getter must then return
        // non-null.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.content_pager)).getAdapter().getCount());
        assertNotNull(main.getTaskMapFragment());
        assertNotNull(main.getMyTaskFragment());
        assertNotNull(main.getProfileFragment());
        System.out.println("start: reached " + MainEntry.class.getName() + " with its three tabs");

        assertEveryModuleRegistered();

        // Second start: no dialogs, and the stored login leads straight to MainEntry.
        ShadowDialog.reset();
        ActivityController<AppLoadingActivity> again = Robolectric.buildActivity(AppLoadingActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        idle(1500);
        Intent second = nextStarted("LoginActivity");
        LoginActivity login2 = Robolectric.buildActivity(LoginActivity.class, second).setup().get();
        // With the stored login, the LoginActivity finishes during setup and starts MainEntry,
        // which is picked from the queue next.
        assertTrue(login2.isFinishing());
        assertEquals(MainEntry.class.getName(), nextStarted("ui.MainEntry").getComponent().getClassName());
    }

    /** Every module ModuleManagerV2.loadModules names is registered (the optional ones are looked up by name). */
    private static void assertEveryModuleRegistered() {
        // Classes from both the V2 map's values and the V1 list go into one set, so a module
        // counts whichever list holds it.
        java.util.Map<Integer, com.tencent.easyearn.module.v2.AbstractModuleV2> v2 = ModuleManagerV2.getInstance().getModulesV2();
        Class<?>[] expected = {com.tencent.easyearn.bus.BusModule.class, com.tencent.easyearn.poiv2.POIModuleV2.class,
                com.tencent.easyearn.districtV2.DistrictModuleV2.class, com.tencent.easyearn.indoorv2.IndoorModuleV2.class,
                com.tencent.easyearn.subway.SubwayModule.class, com.tencent.easyearn.scanstreetv2.ScanStreetModuleV2.class,
                com.tencent.easyearn.guidepoint.GuidePointModule.class,
                com.tencent.easyearn.indoorlocation.IndoorLocationModule.class};
        java.util.Set<Class<?>> registered = new java.util.HashSet<>();
        for (Object m : v2.values()) {
            registered.add(m.getClass());
        }
        for (Object m : ModuleManagerV2.getInstance().getModulesV1()) {
            registered.add(m.getClass());
        }
        for (Class<?> c : expected) {
            assertTrue(c.getSimpleName(), registered.contains(c));
        }
        assertTrue(registered.contains(com.tencent.easyearn.newlyroute.NewlyRouteModule.class));
        assertTrue(registered.contains(com.tencent.easyearn.walk.WalkModule.class));
    }

    /** The phone binding the program asks a new account for: the code is the server's "SMS". */
    private Intent bindPhone(Intent toBind, String phone) {
        Activity bind = Robolectric.buildActivity(activityClass(toBind), toBind).setup().get();
        ((EditText) bind.findViewById(R.id.phoneNumEdit)).setText(phone);
        // Asks for a code, then waits until the server has recorded one for this number before
        // typing it in.
        bind.findViewById(R.id.verifyBtn).performClick();
        waitUntil(() -> server.state().lastSmsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.verifyCodeEdit)).setText(server.state().lastSmsCode(phone));
        bind.findViewById(R.id.confirmBtn).performClick();
        // Confirming must finish the binding activity before the next started activity is looked
        // up.
        waitUntil(bind::isFinishing);
        return nextStarted("ui.MainEntry");
    }

    /** The next activity the program started whose class name ends with the suffix (others it started are skipped). */
    private static Intent nextStarted(String suffix) {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        // getNextStartedActivity removes each intent it returns, so non-matching ones are dropped
        // for good and a later call cannot find them.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(suffix)) {
                System.out.println("start: reached " + i.getComponent().getClassName());
                return i;
            }
        }
        throw new AssertionError("no started activity *" + suffix);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Builds the activity class named in the intent's component; a missing class fails the
            // test as an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void clickRight(Dialog dialog) {
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // After the dialog's right-hand button is clicked, the looper is idled so the click's
        // posted work runs in paused mode.
        dialog.findViewById(R.id.common_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the given time, advancing the looper clock by
        // that much.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}

/*
 * Walks the app's first-run path in Robolectric with a paused main looper, against one
 * ReplacementServer started for the whole class. The server's address goes to the app through a
 * system property, and its token key goes to ShadowSecretLib. The test builds each activity from
 * the intent that the previous screen started (started pops Robolectric's queue of started
 * intents). It taps controls with real down and up events at their centres. On each screen, check
 * walks the view tree and sends every visible control with a click listener to assertReachable;
 * hit then finds which view a finger would reach there. frames and idle advance the looper clock
 * and draw, so that posted work, layout and paging settle between steps.
 */
package com.tencent.easyearn;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowProcessUtils;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.main.AppLoadingActivity;
import com.tencent.easyearn.ui.main.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The way in on a phone of 360 x 740 dp, by touch: the launcher's age and consent dialogs, sign-in, the phone
 * binding and MainEntry's three tabs. On each screen every control the code listens to has a size, lies on the
 * screen and is the view a finger at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp", shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowSecretLib.class, ShadowProcessUtils.class})
public class ScreenWalkTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0, so the address the app uses is read from the server with url() after it starts,
        // not fixed here.
        server = new ReplacementServer(0);
        server.start();
        // Set before any activity is built in the test.
        System.setProperty(ReplacementServer.SERVER_PROPERTY, server.url());
        ShadowSecretLib.publicKey = server.tokenPublicKey();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void everyControlOnTheWayInHasASizeOnTheScreenAndTakesATouch() {
        // setup() takes the activity through create, start and resume, so the dialogs it shows
        // exist when the loop below looks for them.
        Robolectric.buildActivity(AppLoadingActivity.class).setup();
        // getLatestDialog gives the most recently shown dialog, so after the first dialog's right
        // (confirm) button is tapped, the next pass must find the second dialog.
        for (int i = 0; i < 2; i++) {                      // the age, then the privacy consent
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertControlsReachable("dialog " + i, dialog.getWindow().getDecorView());
            touch(dialog.findViewById(R.id.common_dialog_right));
        }
        // Gives delayed work after the consent 1.5 s of looper time, so the start of the sign-in
        // screen is queued before started looks for it.
        idle(1500);

        // The started intent is reused to build the activity, so any extras it carries reach
        // LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started("LoginActivity")).setup().get();
        assertControlsReachable("sign-in", login.getWindow().getDecorView());
        // The box is ticked through a tap rather than setChecked, so that its reachability is
        // checked as well; the assertion confirms the tap took effect.
        touch(login.findViewById(R.id.radioBtn));
        assertTrue(((CheckBox) login.findViewById(R.id.radioBtn)).isChecked());
        touch(login.findViewById(R.id.loginBtn));
        Intent toWx = started("wxapi.WXEntryActivity");
        // The class is loaded by name from the intent's component, since the test does not refer
        // to that activity class directly.
        Activity wx = Robolectric.buildActivity(activityClass(toWx), toWx).setup().get();
        waitUntil(() -> wx.isFinishing() && login.isFinishing());

        Intent toBind = started("PhoneBindActivity");
        Activity bind = Robolectric.buildActivity(activityClass(toBind), toBind).setup().get();
        assertControlsReachable("phone binding", bind.getWindow().getDecorView());
        ((EditText) bind.findViewById(R.id.phoneNumEdit)).setText("13800138001");
        touch(bind.findViewById(R.id.verifyBtn));
        // The code is not known in advance; the test waits until the server has recorded one for
        // the number, then reads it back.
        waitUntil(() -> server.state().lastSmsCode("13800138001") != null);
        ((EditText) bind.findViewById(R.id.verifyCodeEdit)).setText(server.state().lastSmsCode("13800138001"));
        touch(bind.findViewById(R.id.confirmBtn));
        waitUntil(bind::isFinishing);

        MainEntry main = Robolectric.buildActivity(MainEntry.class, started("ui.MainEntry")).setup().get();
        idle(1000);
        ViewPager pager = main.findViewById(R.id.content_pager);
        // The tab views are the children of bottom_tab's first child, not of bottom_tab itself.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_tab)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        // Going from the last tab down means each tap lands on a tab other than the one just
        // shown, and every page index is checked once.
        for (int tab = 2; tab >= 0; tab--) {
            touch(tabs.getChildAt(tab));
            // Lets the pager's page change run before its current item and the controls on it are
            // checked.
            frames(main.getWindow().getDecorView());
            assertEquals(tab, pager.getCurrentItem());
            assertControlsReachable("main tab " + tab, main.getWindow().getDecorView());
        }
    }

    /** Each shown view with a click listener, on the shown page and outside scrolled lists: sized, on screen, first hit. */
    private static void assertControlsReachable(String screen, View root) {
        frames(root);
        check(screen, root, root);
    }

    private static void check(String screen, View v, View root) {
        // A hidden or gone view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with click listeners are checked; a view that handles touches some other way
        // is not.
        if (v.hasOnClickListeners()) {
            assertReachable(screen, v, root);
        }
        // Children of scrolling containers may lie off screen by design, so these containers are
        // checked themselves but not entered.
        if (v instanceof ViewGroup && !(v instanceof AbsListView || v instanceof RecyclerView || v instanceof ScrollView
                || v instanceof HorizontalScrollView || v instanceof androidx.core.widget.NestedScrollView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // Only the shown page of a ViewPager is entered: the one whose left edge equals
                // the pager's scroll. For example, with a 1080 px pager on item 1 the scroll is
                // 1080, and only the page at left 1080 is walked.
                if (!(g instanceof ViewPager) || c.getLeft() == g.getScrollX()) {
                    check(screen, c, root);
                }
            }
        }
    }

    private static void assertReachable(String screen, View v, View root) {
        // Views with a positive id are named by their resource entry name, and others by toString,
        // so that a failure message points to the control.
        String name = screen + ": " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(name + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        // Integer division: a view 101 px wide at x 20 gives a centre x of 70.
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        // Measured in window coordinates against the root's size; the root is the window's top
        // view, so this is the window's area.
        assertTrue(name + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View hit = hit(root, x, y);
        // A hit on a clickable view inside v, or on a clickable view that contains v, still
        // counts. A different view drawn over the centre fails the test.
        assertTrue(name + " is covered by " + hit, hit != null && (within(hit, v) || within(v, hit)));
    }

    /** The view a finger at the window point reaches: the top-most clickable one (later children are drawn on top). */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The right and bottom edges are excluded, so a point exactly at left + width lies
        // outside.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // The first child that gives a hit wins. A covering child that is neither clickable
            // nor has a clickable child gives null, so the search moves on to earlier siblings and
            // then to v itself.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) {
                    return h;
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    private static boolean within(View child, View ancestor) {
        // Climbs through parents until it reaches something that is not a View, which is the top
        // of the window.
        for (Object p = child; p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap at the view's centre, through its window, after checking that it reaches the view. */
    private static void touch(View v) {
        // For an attached view this is its window's top view, so a dialog button is tapped through
        // the dialog's window, not the activity's.
        View root = v.getRootView();
        frames(root);
        // Fails the test before any event is sent if the control is covered, off screen or has no
        // size.
        assertReachable("tap", v, root);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre is kept as a float here, whereas assertReachable rounds it down to whole
        // pixels.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later, well short of a long
        // press, so the view treats this as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The view posts its click on ACTION_UP, and with a paused looper that click only runs
        // when the looper is idled.
        idle(300);
    }

    /** Frames drawn, as the screen draws them: a page or scroll moves on with each frame. */
    private static void frames(View root) {
        // Three rounds of 400 ms plus a draw let animated page or scroll changes progress as they
        // would frame by frame. The root must already have a non-zero size, because createBitmap
        // rejects a zero width or height.
        for (int i = 0; i < 3; i++) {
            idle(400);
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static Intent started(String suffix) {
        // getNextStartedActivity removes each intent as it is read. Intents that do not match are
        // lost, so a later call cannot find them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(suffix)) {
                return i;
            }
        }
        throw new AssertionError("no started activity *" + suffix);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // started only returns intents that have a component, so getComponent is not null for
            // the intents used here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due within
        // that time.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}

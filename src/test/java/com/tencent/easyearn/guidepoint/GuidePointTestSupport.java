/*
 * Helpers shared by the guide-point tests; every wait advances Robolectric's main looper clock
 * through idle. file writes a four-byte file into the order's local data folder, and clip wraps
 * such a file as a VideoBean. answer taps a control, takes the activity that tap started for a
 * result, and delivers a result intent back to the page. Room reads go through offMain, and loaded
 * reports whether the place page has read its stored record.
 */
package com.tencent.easyearn.guidepoint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.guidepoint.ui.poi.GPPoiCollectActivity;
import com.tencent.easyearn.guidepoint.ui.GPMainCollectActivity;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/** Shared steps of the guide-point collect tests: the camera's answers, files it writes, the collect pages' readiness. */
public final class GuidePointTestSupport {
    /**
     * The point's coordinates, used both when the tests create the point and as the location of
     * every photo and clip.
     */
    static final double LNG = 116.3100;
    static final double LAT = 39.9800;

    private GuidePointTestSupport() {
    }

    /** "Start" on the accepted point's card, past the safety reminder; the collect list it opens. */
    public static Intent start(View card) {
        // The 1100 ms idle clears the window in which a repeated tap is dropped (half a second,
        // per the tests' notes), so this click is not lost after an earlier one.
        idle(1100);
        card.findViewById(R.id.btn_accept).performClick();
        // The card's button shows a safety reminder first; the collect list is started only after
        // it is confirmed.
        confirm(MainScreenSupport.dialogTitled("任务采集安全提醒"));
        return MainScreenSupport.started(GPMainCollectActivity.class);
    }

    /** Taps the confirming (right) button of a dialog the program shows. */
    public static void confirm(Dialog d) {
        // The right-hand button is found by its id in the common dialog layout.
        d.findViewById(com.tencent.easyearn.R.id.common_dialog_right).performClick();
    }

    static void idle(long ms) {
        // Runs the main-looper tasks due within the given time and advances the clock, so delayed
        // UI work completes.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A small file as the camera writes it into the order's folder. */
    public static File file(long orderId, String name) throws Exception {
        // The file goes into the order's local data folder; mkdirs creates that folder on first
        // use.
        File f = new File(GPConstant.getLocalDataDir(String.valueOf(orderId)), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Every file made here is four bytes long, which is the size clip reports.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return f;
    }

    /** A recorded clip of the order as the video screen hands it back. */
    public static VideoBean clip(long orderId, String name) throws Exception {
        VideoBean clip = new VideoBean();
        clip.setVideoUrl(file(orderId, name).getAbsolutePath());
        // Matches the four bytes that file writes.
        clip.setVideoFileSize(4);
        clip.setLat(LAT);
        clip.setLng(LNG);
        // A five-second clip that ends now.
        clip.setLocalStartTime(System.currentTimeMillis() - 5000);
        clip.setLocalEndTime(System.currentTimeMillis());
        return clip;
    }

    /** Taps a view that opens the camera for a result and hands back what the camera returns. */
    public static void answer(Activity page, View tap, Intent result) {
        // Idles first so the tap is not dropped as a repeat of the previous one.
        idle(1100);
        tap.performClick();
        // The tap must have started an activity for a result; its intent carries the request code
        // the page expects to get back.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // Delivers RESULT_OK with the given extras to the page's onActivityResult, as the camera
        // would.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, result);
        // Gives the page time to finish handling the result.
        idle(300);
    }

    /** The take item (last) of a photo/video slot's grid. */
    public static View takeItem(View slot) {
        idle(200);   // the grid lays out its items
        RecyclerView items = firstRecycler(slot);
        // The take item is the grid's last item, at itemCount − 1. A grid holding only that item
        // has a count of 1, so the take item is at position 0.
        return items.findViewHolderForAdapterPosition(items.getAdapter().getItemCount() - 1).itemView;
    }

    /**
     * getCollectInfo reads a Kotlin lateinit property. Reading it before the page assigns it
     * throws UninitializedPropertyAccessException, which counts here as not loaded.
     */
    public static boolean loaded(GPPoiCollectActivity page) {
        try {
            return page.getCollectInfo() != null;
        } catch (kotlin.UninitializedPropertyAccessException notYet) {
            return false;
        }
    }

    /**
     * Reads the Room store the way the app does, off the main thread (Room refuses reads on the test thread under
     * Robolectric); null while the store is not open yet.
     */
    public static <T> T offMain(Supplier<T> read) {
        // Runs the read on the common pool and blocks on join. An IllegalStateException becomes
        // null, so polling callers keep waiting; other exceptions come out of join wrapped in a
        // CompletionException.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return read.get();
            } catch (IllegalStateException notYet) {
                return null;
            }
        }).join();
    }

    /**
     * Searches depth-first in child order. It returns the view itself if it is a RecyclerView,
     * otherwise the first one found below, or null if there is none.
     */
    private static RecyclerView firstRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}

/*
 * Gives the subway job tests their common steps. addStation puts a station with lettered entrances
 * on the shared server. confirm and idle drive the main looper and the program's dialogs.
 * openCamera lays a screen out and taps its capture tile to get the camera intent, and answerPhoto
 * hands a picture back as the camera would. Every helper leans on idle, because Robolectric's main
 * looper runs posted work and moves its clock only when told. Call openCamera before answerPhoto,
 * since the answer reads the returned intent's folder and view index.
 */
package com.tencent.easyearn.subway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Shared steps of the subway job tests: a station on offer, the program's dialogs, the camera's answer. */
public final class SubwayTestSupport {
    /**
     * Station position; entrances are spaced east of it and answered pictures are stamped with it.
     */
    static final double LNG = 116.3100;
    static final double LAT = 39.9830;

    private SubwayTestSupport() {
    }

    /** Puts a station on offer on the shared server, with entrances A口, B口, ... a little east of it. */
    static ServerState.Region addStation(String name, int subType, int entrances, String... lines) throws IOException {
        // Entrance i gets id "e(i+1)", the letter 'A'+i plus 口, and a longitude 0.0005 further
        // east per index, so with 2 entrances: e1 "A口" at 116.3100 and e2 "B口" at 116.3105, both
        // at LAT.
        List<IndoorCalls.Entrance> list = new ArrayList<>();
        for (int i = 0; i < entrances; i++) {
            list.add(new IndoorCalls.Entrance("e" + (i + 1), (char) ('A' + i) + "口", LNG + i * 0.0005, LAT));
        }
        // The order's deadline is three days from now (3 × 24 × 3600 × 1000 = 259,200,000 ms), so
        // the offer stays open for the whole test run.
        return IndoorCalls.of(SharedServer.get().state()).addStation(name, subType, 12.0, list, Arrays.asList(lines), "",
                LNG, LAT, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
    }

    /** Waits for the shown dialog saying the text and taps its confirm (right) button, a second after the last tap. */
    static void confirm(String text) {
        // The button is looked up first; the idle then moves the looper clock a full second past
        // the previous tap before clicking.
        android.view.View ok = MainScreenSupport.dialogSaying(text).findViewById(R.id.common_dialog_right);
        idle(1000);
        ok.performClick();
    }

    static void idle(long ms) {
        // Runs every main-looper task due within the next ms milliseconds and moves Robolectric's
        // clock forward by that much.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lays the screen out and taps the capture tile of the photo grid in the view; the camera screen it starts. */
    static Intent openCamera(Activity screen, View gridParent) {
        idle(1000);
        View root = screen.getWindow().getDecorView();
        // Without an explicit measure and layout the RecyclerView has no child views to tap; the
        // 6000-pixel height lets the whole grid be laid out, so its last child is the capture
        // tile.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        RecyclerView grid = gridParent.findViewById(R.id.pic_recycleview);
        // Assumes the capture tile is the grid's last child; with an empty grid getChildAt returns
        // null and the click throws.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // (screens started earlier are skipped)
        return Waits.waitFor(() -> {
            // Drains the queue of started-for-result activities on each poll and keeps the first
            // whose class lies in a camera.activity package, so any other screen started earlier
            // is consumed and dropped; Waits.waitFor keeps polling while the loop comes back null.
            for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.getComponent().getClassName().contains(".camera.activity.")) {
                    return r.intent;
                }
            }
            return null;
        });
    }

    /** Answers the picture screen with one picture file in the folder it was given. */
    static void answerPhoto(Activity screen, Intent camera, String name) throws IOException {
        // The picture goes into the folder the screen passed in PICTURE_DIR_TAG, named after the
        // caller's name plus .jpg.
        File pic = new File(camera.getStringExtra(PictureRecordActivity.PICTURE_DIR_TAG), name + ".jpg");
        pic.getParentFile().mkdirs();
        // A seven-byte file is enough for the code under test, which here only needs a readable
        // file whose length is reported below.
        Files.write(pic.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        PictureBean bean = new PictureBean();
        bean.setLocalUrl(pic.getAbsolutePath());
        bean.setPicLat(LAT);
        bean.setPicLng(LNG);
        // Offsetting now by the name's hash gives pictures answered with different names different
        // timestamps, unless the hashes collide.
        bean.setTimestamp(System.currentTimeMillis() + name.hashCode());
        bean.setPicFileSize(pic.length());
        // The list is wrapped in an ArrayList for putExtra, and the request's PICTURE_VIEW_INDEX
        // is echoed back (-1 when it was absent) so the screen can tell which tile the picture
        // belongs to.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent()
                .putExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG, new ArrayList<>(Collections.singletonList(bean)))
                .putExtra(PictureRecordActivity.PICTURE_VIEW_INDEX, camera.getIntExtra(PictureRecordActivity.PICTURE_VIEW_INDEX, -1)));
        // Gives the screen's onActivityResult work 300 ms of looper time to run before the caller
        // checks its effects.
        idle(300);
    }
}

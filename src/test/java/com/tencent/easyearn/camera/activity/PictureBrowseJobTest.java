/*
 * Writes three small JPEGs to the app's external files directory, wraps their paths in PictureBean
 * entries, and starts the viewer for a result from a bare host. The test pages, deletes the shown
 * picture through its confirm dialog, then goes back and reads the remaining list and view index
 * from the result intent. Each step is followed by a one-second looper idle, so posted work runs
 * and the next tap is not ignored.
 */
package com.tencent.easyearn.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Browsing the pictures a collect screen has taken (ShowPictureActivity, as the bus and subway
 * collect views open it): paging shows "name n/total", deleting the shown picture removes its file
 * and entry, and going back hands the remaining pictures to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class PictureBrowseJobTest {

    @Test
    public void pageDeleteAndReturnTheRest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PictureBean> taken = new ArrayList<>();
        File dir = new File(app.getExternalFilesDir(null), "collect/pics");
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File f = new File(dir, "p" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each picture gets a different red channel, 40, 80 and 120, so the three files
            // differ.
            b.eraseColor(Color.rgb(40 * i, 80, 120));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PictureBean bean = new PictureBean();
            bean.setLocalUrl(f.getAbsolutePath());
            taken.add(bean);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 4 passed here is the index the result hands back under PICTURE_VIEW_INDEX at the
        // end. The label is what the title shows before each position.
        ShowPictureActivity.launch(host, taken, 0, 4, 102, true, "站牌", false);
        // The viewer is started for a result, so its intent is read from the started-for-result
        // record.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<ShowPictureActivity> c = Robolectric.buildActivity(ShowPictureActivity.class, intent).setup();
        ShowPictureActivity screen = c.get();
        ViewPager pager = screen.findViewById(R.id.picture_viewpager);
        TextView title = screen.findViewById(R.id.title);

        pager.setCurrentItem(1);
        idle();
        // The title joins the label with the one-based position and the total, so page index 1 of
        // 3 reads as 2/3.
        assertEquals("站牌2/3", title.getText().toString());

        screen.findViewById(R.id.gallery_del_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        idle();
        assertFalse(new File(dir, "p2.jpg").exists());
        // After p2 is deleted the pager still stands at index 1, now holding p3, and the total
        // drops to 2, so the title reads 2/2.
        assertEquals("站牌2/2", title.getText().toString());

        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        @SuppressWarnings("unchecked")
        ArrayList<PictureBean> rest = (ArrayList<PictureBean>) result.getSerializableExtra(ShowPictureActivity.REMAIN_PATHS_TAG);
        // The remaining list keeps its original order, p1 then p3, with the deleted entry gone.
        assertEquals(2, rest.size());
        assertEquals(new File(dir, "p1.jpg").getAbsolutePath(), rest.get(0).getLocalUrl());
        assertEquals(new File(dir, "p3.jpg").getAbsolutePath(), rest.get(1).getLocalUrl());
        assertEquals(4, result.getIntExtra(ShowPictureActivity.PICTURE_VIEW_INDEX, -1));
    }

    /** Runs what is posted and lets a second pass on the clock (the screen ignores faster taps). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

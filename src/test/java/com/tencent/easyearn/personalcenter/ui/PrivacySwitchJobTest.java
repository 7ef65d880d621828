/*
 * Walks from the settings screen to the privacy screen and toggles the clipboard row, the fifth of
 * five RecyclerView rows. Turning the switch on needs a confirmation dialog; turning it off
 * happens at once. After each change the main looper is idled and the list laid out again, so the
 * checked state is read from freshly bound rows. The stored PermissionUtil flag is checked
 * alongside each change.
 */
package com.tencent.easyearn.personalcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.R;
import com.tencent.easyearn.util.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings -> privacy settings: the clipboard switch is turned on through its dialog and off again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class PrivacySwitchJobTest {

    @Test
    public void clipboardSwitchTurnsOnAfterConfirmAndOffOnNextTap() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_privacy).performClick();
        Intent toPrivacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), toPrivacy.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, toPrivacy).setup().get();
        RecyclerView list = privacy.findViewById(R.id.dataView);
        // RecyclerView only creates view holders during layout, so without this the holder lookups
        // below return null.
        layout(list);
        assertEquals(5, list.getAdapter().getItemCount());
        // The switch starts off, matching the flag that makes the clipboard dialog show.
        assertFalse(switchOf(list).isChecked());

        // The first tap shows a confirmation dialog instead of flipping the switch.
        rowOf(list).performClick();                           // asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        // Runs the work posted by the confirm, so the preference and the adapter update are
        // applied before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A second layout rebinds the holders, so the switch reflects the updated data.
        layout(list);
        // The stored flag is the inverse of the switch: on means the clipboard alert is no longer
        // shown.
        assertFalse(PermissionUtil.isShowClipboardAlertDialog(app));
        assertTrue(switchOf(list).isChecked());

        rowOf(list).performClick();                           // off at once
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertTrue(PermissionUtil.isShowClipboardAlertDialog(app));
        assertFalse(switchOf(list).isChecked());
    }

    // Measures and lays out the list at a fixed 1080x1920 with EXACTLY specs, so every row gets a
    // holder on any host.
    private static void layout(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    // Position 4 is the clipboard row. The holder is null unless layout() ran after the last data
    // change.
    private static android.view.View rowOf(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_layout);
    }

    private static CompoundButton switchOf(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.switchPer);
    }
}

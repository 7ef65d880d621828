/*
 * Starts MainEntry for a signed-in account and waits for the task map and its module holder. It
 * then taps the second head tab and checks that both the current module and the stored index
 * become the second module.
 */
package com.tencent.easyearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMapModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The task map tab's module switch: tapping the second module tab makes that module the map's current one, and
 * the choice is stored for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class TaskMapModuleSwitchJobTest {

    @Test
    public void tappingSecondTabSwitchesAndStoresTheModule() throws Exception {
        MainScreenSupport.signedIn(SharedServer.get().state(), "switcher");
        MainEntry main = MainScreenSupport.start();
        // The map fragment and its mModule are created after the activity's setup, so the test
        // waits for both.
        TaskMap map = MainScreenSupport.waitFor(() -> {
            TaskMap t = main.getTaskMapFragment();
            return t != null && t.mModule != null ? t : null;
        });
        CommonTabLayout tabs = map.requireView().findViewById(com.tencent.easyearn.R.id.head_tab);
        // Exactly two module tabs are expected, so index 1 is the last one.
        assertEquals(2, tabs.getTabCount());

        tabs.getTabView(1).performClick();
        MainScreenSupport.waitFor(() -> tabs.getCurrentTab() == 1 ? Boolean.TRUE : null);
        // assertSame checks identity: the current module must be the very instance the module
        // manager holds at index 1, while getCurrentModuleIndex reads the stored choice.
        assertSame(ModuleManagerV2.getInstance().getModulesV1().get(1), map.mModule.getCurrentModule());
        assertEquals(1, TaskMapModule.getCurrentModuleIndex());
    }
}

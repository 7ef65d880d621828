package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;

import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.ui.BusTaskListActivity;
import com.tencent.easyearn.bus.ui.adapter.BusAcceptedTaskAdapter;
import com.tencent.easyearn.bus.ui.fragment.BusAcceptTaskFragment;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The module's own task list ("my tasks" of the bus module): the accepted tab lists the bus
 * orders the rider has taken on the server, and only those.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class})
public class BusTaskListJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BusTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        // The server is shared by the bus tests of the run (BusTestSupport.startServer).
    }

    @Test
    public void acceptedTabListsTakenBusLines() {
        ServerState.User u = BusTestSupport.signIn(server, "list-rider");
        BusTestSupport.startLocation();
        ServerState.Region taken = BusTestSupport.addLine(server, "夜班N5路", 17);
        BusTestSupport.addLine(server, "公交7路", 17);
        server.state().accept(u, taken.id);

        BusTaskListActivity list = Robolectric.buildActivity(BusTaskListActivity.class).setup().get();
        BusAcceptTaskFragment tab = field(list, BusTaskListActivity.class, "mAcceptFragment");
        BusTestSupport.waitFor(() -> names(tab).size() > 0);
        assertEquals(List.of("夜班N5路"), names(tab));
    }

    private static List<String> names(BusAcceptTaskFragment tab) {
        BusAcceptedTaskAdapter adapter = field(tab, BusAcceptTaskFragment.class, "mAdapter");
        List<String> out = new ArrayList<>();
        if (adapter == null) {
            return out;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            BusTaskListItem item = adapter.getItem(i);
            if (item.getBlockName() != null && !item.getBlockName().isEmpty()) {
                out.add(item.getBlockName());
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

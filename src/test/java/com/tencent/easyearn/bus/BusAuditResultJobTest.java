/*
 * Checks the audit result screen against a server audit of a committed order. The test builds its
 * server state directly: it adds a line, accepts it for a signed-in rider and sets the order to
 * committed. It then records the audit and starts the screen through its own launch method from a
 * bare host activity. Finally it reads the passed count from the header row and each stop's state
 * from the stop rows.
 */
package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.ui.BusAuditResultActivity;
import com.tencent.easyearn.replacement.BusCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Audit results: for an uploaded line the audit screen shows the auditors' verdict from the
 * server, the passed stops against all and each stop's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusAuditResultJobTest {

    @Test
    public void auditScreenShowsVerdictOfEachStop() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "audit-rider");
        ServerState.Region line = BusTestSupport.addLine("公交31路", 17);
        ServerState.Order order = state.accept(u, line.id);
        // The order is moved to committed directly on the server state, so no collection or upload
        // has to run before the audit.
        state.order(order.id).state = ServerState.COMMITTED;
        // The four values after the order id line up with the line's four stops. The asserts
        // expect two passed, the third not passed and the fourth not audited.
        BusCalls.of(state).audit(order.id, 1, 1, 2, 0);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusAuditResultActivity.launch(host, order.id, line.id, line.name);
        // launch only starts the screen from the host; the captured intent carries the order and
        // line to the screen built next.
        Intent toAudit = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(BusAuditResultActivity.class, toAudit).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_audit_result);
        // The list is measured and laid out on each poll, since a RecyclerView creates no view
        // holders until layout. Position 4 is the last stop row.
        Waits.waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 3000);
            return list.findViewHolderForAdapterPosition(4) != null;
        });
        // Five items are one header plus the line's four stops.
        assertEquals(5, list.getAdapter().getItemCount());
        TextView passed = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_stop_count);
        assertEquals("2/4", passed.getText().toString());
        assertEquals("未通过", state(list, 3));
        assertEquals("未审核", state(list, 4));
    }

    // Reads the state label of the row at a position; the row must be laid out, or
    // findViewHolderForAdapterPosition returns null.
    private static String state(RecyclerView list, int position) {
        TextView t = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_state);
        return t.getText().toString();
    }
}

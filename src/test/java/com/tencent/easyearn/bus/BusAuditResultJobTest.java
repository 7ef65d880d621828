package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.ui.BusAuditResultActivity;
import com.tencent.easyearn.replacement.BusCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Audit results: for an uploaded line the audit screen shows the auditors' verdict from the
 * server, the passed stops against all and each stop's state.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class})
public class BusAuditResultJobTest {

    @Test
    public void auditScreenShowsVerdictOfEachStop() throws Exception {
        ReplacementServer server = BusTestSupport.startServer();
        ServerState.User u = BusTestSupport.signIn(server, "audit-rider");
        BusTestSupport.startLocation();
        ServerState.Region line = BusTestSupport.addLine(server, "公交31路", 17);
        ServerState.Order order = server.state().accept(u, line.id);
        server.state().order(order.id).state = ServerState.COMMITTED;
        BusCalls.of(server.state()).audit(order.id, 1, 1, 2, 0);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusAuditResultActivity.launch(host, order.id, line.id, line.name);
        Intent toAudit = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(BusAuditResultActivity.class, toAudit).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_audit_result);
        BusTestSupport.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 3000);
            return list.findViewHolderForAdapterPosition(4) != null;
        });
        assertEquals(5, list.getAdapter().getItemCount());
        TextView passed = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_stop_count);
        assertEquals("2/4", passed.getText().toString());
        assertEquals("未通过", state(list, 3));
        assertEquals("未审核", state(list, 4));
    }

    private static String state(RecyclerView list, int position) {
        TextView t = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_state);
        return t.getText().toString();
    }
}

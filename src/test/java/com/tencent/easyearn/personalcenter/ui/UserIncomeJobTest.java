/*
 * Checks the income page reached from the mine tab's wallet view. The first test seeds one
 * committed order and finds its row by order id. The second test seeds one order more than a page
 * holds and expects the second page to arrive through the list's footer. Both scan every fragment
 * of UserIncomeActivity for the income list, so they do not depend on which page fragment holds
 * it.
 */
package com.tencent.easyearn.personalcenter.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.personalcenter.model.IncomeInfo;
import com.tencent.easyearn.personalcenter.network.PersonalNetwork;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowProcessUtils;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Mine tab → 我的收入: the walk page lists the user's committed POI order with its task's price (userGetRegionOrderInfo). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class})
public class UserIncomeJobTest {
    @Test
    public void incomePageListsPaidOrder() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "income-viewer");
        // The 3.5 price is the value the income row must report.
        ServerState.Region poi = state.addRegion("收入门店", 7, "POI", 0, "", 3.5, 116.30, 39.98,
                System.currentTimeMillis() + 86_400_000L);
        ServerState.Order paid = state.accept(u, poi.id);
        paid.state = ServerState.COMMITTED;
        // The upload time is set on the committed order, as the pager test below also does for
        // each of its orders.
        paid.uploadedAt = System.currentTimeMillis();

        MainScreenSupport.mineTab().requireView().findViewById(R.id.wallet).performClick();
        UserIncomeActivity income = Robolectric.buildActivity(UserIncomeActivity.class,
                MainScreenSupport.started(UserIncomeActivity.class)).setup().get();
        // Views may not exist yet, so each step tolerates null. Returning null keeps the wait
        // going, and the first IncomeInfo matching the order id ends it.
        IncomeInfo row = MainScreenSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : income.getSupportFragmentManager().getFragments()) {
                ListView list = f.getView() == null ? null : f.getView().findViewById(R.id.income_list);
                ListAdapter rows = list == null ? null : list.getAdapter();
                for (int i = 0; rows != null && i < rows.getCount(); i++) {
                    // Only IncomeInfo items are order rows. Matching on this order's id picks it
                    // out among any other rows.
                    if (rows.getItem(i) instanceof IncomeInfo && ((IncomeInfo) rows.getItem(i)).orderId == paid.id) {
                        return (IncomeInfo) rows.getItem(i);
                    }
                }
            }
            return null;
        });
        assertEquals("收入门店", row.name);
        assertEquals(3.5, row.price, 0.001);
    }

    /** A full first page (20 rows) keeps 加载更多, and the footer brings the 21st row. */
    @Test
    public void fullFirstPageLoadsTheNext() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "income-pager");
        // The bound is inclusive, so this creates LIST_ITEM_IN_PAGE + 1 orders; with 20 rows per
        // page that is 21 orders, one more than a page.
        for (int i = 0; i <= PersonalNetwork.LIST_ITEM_IN_PAGE; i++) {
            ServerState.Order o = state.accept(u, state.addRegion("翻页门店" + i, 7, "POI", 0, "", 1.0, 116.30,
                    39.98, System.currentTimeMillis() + 86_400_000L).id);
            o.state = ServerState.COMMITTED;
            // Subtracting i gives each order its own upload time, so the orders fall into a fixed
            // sequence and exactly one is left for the second page.
            o.uploadedAt = System.currentTimeMillis() - i;
        }
        MainScreenSupport.mineTab().requireView().findViewById(R.id.wallet).performClick();
        UserIncomeActivity income = Robolectric.buildActivity(UserIncomeActivity.class,
                MainScreenSupport.started(UserIncomeActivity.class)).setup().get();
        MainScreenSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : income.getSupportFragmentManager().getFragments()) {
                ListView list = f.getView() == null ? null : f.getView().findViewById(R.id.income_list);
                ListAdapter rows = list == null ? null : list.getAdapter();
                int n = 0;
                for (int i = 0; rows != null && i < rows.getCount(); i++) {
                    Object row = rows.getItem(i);
                    // Counts only this test's rows, recognised by the name prefix.
                    n += row instanceof IncomeInfo && ((IncomeInfo) row).name.startsWith("翻页门店") ? 1 : 0;
                }
                // With headers or footers, ListView's getAdapter wraps the data, so the last
                // position is the footer view. Clicking it asks for the next page.
                if (n == PersonalNetwork.LIST_ITEM_IN_PAGE && list.getFooterViewsCount() > 0) {
                    rows.getView(rows.getCount() - 1, null, list).performClick();   // 加载更多
                }
                // A count of LIST_ITEM_IN_PAGE + 1 (21 for a page of 20) means the second page has
                // been merged in.
                if (n == PersonalNetwork.LIST_ITEM_IN_PAGE + 1) {
                    return Boolean.TRUE;
                }
            }
            return null;
        });
    }
}

/*
 * Takes one new user through exchanging a shop good end to end and checks what the screens show
 * rather than the server calls. The user's score is set to 50 and one good is added at 30, so the
 * final balance of 20 is 50 − 30. Each screen is built by hand from the intent the previous screen
 * started, because Robolectric only records activity starts. Inside the goods activity the pages
 * are fragments that page() returns only once the expected one is the resumed primary fragment.
 * The centre reloads on resume, so backToCentreUntil pauses and resumes it every half second until
 * the balance matches.
 */
package com.tencent.easyearn.score.exchange.goods;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.ShellCalls;
import com.tencent.easyearn.score.address.AddressEditFragment;
import com.tencent.easyearn.score.address.AddressManageFragment;
import com.tencent.easyearn.score.exchange.ExchangeDetailActivity;
import com.tencent.easyearn.score.scorehome.ScoreHomeActivity;
import com.tencent.easyearn.score.scorehome.view.BigBubbleView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Score exchange from the score centre: a good of the shop is picked; a new user adds a shipping address from the
 * confirm page (the district from the picker, a too short phone number refused first) and picks it; the result page
 * leads to the order with that address, and the centre shows the score lowered by its price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class ScoreExchangeJobTest {

    @Test
    public void goodExchangedWithAddressLowersScore() throws Exception {
        ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        Application app = RuntimeEnvironment.getApplication();
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(st, "exchanger");
        // 50 is the starting balance; the final check expects 50 − 30 = 20 after the exchange.
        u.score = 50;                                   // credited by the server for finished uploads
        // The 30 here is the price the final balance is lowered by; the shop list below must hold
        // exactly this one good.
        ShellCalls.of(st).addGoods("保温杯", "", 30, 5, "不锈钢保温杯");

        // The centre, from the Mine tab (its terms agreed): the points of the uploads are collected into the balance.
        com.tencent.easyearn.ui.MainScreenSupport.mineTab().requireView().findViewById(R.id.score_center).performClick();
        // The centre is built from the intent that the Mine tab's click started, so it opens with
        // the extras that entry sends.
        ActivityController<ScoreHomeActivity> centre = Robolectric.buildActivity(ScoreHomeActivity.class,
                com.tencent.easyearn.ui.MainScreenSupport.started(ScoreHomeActivity.class)).setup();
        // The first showing dialog is the terms dialog; its right button agrees, and without that
        // the centre does not load the bubbles.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null).findViewById(R.id.common_dialog_right).performClick();
        // bubble2 shows once the rewards have loaded; clicking it collects the upload points into
        // the balance.
        View bubble = centre.get().findViewById(R.id.bubble2);
        waitUntil(() -> bubble.getVisibility() == View.VISIBLE);
        bubble.performClick();
        BigBubbleView balance = centre.get().findViewById(R.id.bigBubble);
        // The balance reaches 50 only after a reload, which is why the centre is paused and
        // resumed until it does.
        backToCentreUntil(centre, () -> balance.getCurrentScore() == 50);

        // The good in the shop's list opens its page.
        RecyclerView shop = centre.get().findViewById(R.id.goodsRecyclerView);
        // Exactly one child means the good added above is the only one the shop lists.
        waitUntil(() -> shop.getChildCount() == 1);
        shop.getChildAt(0).performClick();
        // The shop item's click started the goods activity from the application, so its intent is
        // read from the application's queue.
        AppCompatActivity goods = Robolectric.buildActivity(GoodsInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // page() returns null until GoodsInfoFragment is the resumed page with a view, and waitFor
        // keeps polling until then.
        View info = waitFor(() -> page(goods, GoodsInfoFragment.class));
        waitUntil(() -> info.findViewById(R.id.confirmBtn).isEnabled());   // in stock
        info.findViewById(R.id.confirmBtn).performClick();

        // Confirm: no address yet; its row leads to the address list, where one is added.
        waitFor(() -> page(goods, ExchangeConfirmFragment.class)).findViewById(R.id.addressFrameLayout).performClick();
        // The add button is clicked only after it becomes visible on the freshly shown address
        // list.
        View add = waitFor(() -> page(goods, AddressManageFragment.class)).findViewById(R.id.addAddressBtn);
        waitUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        // The edit page is filled in next; the phone number set first is ten digits, one short.
        View edit = waitFor(() -> page(goods, AddressEditFragment.class));
        ((TextView) edit.findViewById(R.id.nameEt)).setText("王小明");
        ((TextView) edit.findViewById(R.id.phoneEt)).setText("1881111222");
        edit.findViewById(R.id.districtItemView).performClick();     // the picker opens on 北京市 北京市 朝阳区
        // The picker is a dialog, so its confirm button is found by its text in that dialog's
        // decor view; confirming keeps the district it opened on.
        java.util.ArrayList<View> done = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        // The first view found with that text is clicked.
        done.get(0).performClick();
        ((TextView) edit.findViewById(R.id.detailAddressEt)).setText("建国路1号");
        ((android.widget.CheckBox) edit.findViewById(R.id.cbCheck)).setChecked(true);
        // This first save uses the ten-digit phone number and must be refused.
        edit.findViewById(R.id.saveBtn).performClick();
        // Waiting for the toast proves the short number was refused before the full eleven-digit
        // number is entered.
        waitUntil(() -> "请检查手机号是否输入正确".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) edit.findViewById(R.id.phoneEt)).setText("18811112222");
        Thread.sleep(500);                                  // the button takes one click in half a second
        // The second save, with the full number, succeeds and returns to the address list.
        edit.findViewById(R.id.saveBtn).performClick();
        // Saving navigates back, so the list page is fetched again instead of reusing the view
        // from before the edit.
        RecyclerView list = waitFor(() -> page(goods, AddressManageFragment.class)).findViewById(R.id.addressRecycleView);
        waitUntil(() -> list.getChildCount() == 1);
        // Picking the only address returns it to the confirm page.
        list.getChildAt(0).performClick();

        // Back on confirm the new address is shown; confirming asks once more.
        View confirm = waitFor(() -> page(goods, ExchangeConfirmFragment.class));
        // The confirm button must be enabled before the shown name is read and the button clicked.
        waitUntil(() -> confirm.findViewById(R.id.confirmBtn).isEnabled());
        assertEquals("王小明", ((TextView) confirm.findViewById(R.id.nameTv)).getText().toString());
        confirm.findViewById(R.id.confirmBtn).performClick();
        // The confirmation dialog is the latest one showing; its right button goes ahead with the
        // exchange.
        Dialog ask = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        assertEquals("确定", ((TextView) ask.findViewById(R.id.common_dialog_right)).getText().toString());
        ask.findViewById(R.id.common_dialog_right).performClick();

        // The result page leads to the order, kept with the address.
        waitFor(() -> page(goods, ExchangeResultFragment.class)).findViewById(R.id.descSecondTv).performClick();
        // The result page was started from the goods activity, so the order's intent is read from
        // that activity's queue, not the application's.
        ExchangeDetailActivity order = Robolectric.buildActivity(ExchangeDetailActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        // The good's name is polled for because the order details load asynchronously.
        waitUntil(() -> "保温杯".contentEquals(((TextView) order.findViewById(R.id.awardInfoTv)).getText()));
        // Province, city and district are joined with no separator and followed by a space and the
        // detail line; the district is the one the picker opened on.
        assertEquals("北京市北京市朝阳区 建国路1号", ((TextView) order.findViewById(R.id.addressTv)).getText().toString());

        // Back on the centre the balance is lowered by the good's price.
        backToCentreUntil(centre, () -> balance.getCurrentScore() == 20);
    }

    /** The view of the exchange screen's page now shown, if it is of the type. */
    private static View page(AppCompatActivity a, Class<?> type) {
        // The page on show is the primary navigation fragment in the child manager of the fragment
        // held in hostFragment.
        androidx.fragment.app.Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.hostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Null unless the page is of the asked type, has a view and is resumed, so a page that is
        // still opening or closing does not count.
        return type.isInstance(f) && f.getView() != null && f.isResumed() ? f.getView() : null;
    }

    /** The user comes back to the centre (it reloads on resume) until the condition holds. */
    private static void backToCentreUntil(ActivityController<ScoreHomeActivity> centre, java.util.function.BooleanSupplier done) {
        // A one-element array holds when the next reload is due, since the lambda cannot reassign
        // a local; 0 makes the first poll reload at once.
        long[] next = {0};
        waitUntil(() -> {
            if (System.currentTimeMillis() > next[0]) {
                // Pausing and resuming stands for leaving the centre and coming back, which makes
                // it reload.
                centre.pause().resume();
                // The centre is reloaded at most once every 500 ms; polls in between only recheck
                // the condition.
                next[0] = System.currentTimeMillis() + 500;
            }
            // The condition is checked on every poll, not only right after a reload.
            return done.getAsBoolean();
        });
    }
}

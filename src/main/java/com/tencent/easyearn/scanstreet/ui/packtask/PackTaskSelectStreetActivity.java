/*
 * Screen for choosing which street of a pack order to work on. The order id comes from the
 * EXTRAKEY_PACKTASK_INFO extra on first creation and is kept in PackTaskSelectData. Each resume
 * fetches the order detail, which refreshes the title, the progress text and the street overlays,
 * and then chooses a street. selectStreet is the only path that makes a street current, fills the
 * card and draws the street's route and pictures, whether the choice comes from the map or from
 * showDetail. The map's lifecycle calls follow the activity's own.
 */
package com.tencent.easyearn.scanstreet.ui.packtask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.utils.LatlngUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.model.packtask.PackTaskAcceptModel;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import ralsaRix.packetrspLockOrderDetail;
import ralsaRix.streetOrderInPacket;

import java.util.ArrayList;

/**
 * The street choice of a received pack task: the pack's streets on a map (PackTaskMap), its
 * progress in the title, and the card of the chosen street (PackTaskInfoCardView) that starts
 * collecting or editing it. The nearest street still to collect is chosen first, and again after a
 * street's collecting ends. Written from its callers (the pack card, the pack detail screen, the
 * accepted-task list: extra EXTRAKEY_PACKTASK_INFO, the pack order id) and PackTaskSelectData.
 */
public class PackTaskSelectStreetActivity extends StreetBaseActivity {

    /**
     * Screen state lives in the UIData made by initUIData: the order id, the loaded detail, the
     * current street and the two selection flags.
     */
    private PackTaskSelectData data;
    private PackTaskAcceptModel acceptModel;
    private PackTaskMap packTaskMap;
    private PackTaskInfoCardView streetCard;
    private CommonTitleView titleView;
    private TextView progressText;

    @Override
    protected UIData initUIData() {
        return new PackTaskSelectData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pack_task_select_street_activity);
        // The cast relies on mUIData being the object that initUIData returns.
        data = (PackTaskSelectData) mUIData;
        acceptModel = new PackTaskAcceptModel(this);

        // The extra is read only on a fresh start; after a re-creation it is not read again, and
        // data.mOrderId keeps what the screen data already holds.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            data.mOrderId = getIntent().getStringExtra("EXTRAKEY_PACKTASK_INFO");
        }

        titleView = (CommonTitleView) findViewById(R.id.view_title);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressText = (TextView) findViewById(R.id.pack_task_progress);
        streetCard = (PackTaskInfoCardView) findViewById(R.id.pack_task_street_card);
        // The card stays hidden until selectStreet has a street for it.
        streetCard.setVisibility(View.GONE);

        packTaskMap = new PackTaskMap(this, (MapView) findViewById(R.id.pack_task_mapview));
        packTaskMap.setZoomButtons(findViewById(R.id.zoomIn_Btn), findViewById(R.id.zoomOut_Btn));
        packTaskMap.setLocateButton(findViewById(R.id.locate_Btn));
        packTaskMap.setListener(new PackTaskMap.PackTaskMapListener() {
            @Override
            public void onStreetSelected(streetOrderInPacket street) {
                selectStreet(street);
            }

            // Marker taps are ignored; only choosing a whole street on the map changes the
            // selection.
            @Override
            public void onMarkerSelected(Marker marker) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        packTaskMap.startMap();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        packTaskMap.restartMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        packTaskMap.resumeMap();
        // Reloaded on every resume: collecting or editing a street changes its state.
        loadDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        packTaskMap.pauseMap();
    }

    @Override
    protected void onStop() {
        super.onStop();
        packTaskMap.stopMap();
    }

    @Override
    protected void onDestroy() {
        // The map view is released before the base class finishes destroying the screen.
        packTaskMap.destroyMap();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The collecting screen answers 407 with status 2 when the street's collecting is finished:
        // the next street is chosen when the detail comes back.
        if (resultCode == 407 && intent != null && intent.getIntExtra("EXTRA_KEY_TASK_STATUS", 0) == 2) {
            // The flag only records the request. onResume runs after onActivityResult and reloads
            // the detail, and showDetail then acts on the flag.
            data.needMoveToNextStreet = true;
        }
    }

    private void loadDetail() {
        // Without an order id, for example from an intent without the extra, nothing is requested
        // and the screen stays empty.
        if (TextUtils.isEmpty(data.mOrderId)) {
            return;
        }
        acceptModel.loadOrderDetail(data.mOrderId, new NetHandler<packetrspLockOrderDetail>() {
            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }

            @Override
            public void onSuccess(packetrspLockOrderDetail detail) {
                // A server message means the detail is not shown: the message is toasted, and the
                // previous map and card stay as they were. A detail without a street list is
                // ignored without any notice.
                if (detail.getRspMsg() != null && !TextUtils.isEmpty(detail.getRspMsg().getMsg())) {
                    ToastUtil.show(detail.getRspMsg().getMsg());
                } else if (detail.getStreet_list() != null) {
                    showDetail(detail);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private void showDetail(packetrspLockOrderDetail detail) {
        data.mPackOrderDetail = detail;
        titleView.setTitle(detail.getPackName());
        progressText.setText(acceptModel.buildProgressText(detail));
        packTaskMap.showStreets(detail.getStreet_list());

        streetOrderInPacket street = null;
        // A new street is chosen on the first load, after a street's collecting has finished, or
        // when no street is current; otherwise the current street is kept.
        if (data.isFirstLoading || data.needMoveToNextStreet || data.mCurrentStreet == null) {
            street = acceptModel.findNearestOrder(detail.getStreet_list());
        } else {
            // The chosen street is looked up again in the new list, whose states are current.
            for (streetOrderInPacket s : detail.getStreet_list()) {
                // Matched by order id. If the street is no longer in the list, street stays null,
                // the card keeps the old street and nothing is selected again.
                if (TextUtils.equals(s.getOrderid(), data.mCurrentStreet.getOrderid())) {
                    street = s;
                }
            }
        }
        // Both flags are cleared whether or not a street was found, so the next resume searches
        // for the nearest street only if no street is current.
        data.isFirstLoading = false;
        data.needMoveToNextStreet = false;
        if (street != null) {
            selectStreet(street);
        }
    }

    private void selectStreet(streetOrderInPacket street) {
        data.mCurrentStreet = street;
        // The card and the map use the same street object that is now current, which showDetail
        // later finds again by its order id.
        streetCard.setStreetTask(street);
        streetCard.setVisibility(View.VISIBLE);
        // A street without route points gets no route and no camera move, but its pictures are
        // still shown.
        if (!ListUtil.isEmpty(street.getVpointlist())) {
            ArrayList<LatLng> route = LatlngUtil.toLatLngList(street.getVpointlist());
            packTaskMap.showRoute(route);
            packTaskMap.moveCameraTo(route.get(0), 0);
        }
        // Pictures are read from the local picture store by the street's order id each time a
        // street is selected.
        packTaskMap.showPictures(StreetPictureDAL.listPicsByOrderId(street.getOrderid()));
    }
}

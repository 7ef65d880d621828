/*
 * Shows the read-only verification page: it builds the detail view, fetches the user's submitted
 * verification info and renders it under the status held in IdentityData. Tapping a shown picture
 * opens GalleryUrlActivity on that single picture.
 */
package com.tencent.easyearn.personalcenter.ui.identity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.model.IdentityModel;
import com.tencent.easyearn.poi.ui.photo.GalleryUrlActivity;

import ralsaRix.poiPicture;
import ralsaRix.poiTaskType;
import ralsaRix.userVerifiedInfoResp;

import java.util.ArrayList;

/**
 * 实名认证_查看
 */
public class IdentityDetailFragment extends BaseFragment {
    private IdentityDetailView detailView;
    private IdentityData data;
    private IdentityModel model;

    private void initView(View rootView) {
        detailView = new IdentityDetailView(rootView);
        detailView.setListener(new IdentityDetailView.OnCustomListener() {
            @Override
            public void onPictureClick(poiPicture pic) {
                // The gallery takes a poiTaskType, so the picture is wrapped as the only entry of
                // its picture list under "piclist", with start index 0.
                if(pic != null) {
                    Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
                    Bundle bundle = new Bundle();
                    poiTaskType taskType = new poiTaskType();
                    ArrayList<poiPicture> list  = new ArrayList<>();
                    list.add(pic);
                    taskType.setVpicture(list);
                    bundle.putSerializable("piclist", taskType);
                    bundle.putInt("currentItemIndex", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadData() {
        // data and model are set here rather than in initView; onCreateView calls initView first
        // so detailView exists when the callback uses it.
        data = (IdentityData) uiData;
        model = new IdentityModel(getContext());

        model.getVerifiedInfo(new NetHandler<userVerifiedInfoResp>() {
            @Override
            public void onSuccess(userVerifiedInfoResp response) {
                // A non-empty server message means the info is not rendered; the message is shown
                // instead and the page keeps its layout defaults.
                if(response.getRspMsg() != null && !TextUtils.isEmpty(response.getRspMsg().getMsg())) {
                    ToastUtil.show(response.getRspMsg().getMsg());
                    return;
                }

                // The status shown is data.status, not a field of this response.
                detailView.showStatus(data.status, response.getV_info());
            }

            @Override
            public void onFailure(String errdesc) {
                ToastUtil.show(errdesc);
            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_identity_detail, null);
        initView(rootView);
        loadData();
        return rootView;
    }
}

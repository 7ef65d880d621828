/*
 * Lets the user tag a captured gate with its attributes, using six check items in two exclusive
 * groups: items 0-3 for vehicle access and items 4-5 for pedestrian access. The gate's pictures
 * come from the shared GateCollectManager and are shown in a grid. On "complete" it checks that
 * one item is picked in each group. It packs the choice into an int sub type on the manager, saves
 * the manager's pictures through PictureItemRepository (in edit mode it first deletes the set's
 * old records), and goes back to BlockRecordActivity. In edit mode the saved sub type is decoded
 * to restore the checks.
 */
package com.tencent.easyearn.district.ui.manualcollect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.district.ui.manualcollect.gatecollect.GateCollectManager;
import com.tencent.routebase.component.MyCheckItem;
import com.tencent.routebase.persistence.repo.PictureItemRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DoorTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Position matters: indexes 0-3 are the vehicle group and 4-5 the pedestrian pair. initViews
     * fills the list, and all index-based logic below relies on that order.
     */
    private List<MyCheckItem> checkItems = new ArrayList<>();
    private GridView gridView;
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Stays MODE_NEW when the launching intent carries no mode extra.
     */
    private int mode = ManualConstants.MODE_NEW;

    private void loadMode() {
        Intent intent = getIntent();
        mode = intent.getIntExtra(ManualConstants.EXTRA_MODE, ManualConstants.MODE_NEW);
    }

    /**
     * 前4个属性是互斥组合，需要根据某个单元的选择情况决定其余单元状态
     *
     * @param id 用户选中单元编号
     */
    private void updateGroupClickable(int id) {
        // Reads the item's state at the moment its click listener runs. If it is unselected, all
        // four items are unlocked again. If it is selected, the other three are locked so only one
        // vehicle type can be chosen.
        if (!checkItems.get(id).isSelected()) {
            for (int i = 0; i < 4; i++) {
                checkItems.get(i).setClickable(true);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                if (i != id) {
                    checkItems.get(i).setClickable(false);
                }
            }
        }
    }

    /**
     * Must run after setContentView, because it looks views up by id and relies on them being
     * present.
     */
    private void initViews() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);

        checkItems.add((MyCheckItem) findViewById(R.id.check_box1));
        checkItems.add((MyCheckItem) findViewById(R.id.check_box2));
        checkItems.add((MyCheckItem) findViewById(R.id.check_box3));
        checkItems.add((MyCheckItem) findViewById(R.id.check_box4));
        checkItems.add((MyCheckItem) findViewById(R.id.check_box5));
        checkItems.add((MyCheckItem) findViewById(R.id.check_box6));

        checkItems.get(0).setText("车出入口");
        checkItems.get(1).setText("车入口");
        checkItems.get(2).setText("车出口");
        checkItems.get(3).setText("车禁行");

        checkItems.get(4).setText("人通行");
        checkItems.get(5).setText("人禁行");

        for (int k = 0; k < 4; k++) {
            // A final copy of the loop variable is needed so the anonymous listener can capture
            // it.
            final int index = k;
            checkItems.get(k).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateGroupClickable(index);
                }
            });
        }

        // Items 4 and 5 lock each other the same way: while one is selected, the other cannot be
        // clicked.
        checkItems.get(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkItems.get(4).isSelected()) {
                    checkItems.get(5).setClickable(true);
                } else {
                    checkItems.get(5).setClickable(false);
                }
            }
        });

        checkItems.get(5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkItems.get(5).isSelected()) {
                    checkItems.get(4).setClickable(false);
                } else {
                    checkItems.get(4).setClickable(true);
                }
            }
        });
    }

    /**
     * Only meant for indexes 0-3. The chosen item stays clickable so the user can clear it, which
     * unlocks the others through updateGroupClickable.
     */
    private void selectItem(int item) {
        checkItems.get(item).setItemSelect(true);
        checkItems.get(item).setClickable(true);

        for (int k = 0; k < 4; k++) {
            if (k != item) {
                checkItems.get(k).setItemSelect(false);
                checkItems.get(k).setClickable(false);
            }
        }
    }

    private void restoreSelection() {
        // Decodes the value written by buildDoorAttributes: bits 2-3 hold pedestrian access, bits
        // 0-1 the vehicle type. For example 0xE gives direction 3 and type 2, selecting "车入口" and
        // "人通行".
        int attributes = GateCollectManager.getInstance().getSubType();
        int direction = (attributes & 0xC) >> 2;
        int type = attributes & 0x3;
        // Type codes map back to items: 3 is item 0, 2 is item 1, 1 is item 2, 0 is item 3.
        switch (type) {
            case 0:
                selectItem(3);
                break;

            case 1:
                selectItem(2);
                break;

            case 2:
                selectItem(1);
                break;

            case 3:
                selectItem(0);
                break;
        }

        // buildDoorAttributes writes bits 2-3 as either 0 or 3. Zero restores "人禁行"; any other
        // value restores "人通行".
        if (direction == 0) {
            checkItems.get(5).setItemSelect(true);
            checkItems.get(5).setClickable(true);

            checkItems.get(4).setItemSelect(false);
            checkItems.get(4).setClickable(false);
        } else {
            checkItems.get(5).setItemSelect(false);
            checkItems.get(5).setClickable(false);

            checkItems.get(4).setItemSelect(true);
            checkItems.get(4).setClickable(true);
        }
    }

    private void setupGridView() {
        gridView = (GridView) findViewById(R.id.grid_view);

        // getCount must not exceed the size of getPictures(), or get(i) throws.
        int size = GateCollectManager.getInstance().getCount();
        for (int i = 0; i < size; i++) {
            picUrls.add(GateCollectManager.getInstance().getPictures().get(i).getUrl());
        }

        final DoorTypeAdapter adapter = new DoorTypeAdapter(picUrls);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when at least one of items 0-3 and one of items 4-5 are selected. For
     * example, "车入口" alone gives false, and onClick then shows a toast instead of saving.
     */
    private boolean isSelectionValid() {
        boolean inOutSelected = false;
        for (int i = 0; i < 4; i++) {
            if (checkItems.get(i).isSelected()) {
                inOutSelected = true;
            }
        }

        boolean activeSelected = false;
        for (int i = 4; i < 6; i++) {
            if (checkItems.get(i).isSelected()) {
                activeSelected = true;
            }
        }

        boolean result = true;
        if (!inOutSelected || !activeSelected) {
            result = false;
        }
        return result;
    }


    /**
     * 大门属性数值：低两位表示车辆进出类型（3出入口，2入口，1出口，0禁行），
     * 第2-3位表示人是否可通行
     */
    private int buildDoorAttributes() {
        int attributes = 0;

        // Example: "车入口" plus "人通行" gives 2 | 0xC = 0xE (14). "车禁行" and "人禁行" add nothing, so they
        // leave their bits 0. The ORs assume the exclusive groups allow only one pick per group;
        // otherwise values mix, for instance 2 | 1 = 3.
        attributes |= checkItems.get(0).isSelected() ? 3 : 0;
        attributes |= checkItems.get(1).isSelected() ? 2 : 0;
        attributes |= checkItems.get(2).isSelected() ? 1 : 0;
        attributes |= checkItems.get(4).isSelected() ? 0xC : 0;
        return attributes;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        } else if (v.getId() == R.id.tv_complete) {
            if (!isSelectionValid()) {
                ToastUtil.show("请选择大门属性");
                return;
            }

            int subType = buildDoorAttributes();
            // The sub type is stored on the shared manager before saving; restoreSelection reads
            // it back from there.
            GateCollectManager.getInstance().setSubType(subType);
            if (mode == ManualConstants.MODE_EDIT) {
                // flatMap starts the save only after the delete emits, so the current pictures
                // replace the set's old records instead of being added to them.
                PictureItemRepository.getInstance().deleteBySetId(GateCollectManager.getInstance().getSetId())
                        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Boolean deleteStatus) {
                                return PictureItemRepository.getInstance().savePictures(GateCollectManager.getInstance().getPictures());
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the screen stays open, so the user can press complete
                                // again.
                                ToastUtil.show("保存失败");
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                ToastUtil.show("保存成功");

                                Intent intent = new Intent(DoorTypeActivity.this, BlockRecordActivity.class);
                                // Together with SINGLE_TOP, an existing BlockRecordActivity in the
                                // back stack is reused and gets the intent, and the activities
                                // above it, this one included, are finished.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });
            } else {
                // A new gate has no earlier records, so the pictures are saved directly with no
                // delete.
                PictureItemRepository.getInstance().savePictures(GateCollectManager.getInstance().getPictures())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.show("保存失败");
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                ToastUtil.show("保存成功");

                                Intent intent = new Intent(DoorTypeActivity.this, BlockRecordActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_type);

        // The order is needed: mode must be known before the edit check, and restoreSelection
        // needs the check items that initViews fills.
        loadMode();
        initViews();
        setupGridView();

        if (mode == ManualConstants.MODE_EDIT) {
            restoreSelection();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

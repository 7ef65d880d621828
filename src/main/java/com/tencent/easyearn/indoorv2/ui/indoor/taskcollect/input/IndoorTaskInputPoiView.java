/*
 * Builds and drives an input form for one indoor POI collection task. The constructor binds the
 * title bar, save button and parking checkboxes from an existing layout. initViews then appends
 * photo, text, remarks and divider views into one container, in an order chosen by task type and
 * POI status. Text, checkbox and spinner changes call setSaveButtonStatus, which enables saving
 * only when the inputs that status requires are filled. Clicks are forwarded to an
 * OnTaskInputPoiViewListener, which must be set before any click. The last clicked photo slot is
 * remembered so the host can later set, extend or remove pictures in it.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.indoorv2.ui.widge.CategorySpinner;
import com.tencent.easyearn.indoorv2.ui.widge.PicCollectEntityFactory;
import com.tencent.easyearn.util.DensityUtil;

import ralsaRix.shineiPoiTask;

import java.util.ArrayList;

/**
 * Description: 上传页面UI管理类
 */
public class IndoorTaskInputPoiView {

    private TextView mTitleText;

    private TextView mDeleteText;

    private ImageView mBackImage;

    private ImageView mHelpImage;

    private Context mContext;

    /**
     * First photo group; the entity it shows depends on the builder that ran, and it stays null
     * when no builder creates one.
     */
    private IndoorPhotoView mInputPictureView1;

    private IndoorPhotoView mInputPictureView2;

    /**
     * Most recently added text input; each addTxtInputView call replaces it, and the office
     * structure form also takes its floor spinner from it.
     */
    private IndoorTxtView mInputTxtView;

    private IndoorCategoryView mInputCategoryView;

    private IndoorRemarksView mInputRemarksView;

    /**
     * Assigned only by the office structure builder; when non-null, getInputEntity reports the
     * floor selection from it.
     */
    private CategorySpinner mInputCategorySpinner;

    private LinearLayout mBgInputViews;

    private Button mSaveBtn;

    private OnTaskInputPoiViewListener mListener;

    // 当前在操作的拍照view
    private IndoorPhotoView mCurrentInputView;

    /**
     * Picture slot inside mCurrentInputView that was clicked last; setPicture and
     * clearPictureInView write into it.
     */
    private InputPictureView mCurrentPicView;

    private IndoorTaskCollectData mTaskCollectData;

    private View mIncludeExceptionHint;
    private CheckBox mNumberTypeCb;
    private CheckBox mTypeCb;
    private CheckBox mDistrictTypeCb;
    /**
     * Mirror the three parking checkboxes; they are filled from the stored flag string and read by
     * setSaveButtonStatus for status 10.
     */
    private boolean isNumberChecked = false;
    private boolean isTypeChecked = false;
    private boolean isDistrictChecked = false;
    private LinearLayout mParkingLayout;

    /**
     * Only binds views and texts; nothing is added to the input container until initViews runs.
     */
    public IndoorTaskInputPoiView(View contentView) {
        this.mContext = contentView.getContext();
        mTitleText = (TextView) contentView.findViewById(R.id.txt_title);
        mDeleteText = (TextView) contentView.findViewById(R.id.txt_right);
        mBackImage = (ImageView) contentView.findViewById(R.id.view_back);
        mHelpImage = (ImageView) contentView.findViewById(R.id.view_right);
        mBgInputViews = (LinearLayout) contentView.findViewById(R.id.bg_input);
        mSaveBtn = (Button) contentView.findViewById(R.id.btn_submit);

        mIncludeExceptionHint = contentView.findViewById(R.id.include_exception_hint);
        mNumberTypeCb = contentView.findViewById(R.id.number_type_cb);
        mTypeCb = contentView.findViewById(R.id.type_cb);
        mDistrictTypeCb = contentView.findViewById(R.id.district_type_cb);
        mParkingLayout = contentView.findViewById(R.id.parking_layout);


        mNumberTypeCb.setText("编号不一致");
        mTypeCb.setText("类型不一致");
        mDistrictTypeCb.setText("分区不一致");

        // mOnClickListener is a field initializer, so it is already assigned when these calls run
        // in the constructor body.
        mDeleteText.setOnClickListener(mOnClickListener);
        mBackImage.setOnClickListener(mOnClickListener);
        mHelpImage.setOnClickListener(mOnClickListener);
        mSaveBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Must be called once with non-null data before any other form method, because every builder
     * and the save check read mTaskCollectData.
     */
    public void initViews(IndoorTaskCollectData taskCollectData) {
        mTaskCollectData = taskCollectData;
        initTitleView();
        // Task types 24, 36 and 25 share one builder that then branches on POI status; 26 uses the
        // office builder; any other type gets only the title bar.
        switch (taskCollectData.mTaskType) {
            case 24:
            case 36:
            case 25:
                updateMarketOrScenicTaskView();
                break;
            case 26:
                updateOfficeTaskView();
                break;
            default:
                break;
        }
    }

    /**
     * Types 24 and 36 show the help icon; the title is the POI name for types 24, 25 and 36 and
     * the task detail name for every other type.
     */
    private void initTitleView() {
        mTitleText.setText(mTaskCollectData.mCurrentCollectPoi.name);
        if (mTaskCollectData.mTaskType == 24
                || mTaskCollectData.mTaskType == 36) {
            mHelpImage.setVisibility(View.VISIBLE);
            mTitleText.setText(mTaskCollectData.mCurrentCollectPoi.name);
        } else if (mTaskCollectData.mTaskType == 25) {
            mHelpImage.setVisibility(View.GONE);
            mTitleText.setText(mTaskCollectData.mCurrentCollectPoi.name);
        } else {
            mHelpImage.setVisibility(View.GONE);
            mTitleText.setText(mTaskCollectData.mIndoorTaskDetail.getName());
        }

        // The delete action is offered only when the POI already has pictures.
        if (ListUtil.isNotEmpty(mTaskCollectData.mCurrentCollectPoi.pics)) {
            mDeleteText.setVisibility(View.VISIBLE);
        } else {
            mDeleteText.setVisibility(View.GONE);
        }
    }

    /**
     * 展示“更新poi”、“结构维度”、“改名”的上传UI
     */
    private void updateMarketOrScenicTaskView() {
        // Statuses 0–3 and 9–12 go to the shop form, or to the parking form when indoorPoiType is
        // 1; the break inside the if leaves the switch so updateShopView is skipped.
        switch (mTaskCollectData.mCurrentCollectPoi.status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 9:
            case 10:
            case 11:
            case 12:
                if (mTaskCollectData.mCurrentCollectPoi.indoorPoiType == 1) {
                    //停车场
                    updateParkingLotLayout();
                    break;
                }
                updateShopView();
                break;
            case 4:
                updateIndoorStructureView();
                break;
            case 5:
                updateMarketRenameView();
                break;
            default:
                break;
        }
    }

    private void updateOfficeTaskView() {
        // Only statuses 0, 4 and 5 build inputs; any other status leaves the container empty apart
        // from the title bar.
        switch (mTaskCollectData.mCurrentCollectPoi.status) {
            case 0:
                updateOfficePoiView();
                break;
            case 4:
                updateOfficeStructureView();
                break;
            case 5:
                updateOfficeRenameView();
                break;
            default:
                break;
        }
    }

    /**
     * 更新门店UI
     * [截图门店信息界面]、[备注]、[铺招旗招图][主体元素是谁]
     */
    private void updateShopView() {
        if (IndoorTaskModel.isPoiNeedInputShopName(mTaskCollectData.mCurrentCollectPoi)) {
            addTxtInputView(0);
        }
        // Picture entities are chosen by the task detail's subtype, not by mTaskType; for a
        // subtype other than 24 or 36 no photo view is added, so only the optional text and the
        // remarks appear.
        if (mTaskCollectData.mIndoorTaskDetail.getSubType() == 24) {
            //刷新
            mInputPictureView1 = addPictureInputView(
                    PicCollectEntityFactory.createIndoorCollectEntity(mContext, 0,
                            mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
            mInputPictureView1.setVisibility(View.VISIBLE);
            mInputPictureView2 = addPictureInputView(
                    PicCollectEntityFactory.createIndoorCollectEntity(mContext,
                            10, mTaskCollectData.mIndoorTaskDetail,
                            mTaskCollectData.mCurrentCollectPoi));
            mInputPictureView2.setVisibility(View.VISIBLE);
        } else if (mTaskCollectData.mIndoorTaskDetail.getSubType() == 36) {
            //市集
            mInputPictureView1 = addPictureInputView(
                    PicCollectEntityFactory.createIndoorCollectEntity(mContext, 14,
                            mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
            mInputPictureView1.setVisibility(View.VISIBLE);
            mInputPictureView2 = addPictureInputView(
                    PicCollectEntityFactory.createIndoorCollectEntity(mContext,
                            15, mTaskCollectData.mIndoorTaskDetail,
                            mTaskCollectData.mCurrentCollectPoi));
            mInputPictureView2.setVisibility(View.VISIBLE);
        }
        addRemarksView();
    }

    /**
     * A single photo group plus remarks; for status 4 outside type 26 the save check needs only a
     * picture in this group.
     */
    private void updateIndoorStructureView() {
        mInputPictureView1 = addPictureInputView(
                PicCollectEntityFactory.createIndoorCollectEntity(mContext, 2,
                        mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
        addRemarksView();
    }

    private void updateParkingLotLayout() {
        if (IndoorTaskModel.isPoiNameInconsistent(mTaskCollectData.mCurrentCollectPoi)) {
            mParkingLayout.setVisibility(View.VISIBLE);

            // Listeners are attached before the stored state is applied below, so the setChecked
            // calls can run them and refresh backgrounds and the save button.
            mNumberTypeCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mNumberTypeCb.setBackgroundResource(R.drawable.common_filter_multi_selected_bg);
                } else {
                    mNumberTypeCb.setBackgroundResource(R.drawable.walk_filter_text_bg);
                }
                isNumberChecked = isChecked;
                setSaveButtonStatus();
            });
            mTypeCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mTypeCb.setBackgroundResource(R.drawable.common_filter_multi_selected_bg);
                } else {
                    mTypeCb.setBackgroundResource(R.drawable.walk_filter_text_bg);
                }
                isTypeChecked = isChecked;
                setSaveButtonStatus();
            });
            mDistrictTypeCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mDistrictTypeCb.setBackgroundResource(R.drawable.common_filter_multi_selected_bg);
                } else {
                    mDistrictTypeCb.setBackgroundResource(R.drawable.walk_filter_text_bg);
                }
                isDistrictChecked = isChecked;
                setSaveButtonStatus();
            });

            // The stored string holds one character per checkbox in number, type, district order;
            // for example "101" checks number and district and leaves type unchecked. A null,
            // empty or wrong-length string keeps the current flags.
            String type = mTaskCollectData.mCurrentCollectPoi.inconsistentParkingType;
            if(!TextUtils.isEmpty(type) && type.length() == 3){
                isNumberChecked = type.charAt(0) == '1' ? true : false;
                isTypeChecked = type.charAt(1) =='1' ? true : false;
                isDistrictChecked = type.charAt(2) =='1' ? true : false;
            }
            // CompoundButton notifies its listener only when the checked state actually changes,
            // so a flag equal to the current state triggers no callback.
            mNumberTypeCb.setChecked(isNumberChecked);
            mTypeCb.setChecked(isTypeChecked);
            mDistrictTypeCb.setChecked(isDistrictChecked);

        }else {
            mParkingLayout.setVisibility(View.GONE);
        }
        if (IndoorTaskModel.isPoiNeedInputShopName(mTaskCollectData.mCurrentCollectPoi)) {
            addTxtInputView(4);
        }
        // Status 11 gets picture entity 13 and every other status entity 11; the second group
        // always uses entity 12, and the save check for these statuses needs pictures in both
        // groups.
        if(mTaskCollectData.mCurrentCollectPoi.status == 11){
            mInputPictureView1 = addPictureInputView(
                    PicCollectEntityFactory.createIndoorCollectEntity(mContext, 13,
                            mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
            mInputPictureView1.setVisibility(View.VISIBLE);
        }else {
            mInputPictureView1 = addPictureInputView(
                    PicCollectEntityFactory.createIndoorCollectEntity(mContext, 11,
                            mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
            mInputPictureView1.setVisibility(View.VISIBLE);
        }

        mInputPictureView2 = addPictureInputView(
                PicCollectEntityFactory.createIndoorCollectEntity(mContext, 12,
                        mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
        mInputPictureView2.setVisibility(View.VISIBLE);

        addRemarksView();
    }


    private void updateMarketRenameView() {
        // Shows the exception hint and places the name text before a single photo group; status 5
        // saves only with a picture and non-empty text, and no remarks view is added.
        mIncludeExceptionHint.setVisibility(View.VISIBLE);
        addTxtInputView(1);
        mInputPictureView1 = addPictureInputView(
                PicCollectEntityFactory.createIndoorCollectEntity(mContext, 4,
                        mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
    }

    /**
     * A single office photo group with entity 9; no text or remarks inputs.
     */
    private void updateOfficePoiView() {
        mInputPictureView1 = addPictureInputView(
                PicCollectEntityFactory.createOfficeCollectEntity(mContext, 9,
                        mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
    }

    /**
     * On-screen order is photo, divider, text, divider, remarks, because each add call appends to
     * the container.
     */
    private void updateOfficeStructureView() {
        mInputPictureView1 = addPictureInputView(
                PicCollectEntityFactory.createOfficeCollectEntity(mContext, 2,
                        mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));
        // 添加分割线
        addDividerLine();

        addTxtInputView(2);

        addDividerLine();
        addRemarksView();

        // The spinner belongs to the text view added above, so addTxtInputView(2) must run before
        // this line.
        mInputCategorySpinner = mInputTxtView.mCategorySpinner;

        String selectedFloor = "";
        // floorIndex -1 means no stored floor and leaves the selection empty; any other value
        // indexes the configured office floor list.
        if (mTaskCollectData.mCurrentCollectPoi.floorIndex == -1) {
            selectedFloor = "";
        } else {
            selectedFloor = PoiConstants.sIndoorTaskRule.getOfficebuidingFloorList().get(mTaskCollectData.mCurrentCollectPoi.floorIndex);
        }
        mInputCategorySpinner.init(selectedFloor, PoiConstants.sIndoorTaskRule.getOfficebuidingFloorList(), new CategorySpinner.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange() {
                // Index 0 is the option that needs typed text, so the text box is shown only then;
                // the save check likewise accepts index 0 only together with non-empty text.
                if (mInputCategorySpinner.getSelectedIndex() == 0) {
                    mInputTxtView.showTxtInputView();
                } else {
                    mInputTxtView.hideTxtInputView();
                }
                setSaveButtonStatus();
            }
        });
        mInputCategorySpinner.setVisibility(View.VISIBLE);
    }

    private void updateOfficeRenameView() {
        mInputPictureView1 = addPictureInputView(
                PicCollectEntityFactory.createOfficeCollectEntity(mContext, 4,
                        mTaskCollectData.mIndoorTaskDetail, mTaskCollectData.mCurrentCollectPoi));

        // 添加分割线
        addDividerLine();
        addTxtInputView(3);
    }

    /**
     * Views are appended in call order, so the order of calls in the builders is the on-screen
     * order. Each photo view reports clicks to mOnTaskInputViewListener and gets 20dp left and
     * right margins.
     */
    private IndoorPhotoView addPictureInputView(IndoorPhotoView.PicCollectEntity picCollectEntity) {
        IndoorPhotoView task_input_view = new IndoorPhotoView(mContext);
        task_input_view.initUI(1);
        task_input_view.setOnPicInputViewListener(mOnTaskInputViewListener);
        task_input_view.updateUI(picCollectEntity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int px = dp2px(task_input_view.getContext(), 20);
        params.setMargins(px, 0, px, 0);
        mBgInputViews.addView(task_input_view, params);
        return task_input_view;
    }

    /**
     * txtType selects the text layout and is captured by the listener below to decide whether
     * clicks are redirected.
     */
    private void addTxtInputView(final int txtType) {
        mInputTxtView = new IndoorTxtView(mContext);
        mInputTxtView.updateIndoorInputInfo(txtType, mTaskCollectData.mCurrentCollectPoi);
        mBgInputViews.addView(mInputTxtView);
        mInputTxtView.setOnCustomListener(new IndoorTxtView.OnCustomListener() {
            @Override
            public void onTxtChanged() {
                setSaveButtonStatus();
            }

            @Override
            public boolean onTxtClick() {
                // Type 2 never redirects, so the text view handles the click itself.
                if (txtType == 2) {
                    return false;
                }
                // When the first picture of the first group has sortIndex 0, the click goes to the
                // listener with that picture and the current text, and returning true tells the
                // text view the click was consumed.
                if (mInputPictureView1 != null &&
                        ListUtil.isNotEmpty(mInputPictureView1.mPictureContainer.getPoiPictures()) &&
                        mInputPictureView1.mPictureContainer.getPoiPictures().get(0) != null) {
                    if (mInputPictureView1.mPictureContainer.getPoiPictures().get(0).sortIndex
                            == 0) {
                        //已签下视图第一张图可点击，点击后跳转文本编辑界面
                        mListener.onClickTxtInput(
                                mInputPictureView1.mPictureContainer.getPoiPictures().get(0),
                                mInputTxtView.getContent());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The hint depends on mTaskType: 24 passes only the stored comments, 25 and 26 add a
     * string-resource hint and 36 a literal one; other types get the view without updateUI.
     */
    private void addRemarksView() {
        mInputRemarksView = new IndoorRemarksView(mContext);
        if (mTaskCollectData.mTaskType == 24) {
            //刷新
            mInputRemarksView.updateUI(mTaskCollectData.mCurrentCollectPoi.comments);
        } else if (mTaskCollectData.mTaskType == 25) {
            mInputRemarksView.updateUI(mTaskCollectData.mCurrentCollectPoi.comments,
                    mContext.getResources().getString(R.string.indoor_poi_indoor_task_input_face_scenic_comment));
        } else if (mTaskCollectData.mTaskType == 26) {
            mInputRemarksView.updateUI(mTaskCollectData.mCurrentCollectPoi.comments,
                    mContext.getResources().getString(R.string.poi_indoor_task_input_office_structure_comment));
        } else if (mTaskCollectData.mTaskType == 36) {
            mInputRemarksView.updateUI(mTaskCollectData.mCurrentCollectPoi.comments, "补充说明");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int px = dp2px(mInputRemarksView.getContext(), 20);
        mBgInputViews.addView(mInputRemarksView);
    }

    /**
     * Builds a category picker only for task type 25 with POI status other than 2, prefilled from
     * scenicType; each selection change re-runs the save check, which then also demands a
     * selection.
     */
    private void addCategoryView() {
        if (mTaskCollectData.mTaskType == 25 &&
                mTaskCollectData.mCurrentCollectPoi.status != 2) {
            mInputCategoryView = new IndoorCategoryView(mContext);
            mBgInputViews.addView(mInputCategoryView);

            mInputCategoryView.updateUI(
                    mContext.getResources().getString(R.string.poi_indoor_task_input_category),
                    mTaskCollectData.mCurrentCollectPoi.scenicType,
                    "请选择",
                    PoiConstants.sIndoorTaskRule.getScenic_category(), new CategorySpinner.OnSelectedChangeListener() {
                        @Override
                        public void onSelectedChange() {
                            setSaveButtonStatus();
                        }
                    });
            mInputCategoryView.setVisibility(View.VISIBLE);
        }
    }

    private void addDividerLine() {
        View line = new View(mContext);
        line.setBackgroundResource(R.color.line_light_gray);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(0.5f));
        mBgInputViews.addView(line, params);
    }

    /**
     * Dispatches by view id; mListener is used without a null check, so
     * setTaskInputPoiViewListener must come first. Save builds a fresh snapshot through
     * getInputEntity at click time.
     */
    private OnAntiFastClickListener mOnClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();
            if (id == R.id.view_back) {
                mListener.onBack();
            } else if (id == R.id.txt_right) {
                mListener.onDelete();
            } else if (id == R.id.view_right) {
                mListener.onHelp();
            } else if (id == R.id.btn_submit) {
                mListener.onSave(getInputEntity());
            }
        }
    };

    /**
     * Records the group and slot before notifying the listener, so the host's follow-up calls act
     * on the clicked slot.
     */
    private IndoorPhotoView.OnTaskInputViewListener mOnTaskInputViewListener = new IndoorPhotoView.OnTaskInputViewListener() {
        @Override
        public void onClickPicView(IndoorPhotoView inputView, PoiPictureDTO poiPicture, InputPictureView inputPictureView) {
            mCurrentInputView = inputView;
            mCurrentPicView = inputPictureView;
            mListener.onClickPictureView(poiPicture, inputPictureView);
        }
    };

    /**
     * isContentEdited description: 描述内容是否已置于编辑状态
     *
     * return true = 已置于编辑状态,false = 未处于编辑状态
     */
    public boolean isContentEdited() {
        // A form with neither a text nor a remarks view always reports false.
        return ((mInputTxtView != null && mInputTxtView.mIsEdited) ||
                (mInputRemarksView != null && mInputRemarksView.mIsEdited));
    }

    /**
     * setSaveButtonStatus description: 设置提交按钮状态
     */
    public void setSaveButtonStatus() {
        // The tag is set to false first so readers see false whenever the check returns early or
        // throws; only a completed check stores the final result.
        try {
            mSaveBtn.setTag(false);
            if (mTaskCollectData.mCurrentCollectPoi == null) {
                return;
            }
            // Requirements follow the status of getEntity(), not which builder ran.
            shineiPoiTask shineiPoiTask = mTaskCollectData.mCurrentCollectPoi.getEntity();
            boolean isInputComplete = false;
            if (shineiPoiTask.getStatus() == 4) {
                if (mTaskCollectData.mTaskType != 26) {
                    //市场 景区
                    isInputComplete = mInputPictureView1.hasPicture();
                } else {
                    //写字楼
                    boolean categoryFinish = false;
                    // Worked cases: index 3 passes; index 0 with text "B2" passes; index 0 with
                    // empty text, or index -1, fails.
                    if (mInputCategorySpinner.getSelectedIndex() > 0
                            || (mInputCategorySpinner.getSelectedIndex() == 0 && !TextUtils.isEmpty(mInputTxtView.getContent()))) {
                        //有楼层 或者 楼层为其他并输入了信息
                        categoryFinish = true;
                    }
                    isInputComplete = (mInputPictureView1.hasPicture() && categoryFinish);
                }
            } else if (shineiPoiTask.getStatus() == 5) {
                //改名
                isInputComplete = (mInputPictureView1.hasPicture() && !TextUtils.isEmpty(mInputTxtView.getContent()));
            } else if(shineiPoiTask.getStatus() == 10) {
                // Status 10 needs at least one checked parking flag plus pictures in both groups.
                isInputComplete = ((isDistrictChecked || isTypeChecked || isNumberChecked) && mInputPictureView1.hasPicture()
                        && mInputPictureView2.hasPicture());
            }
            else {
                // Every other status needs pictures in both photo groups.
                isInputComplete = (mInputPictureView1.hasPicture() && mInputPictureView2.hasPicture());
            }
            //景区 & 非空设置 & 状态不为2  对于景区，类型选择设置为必填
            if (mTaskCollectData.mTaskType == 25 &&
                    mInputCategoryView != null &&
                    mInputCategoryView.getVisibility() == View.VISIBLE &&
                    mTaskCollectData.mCurrentCollectPoi.status != 2) {
                // A position of -1 means nothing was chosen, which forces the result to false.
                isInputComplete = isInputComplete && (mInputCategoryView.getSelectedPosition() != -1);
            }
            if (isInputComplete) {
                mSaveBtn.setEnabled(true);
                mSaveBtn.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_enable));
            } else {
                mSaveBtn.setEnabled(false);
                mSaveBtn.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_unenable));
            }
            mSaveBtn.setTag(isInputComplete);
        } catch (Exception e) {
            // When a view needed for the chosen status is null, the exception ends up here: it is
            // logged, the tag stays false and the button keeps its previous enabled state.
            e.printStackTrace();
            LogUtils.e("IndoorTaskInputPoiView", e.getMessage());
        }
    }

    /**
     * setTxtInputViewContent description: 描述 设置文本编辑框内容
     */
    public void setTxtInputViewContent(String content) {
        // Does nothing when the form built no text view.
        if (mInputTxtView != null) {
            mInputTxtView.setContent(content);
        }
    }

    /**
     * This and the following picture methods act on the group recorded by the last picture click,
     * so they must follow onClickPictureView.
     */
    public boolean isAutoExtendView() {
        return mCurrentInputView.mPictureContainer.isAutoExtendContainer();
    }

    public void setPicture(PoiPictureDTO poiPicture) {
        mCurrentPicView.setPicture(poiPicture);

    }

    public void extendInputPictureView() {
        mCurrentInputView.mPictureContainer.addAddBtnView();
    }

    public void deleteInputPictureView(String picUrl) {
        mCurrentInputView.mPictureContainer.removePictureView(picUrl);
    }

    public void clearPictureInView() {
        // Passing null empties the last clicked slot through setPicture.
        setPicture(null);
    }

    /**
     * Values from views that were never built keep Java defaults: false, null and 0.
     */
    public IndoorTaskInputEntity getInputEntity() {
        IndoorTaskInputEntity entity = new IndoorTaskInputEntity();

        if (mInputPictureView1 != null) {
            entity.mInputViewHasPic1 = mInputPictureView1.hasPicture();
            entity.mPoiPictureDTOs1 = mInputPictureView1.mPictureContainer.getPoiPictures();
        }
        if (mInputPictureView2 != null) {
            entity.mInputViewHasPic2 = mInputPictureView2.hasPicture();
            entity.mPoiPictureDTOs2 = mInputPictureView2.mPictureContainer.getPoiPictures();
        }

        if (mInputCategoryView != null) {
            entity.mCategorySelectIndex = mInputCategoryView.getSelectedPosition();
            entity.mCategoryTxt = mInputCategoryView.getSelectedText();
        }

        if (mInputTxtView != null) {
            entity.mInputTxt = mInputTxtView.getContent();
        }

        if (mInputRemarksView != null) {
            entity.mInputRemark = mInputRemarksView.getContent();
        }

        // Always encodes the checkboxes as '0'/'1' in number, type, district order, the format
        // updateParkingLotLayout decodes; number and district checked gives "101", none gives
        // "000".
        entity.mInconsistentParkingType = (mNumberTypeCb.isChecked() ? "1" : "0")
                + (mTypeCb.isChecked() ? "1" : "0")
                + (mDistrictTypeCb.isChecked() ? "1" : "0");


        // Indoor POI type, parking type and cell area come from the selected POI, not from form
        // inputs.
        if (mTaskCollectData.mCurrentSelectPoi != null) {
            entity.mIndoorPoiType = mTaskCollectData.mCurrentSelectPoi.indoor_poi_type;
            entity.mParkingType = mTaskCollectData.mCurrentSelectPoi.parking_type;
            entity.mCellArea = mTaskCollectData.mCurrentSelectPoi.cell_area;
        }
        LogUtils.d("jdoe", "entity.mIndoorPoiType:" + entity.mIndoorPoiType + "--entity.mParkingType:" + entity.mParkingType + "--entity.mCellArea:" + entity.mCellArea);

        // Runs after the category block, so when both exist the floor spinner's values win. Index
        // -1 yields empty text, 0 the typed text, any higher index the spinner's option string.
        if (mInputCategorySpinner != null) {
            entity.mCategorySelectIndex = mInputCategorySpinner.getSelectedIndex();
            if (entity.mCategorySelectIndex == -1) {
                entity.mCategoryTxt = "";
            } else if (entity.mCategorySelectIndex == 0) {
                entity.mCategoryTxt = mInputTxtView.getContent();
            } else {
                entity.mCategoryTxt = mInputCategorySpinner.getSelectedString();
            }
        }

        return entity;
    }

    public void hideSoftKeyBoard() {
        // The context is cast to Activity, so the content view passed to the constructor must
        // belong to an Activity.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity)mContext).getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    public void setTaskInputPoiViewListener(OnTaskInputPoiViewListener listener) {
        mListener = listener;
    }


    /**
     * Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5
     * rather than 4.
     */
    private int dp2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Snapshot handed to onSave; it holds copies of the current values, read once at save time.
     */
    public static class IndoorTaskInputEntity {
        public int mIndoorPoiType;
        public String mParkingType;
        public String mCellArea;
        /**
         * Three '0'/'1' characters for the number, type and district checkboxes.
         */
        public String mInconsistentParkingType;
        public boolean mInputViewHasPic1;
        public boolean mInputViewHasPic2;
        public ArrayList<PoiPictureDTO> mPoiPictureDTOs1;
        public ArrayList<PoiPictureDTO> mPoiPictureDTOs2;

        /**
         * -1 means no selection; the text holds the chosen option, or the typed text when the
         * floor index is 0.
         */
        public int mCategorySelectIndex;
        public String mCategoryTxt;
        public String mInputTxt;
        public String mInputRemark;
    }

    public interface OnTaskInputPoiViewListener {

        /**
         * onSave description: 描述 提交
         *
         * @param entity 上传数据集
         */
        void onSave(IndoorTaskInputEntity entity);

        /**
         * onDelete description: 描述 删除
         */
        void onDelete();


        /**
         * onHelp description: 描述 帮助信息
         */
        void onHelp();


        /**
         * onBack description: 描述 返回
         */
        void onBack();

        /**
         * Called after the group and slot are recorded, so the listener can call setPicture or the
         * extend and delete methods right away.
         */
        void onClickPictureView(PoiPictureDTO poiPicture, InputPictureView inputPictureView);

        /**
         * Receives the first picture of the first photo group and the current text when a text
         * click is redirected.
         */
        void onClickTxtInput(PoiPictureDTO pictureDTO, String txt);
    }
}

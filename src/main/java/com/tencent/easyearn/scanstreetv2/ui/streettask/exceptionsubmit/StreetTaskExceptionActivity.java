/*
 * Runs the screen where a collector reports that a street task cannot be done normally: they pick
 * a reason, type an explanation and attach up to four photos. Submitting first calls
 * scanStreetExceptionFinish, then completeBlock, then saveSuccess stores the photos and the reason
 * locally; for street tasks it then starts an upload that is shown in a progress dialog. All
 * screen state sits in mSafeUiData, which load fills from the intent extras and the local picture
 * store. The submit, network and upload callbacks all read and write that object.
 * setSaveButtonStatus keeps the submit button's tag in step with the text and photos, and
 * saveExceptionPicture checks that tag before it asks for confirmation.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.exceptionsubmit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qq.jce.wup.UniPacket;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.StreetBury;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.ScanStreetTaskListItem;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetCollectModel;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetTaskVerifyer;
import com.tencent.easyearn.scanstreetv2.ui.tasklist.upload.ScanStreetUploadManager;
import com.tencent.easyearn.scanstreetv2.ui.tasklist.upload.UploadRequest;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.streetbasev2.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.streetbasev2.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.streetbasev2.utils.LatlngUtil;
import com.tencent.easyearn.streetbasev2.widget.InputPictureContainerView;
import com.tencent.easyearn.streetbasev2.widget.InputPictureView;
import com.tencent.easyearn.streetbasev2.widget.NoPicEditText;
import com.tencent.easyearn.streetbasev2.widget.ReasonSelectView;

import ralsaRix.roadNotAvailableReason;
import ralsaRix.roadOrder;
import ralsaRix.roadPicture;
import ralsaRix.roadrspFinish;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Camera results come back through onActivityResult into the slot recorded in
 * mCurrentClickPicView, so that field must be set before PoiCameraActivity is launched.
 */
public class StreetTaskExceptionActivity extends StreetBaseActivity {

    public static final String EXTRAKEY_DISTANCE_LIMIT = "EXTRA_KEY_DISTANCE_LIMIT";
    public static final String EXTRAKEY_IS_PACK = "EXTRAKEY_IS_PACK";
    public static final String EXTRAKEY_ROAD_TRACK = "EXTRA_KEY_ROADTRACK";
    /**
     * Set by finishAfterSubmit on every exit that goes through submission, including a failed
     * upload or an empty task id. The plain back exits call finish() without setting a result.
     */
    public static final int RESULT_CODE_FINISH = 5711;
    public static final String EXTRA_KEY_ORDER_ID = "EXTRA_KEY_PACK_ID";
    public static final String EXTRA_KEY_TASK_ID = "EXTRA_KEY_TASK_ID";
    public static final String EXTRA_KEY_SUB_ORDER_ID = "EXTRA_KEY_SUB_ORDER_ID";
    public static final String EXTRA_KEY_P_ID = "EXTRA_KEY_P_ID";
    private static final String TAG = "StreetTaskExceptionActivity";
    private CommonTitleView mTitleView;
    private InputPictureContainerView mPictureContainer;
    private Button mBtnSubmit;
    private ReasonSelectView mReasonSelectView;
    private NoPicEditText mEditText;
    /**
     * The picture slot that was tapped last; onActivityResult fills it after a shot or removes it
     * after a preview delete.
     */
    private InputPictureView mCurrentClickPicView;
    /**
     * Set while a camera or preview launch is in flight; cleared 500 ms later so a quick double
     * tap cannot open two camera screens.
     */
    private boolean mIsLock;
    private StreetTaskExceptionData mSafeUiData;
    private StreetCollectModel mModel;
    /**
     * Created only in showUploadProgress, which submitTask calls; the upload callbacks dismiss it
     * and update its progress.
     */
    private ProgressDialog mpDialog;
    private Logger logger = LoggerFactory.getLogger( "TakePictureFragment" );

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.street_exception_submit_activity );

        mModel = new StreetCollectModel( this );
        // The base class's UI data is cast to StreetTaskExceptionData, the type initUIData
        // returns; this has to happen before load(), which writes into it.
        mSafeUiData = (StreetTaskExceptionData) mUIData;
        load();
        initView();
    }

    private void finishAfterSubmit() {
        setResult( RESULT_CODE_FINISH );
        finish();
    }

    /**
     * Builds a horizontal, non-determinate progress dialog whose maximum is the number of
     * collected pictures; onProcess later feeds it percent values.
     */
    private void showUploadProgress() {
        mpDialog = new ProgressDialog( this );
        mpDialog.setCanceledOnTouchOutside( false );
        mpDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
        mpDialog.setTitle( getString( R.string.street_exception_warning ) );
        mpDialog.setMessage( getString( R.string.street_picture_list_submit_dialog_message ) );
        mpDialog.setMax( mSafeUiData.mCollectPics.size() );
        mpDialog.setProgress( 0 );
        mpDialog.setIndeterminate( false );
        mpDialog.setCancelable( true );
        mpDialog.show();
        // Records that the dialog is up; the upload success and failure callbacks reset it to
        // false.
        mSafeUiData.mProgressDialogShowing = true;
    }

    @Override
    protected UIData initUIData() {
        return new StreetTaskExceptionData();
    }

    /**
     * With no extras at all it returns early, so the ids, track and distance limit keep their
     * defaults and no picture lookup or count is done.
     */
    private void load() {
        final Bundle extras = getIntent().getExtras();
        if( extras == null ) {
            return;
        }
        if( extras.containsKey( EXTRA_KEY_P_ID ) ) {
            mSafeUiData.mPid = extras.getString( EXTRA_KEY_P_ID );
        }

        if( extras.containsKey( EXTRA_KEY_TASK_ID ) ) {
            mSafeUiData.mTaskId = extras.getString( EXTRA_KEY_TASK_ID );
        }

        if( extras.containsKey( EXTRA_KEY_ORDER_ID ) ) {
            mSafeUiData.mOrderId = extras.getString( EXTRA_KEY_ORDER_ID );
        }

        if( extras.containsKey( EXTRA_KEY_SUB_ORDER_ID ) ) {
            mSafeUiData.mSubOrderId = extras.getString( EXTRA_KEY_SUB_ORDER_ID );
        }

        if( extras.containsKey( EXTRAKEY_ROAD_TRACK ) ) {
            mSafeUiData.mRoadTrack = (ArrayList)extras.getSerializable( EXTRAKEY_ROAD_TRACK );
        }

        // Loads the pictures already stored for this order and sub-order; it runs even when either
        // id was missing from the extras, in which case that id is still null.
        mSafeUiData.mCollectPics = StreetPictureDAL.searchByOrderId( mSafeUiData.mOrderId, mSafeUiData.mSubOrderId );

        // Bundle.getDouble returns 0.0 when the key is absent, so a missing limit becomes zero
        // rather than an error.
        mSafeUiData.mDistanceLimit = extras.getDouble( EXTRAKEY_DISTANCE_LIMIT );

        // Counts only normally shot pictures; for example 3 normal shots plus 1 stored error shot
        // gives normalPicSize 3.
        mSafeUiData.normalPicSize = 0;
        if( ListUtil.isNotEmpty( mSafeUiData.mCollectPics ) ) {
            for( final StreetTaskCollectPicDTO dto : mSafeUiData.mCollectPics ) {
                if( dto.shotPicType == StreetTaskCollectPicDTO.PIC_SHOT_TYPE_NORMAL ) {
                    mSafeUiData.normalPicSize++;
                }
            }
        }
    }

    private void initView() {
        mTitleView = findViewById( R.id.view_title );
        mTitleView.setTitle( getString( R.string.street_exception_title ) );
        mTitleView.setBackClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                showBackDialog();
            }
        } );

        mPictureContainer = findViewById( R.id.layout_picture_container );

        mBtnSubmit = findViewById( R.id.btn_submit );
        // The tag holds the submit-enabled flag that saveExceptionPicture reads. It starts false
        // and is then set properly by setSaveButtonStatus at the end of initView. The button stays
        // clickable, so a tap while it is gray shows a hint instead of submitting.
        mBtnSubmit.setTag( false );
        mBtnSubmit.setOnClickListener( (v) -> saveExceptionPicture());

        final LinearLayout layoutReason = findViewById( R.id.reason_layout );
        mReasonSelectView = new ReasonSelectView( layoutReason );
        final ArrayList<ReasonSelectView.Data> reasonList = new ArrayList<>();
        // The reason choices come from the server-supplied rule in PoiConstants.sStreetTaskRule,
        // keeping each reason's id so getSelectedId returns it.
        for( final roadNotAvailableReason d : PoiConstants.sStreetTaskRule.getReasonList() ) {
            reasonList.add( new ReasonSelectView.Data( d.getId(), d.getReason() ) );
        }
        mReasonSelectView.setReasonList( reasonList );

        mEditText = findViewById( R.id.edit_reason );
        mEditText.addTextChangedListener( mTextWatcher );

        // While the text field can scroll, the parent is told not to intercept touches so that
        // drags scroll the text, and it gets them back on ACTION_UP. Returning false lets the
        // EditText still handle the event normally.
        mEditText.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                if( v.getId() == R.id.edit_reason ) {
                    if( canVerticalScroll( mEditText ) ) {
                        v.getParent().requestDisallowInterceptTouchEvent( true );
                        if( event.getAction() == MotionEvent.ACTION_UP ) {
                            v.getParent().requestDisallowInterceptTouchEvent( false );
                        }
                    }
                }
                return false;
            }
        } );

        mPictureContainer.setPictureClickListener( mOnCustomEventListener );
        // At most four photos; addAddBtnView appends the empty "add" slot that opens the camera
        // when tapped.
        mPictureContainer.setPicMaxSize( 4 );
        mPictureContainer.addAddBtnView();

        setSaveButtonStatus();
    }

    /**
     * Compares the text layout's height with the visible area. Example: layout 600, view 300 with
     * paddings 20 and 20 gives an extent of 260 and a difference of 340, so at scrollY 0 it
     * returns true (0 < 339). If the text fits, the difference is zero or negative and the result
     * is false.
     */
    private boolean canVerticalScroll( EditText editText ) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if( scrollDifference == 0 ) {
            return false;
        }

        return ( scrollY > 0 ) || ( scrollY < scrollDifference - 1 );
    }

    /**
     * The checks run in order: a reason must be selected (-1 means none), then the tag must show
     * that text and at least one photo are present. Only the confirm button of the dialog goes on
     * to submitExceptionPicture; cancel just closes it.
     */
    private void saveExceptionPicture() {
        if( mReasonSelectView.getSelectedId() == -1 ) {
            ToastUtil.toastStr( "请选择报错原因" );
            return;
        }
        if( !(boolean)mBtnSubmit.getTag() ) {
            ToastUtil.toastStr( getString( R.string.street_exception_save_toast ) );
            return;
        }
        String str = getString( R.string.street_exception_dialog );
        // When pictures have already been collected for this order, the dialog uses the
        // alternative warning text.
        if( mSafeUiData.mCollectPics.size() > 0 ) {
            str = getString( R.string.street_exception_dialog_has_unedit );
        }

        final CommonDialog dialog = new CommonDialog( StreetTaskExceptionActivity.this, str );
        dialog.setBtnString( getString( R.string.cancel ), getString( R.string.confirm ) );
        dialog.setBtnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                submitExceptionPicture();
            }
        } );
        dialog.show();

    }

    /**
     * Copies the trimmed reason text and the selected code into mSafeUiData first, because the
     * network call uses them and saveSuccess later writes them into the collection record.
     */
    private void submitExceptionPicture() {
        mSafeUiData.mReasonStr = mEditText.getText().toString().trim();
        mSafeUiData.mReasonCode = mReasonSelectView.getSelectedId();

        mModel.scanStreetExceptionFinish( mSafeUiData.mTaskId, mSafeUiData.mCollectPics.size(), mSafeUiData.mReasonCode, mSafeUiData.mReasonStr, mSafeUiData.getPartlyAvailable(), new NetHandler<roadrspFinish>() {
            @Override
            public boolean onStart() {
                // Reports the current network availability to the handler as its start check.
                return NetworkUtil.isNetworkAvailable();
            }

            @Override
            public void onSuccess( roadrspFinish response ) {

                // A non-empty message in the response is shown to the user and ends the flow
                // there; only a response without a message goes on to completeBlock.
                if( response.getRspMsg() != null && !TextUtils.isEmpty( response.getRspMsg().getMsg() ) ) {
                    ToastUtil.toastStr( response.getRspMsg().getMsg() );
                } else {
                    // The pid and the street order id are parsed with Long.parseLong, which throws
                    // NumberFormatException on null or non-numeric text. The work runs on the io
                    // scheduler and the result comes back on the main thread, so the toasts and
                    // dialogs below run on the UI thread.
                    StreetTaskNetwork.instance().completeBlock( Long.parseLong( mSafeUiData.mPid ), mSafeUiData.mTaskId, Long.parseLong( mSafeUiData.getStreetOrderId() ) ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe(
                            new Subscriber<UniPacket>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError( Throwable e ) {
                                    e.printStackTrace();
                                    ToastUtil.toastStr( "完成采集异常" );
                                }

                                @Override
                                public void onNext( UniPacket uniPacket ) {
                                    // The packet's integer result picks the outcome: one specific
                                    // code shows the cannot-finish dialog, 0 goes on to
                                    // saveSuccess, and any other value is shown in a failure
                                    // toast.
                                    final int cmd = (int)uniPacket.get( "" );
                                    if( cmd == 90010 ) {
                                        ModuleConstant.showCannotFinishRecordDialog( StreetTaskExceptionActivity.this );
                                        return;
                                    }
                                    if( cmd == 0 ) {
                                        saveSuccess();
                                    } else {
                                        ToastUtil.toastStr( "完成采集失败，错误码：" + uniPacket.get( "" ) );
                                    }
                                }
                            } );
                }

            }

            @Override
            public void onFailure( String which ) {
                ToastUtil.toastStr( which );
            }
        } );
    }

    /**
     * Turns each attached photo into a roadPicture, wraps it as an error-type
     * StreetTaskCollectPicDTO for this order and sub-order, saves it and adds it to mCollectPics.
     * It then records the reason and the photo ids on the order's collection record.
     */
    private void saveSuccess() {
        final ArrayList<PoiPictureDTO> list = mPictureContainer.getPoiPictures();
        if( mSafeUiData.isStreetTask() ) {
            BeaconReporter.report( StreetBury.StreetShoot.SUBMIT_STREETTASK_EXCEPTION );
        } else {
            BeaconReporter.report( StreetBury.StreetShoot.SUBMIT_EXCEPTION_IN_PACKTASK );
        }

        final ArrayList<String> errorIds = new ArrayList<>();
        for( final PoiPictureDTO dto : list ) {
            final roadPicture picture = new roadPicture();
            picture.setPic_id( dto.picId );
            picture.setCamera_azimuth_angle( dto.cameraAzimuthAngle );
            picture.setCamera_pitch_angle( dto.cameraPitchAngle );
            picture.setCamera_roll_angle( dto.cameraRollAngle );
            picture.setLongitude( dto.longitude );
            picture.setLatitude( dto.latitude );
            picture.setTime( dto.time );
            picture.setUrl( dto.url );
            final StreetTaskCollectPicDTO pictureDTO = new StreetTaskCollectPicDTO( mSafeUiData.mOrderId, mSafeUiData.mSubOrderId, picture );
            // Marking the photo as an error shot keeps it out of the normal-shot count that load
            // computes.
            pictureDTO.shotPicType = StreetTaskCollectPicDTO.PIC_SHOT_TYPE_ERROR;
            StreetPictureDAL.saveOrUpdate( pictureDTO );
            errorIds.add( dto.picId );
            mSafeUiData.mCollectPics.add( pictureDTO );
        }

        // Reuses the stored collection for the street order if there is one, and otherwise creates
        // a new one keyed by that order id.
        StreetTaskCollectionDTO collection = StreetTaskDAL.search( mSafeUiData.getStreetOrderId() );
        if( collection == null ) {
            collection = new StreetTaskCollectionDTO( mSafeUiData.getStreetOrderId() );
        }
        collection.taskId = mSafeUiData.mTaskId;
        collection.comment = mSafeUiData.mReasonStr;

        collection.errorType = mSafeUiData.mReasonCode;
        if( TextUtils.isEmpty( mSafeUiData.mTaskId ) ) {
            ToastUtil.toastStr( "mTaskId 为 空" );
            finishAfterSubmit();
        }

        // Ids are appended to any existing errorIds, so a collection that already holds ids keeps
        // them.
        collection.errorIds.addAll( errorIds );
        StreetTaskDAL.saveOrUpdateCollection( collection );

        // Street tasks go on to upload their pictures; other tasks show a success toast and close
        // with RESULT_CODE_FINISH right away.
        if( mSafeUiData.isStreetTask() ) {
            submitTask();
        } else {
            ToastUtil.toastStr( "异常报错成功" );
            finishAfterSubmit();
        }
    }

    /**
     * Builds a ScanStreetTaskListItem from the task id, the street order id and the pid (stored as
     * both pid and zid), then hands it to the upload manager. The manager's own upload dialog is
     * hidden because this screen shows its own progress dialog.
     */
    private void submitTask() {
        new roadOrder().setOrderid( mSafeUiData.getStreetOrderId() );
        mSafeUiData.mTaskItem = new ScanStreetTaskListItem();
        mSafeUiData.mTaskItem.setTaskId( mSafeUiData.mTaskId );
        mSafeUiData.mTaskItem.setOrderId( mSafeUiData.getStreetOrderId() );
        ( (ScanStreetTaskListItem)mSafeUiData.mTaskItem ).setHideUploadDialog( true );
        ( (ScanStreetTaskListItem)mSafeUiData.mTaskItem ).setPid( Long.parseLong( mSafeUiData.mPid ) );
        ( (ScanStreetTaskListItem)mSafeUiData.mTaskItem ).zid = Long.parseLong( mSafeUiData.mPid );
        UploadRequest request = UploadRequest.buildRequest( (ScanStreetTaskListItem)mSafeUiData.mTaskItem );
        request.setCallback( new IUploadRequest.OnResponseCallback() {
            @Override
            public void onSuccess( IUploadResponse response ) {
                mpDialog.dismiss();
                mSafeUiData.mProgressDialogShowing = false;
                ToastUtil.toastStr( getString( R.string.street_picture_list_submit_success ) );
                finishAfterSubmit();
            }

            @Override
            public void onProcess( Object... p ) {
                // Progress is read from UploadRecordManager by order id rather than from the
                // callback arguments, and is capped: a reported 130 becomes 100.
                int process = UploadRecordManager.getUploadPercent( mSafeUiData.mOrderId );
                if( process >= 100 ) {
                    process = 100;
                }
                LogUtil.d( TAG, "upload process: " + process );
                mpDialog.setProgress( process );
            }

            @Override
            public void onFailed( IUploadResponse response ) {
                // A failed upload still closes the screen with RESULT_CODE_FINISH, after a toast
                // that adds the response's failure message.
                mpDialog.dismiss();
                mSafeUiData.mProgressDialogShowing = false;
                ToastUtil.toastStr( getString( R.string.street_picture_list_submit_failed ) + response.type.getMsg() );
                finishAfterSubmit();
            }
        } );
        ScanStreetUploadManager.getInstance().startRequest( request );
        showUploadProgress();
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * With no text and no photos the screen closes at once. Otherwise a confirmation is shown, and
     * confirming deletes the captured photo files before closing.
     */
    private void showBackDialog() {
        if( TextUtils.isEmpty( mEditText.getText().toString().trim() ) && mPictureContainer.getPoiPictures().size() == 0 ) {
            finish();
        } else {
            final CommonDialog dialog = new CommonDialog( StreetTaskExceptionActivity.this, getString( R.string.street_exception_quit_dialog ) );
            dialog.setBtnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    deletePicture();
                    finish();
                }
            } );
            dialog.show();
        }
    }

    /**
     * Only afterTextChanged matters: after each edit it re-evaluates whether submit is enabled.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ) {
        }

        @Override
        public void afterTextChanged( Editable s ) {
            setSaveButtonStatus();
        }
    };

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Any non-OK result returns here, before the button state is refreshed, so a cancelled
        // camera leaves everything as it was.
        if( resultCode != RESULT_OK )
            return;

        if( requestCode == PoiCameraActivity.REQUESTCODE_ADD ) {
            logger.debug( "onActivityResult" );
            // The camera screen returns the saved file path; an empty path or a missing file stops
            // here with a toast and adds no photo.
            final String filePath = data.getStringExtra( "string" );
            if( TextUtils.isEmpty( filePath ) ) {
                ToastUtil.toastStr( "filePath is empty" );
                return;
            }
            final File file = new File( filePath );
            if( !file.exists() ) {
                ToastUtil.toastStr( "save pic file error" );
                return;
            }

            final PoiPictureDTO poiPictureDTO = new PoiPictureDTO();
            poiPictureDTO.url = filePath;
            // The picture id is derived from the file path. Position and time come from the
            // current location and clock at the moment the result arrives, not from the camera
            // screen.
            poiPictureDTO.picId = PoiConstants.getOrderIdByFilePath( filePath );
            poiPictureDTO.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
            poiPictureDTO.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
            poiPictureDTO.time = DateUtils.getCurrentTime();
            // The camera screen's angle array is read as azimuth, pitch and roll; pitch is stored
            // as an absolute value, so -12.5 becomes 12.5.
            final float[] angleValue = data.getFloatArrayExtra( "angleValue" );
            poiPictureDTO.cameraAzimuthAngle = angleValue[0];
            poiPictureDTO.cameraPitchAngle = Math.abs( angleValue[1] );
            poiPictureDTO.cameraRollAngle = angleValue[2];

            mCurrentClickPicView.setPicture( poiPictureDTO );
            // After the tapped empty slot is filled, a new empty "add" slot is appended for the
            // next photo.
            mPictureContainer.addAddBtnView();
        } else if( requestCode == PoiCameraActivity.REQUESTCODE_DELETE ) {  //删除图片
            // The slot is removed by its view tag, after a delete confirmed from the preview
            // screen.
            mPictureContainer.removePictureView( mCurrentClickPicView.getTag().toString() );
        }

        // Reached after both an add and a delete, so the submit button reflects the new photo
        // count.
        setSaveButtonStatus();
    }

    /**
     * Each tap first passes StreetTaskVerifyer.verifyExceptionFinish against the order, the road
     * track and the distance limit; a non-empty message is shown as an error and nothing opens. A
     * filled slot opens the preview (delete request) and an empty slot opens the camera (add
     * request).
     */
    private InputPictureView.OnCustomEventListener mOnCustomEventListener = new InputPictureView.OnCustomEventListener() {
        @Override
        public void onPictureClick( PoiPictureDTO poiPictureDTO, InputPictureView inputPictureView ) {
            if( mIsLock ) {
                return;
            }

            final String msg = StreetTaskVerifyer.verifyExceptionFinish( mSafeUiData.mOrderId, LatlngUtil.pointsToLatLngs( mSafeUiData.mRoadTrack ), mSafeUiData.mDistanceLimit );
            if( !TextUtils.isEmpty( msg ) ) {
                StreetTaskVerifyer.showErrorTip( msg );
                return;
            }
            mIsLock = true;

            mCurrentClickPicView = inputPictureView;
            final Intent intent = new Intent();
            intent.setClass( StreetTaskExceptionActivity.this, PoiCameraActivity.class );

            if( poiPictureDTO != null && !TextUtils.isEmpty( poiPictureDTO.url ) ) {
                intent.putExtra( "from", "preview" );
                intent.putExtra( "file", poiPictureDTO.url );
                startActivityForResult( intent, PoiCameraActivity.REQUESTCODE_DELETE );
            } else {
                intent.putExtra( "from", "camera" );
                intent.putExtra( "orderId", mSafeUiData.mOrderId );

                // The name is a millisecond timestamp followed by "_ereport", with the sub-order
                // id in front when there is one; for example sub-order "A7" gives "A7_" plus 17
                // digits plus "_ereport".
                String imageName = new SimpleDateFormat( "yyyyMMddHHmmssSSS" ).format( new Date() ) + "_ereport";
                if( !TextUtils.isEmpty( mSafeUiData.mSubOrderId ) )
                    imageName = mSafeUiData.mSubOrderId + "_" + imageName;

                intent.putExtra( "savePictureName", imageName );
                startActivityForResult( intent, PoiCameraActivity.REQUESTCODE_ADD );
            }

            // Releases the tap lock on the UI handler after 500 ms, whether or not the launched
            // screen has returned.
            Constants.mUiHandler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    mIsLock = false;
                }
            }, 500 );
        }
    };

    /**
     * Deletes only the photo files on disk; nothing is removed from StreetPictureDAL, since these
     * photos are stored only by saveSuccess.
     */
    private void deletePicture() {
        final ArrayList<PoiPictureDTO> list = mPictureContainer.getPoiPictures();
        for( PoiPictureDTO picture : list ) {
            FileUtils.delete( picture.url );
        }
    }

    /**
     * Submit is enabled only when the trimmed text is non-empty and at least one photo is
     * attached. It swaps the orange and gray backgrounds and stores the flag in the button's tag
     * for saveExceptionPicture.
     */
    private void setSaveButtonStatus() {
        boolean enabled = true;
        if( TextUtils.isEmpty( mEditText.getText().toString().trim() ) ) {
            enabled = false;
        }
        if( mPictureContainer.getPoiPictures().size() <= 0 ) {
            enabled = false;
        }
        if( enabled ) {
            mBtnSubmit.setBackground( getResources().getDrawable( R.drawable.btn_orange_selector ) );
        } else {
            mBtnSubmit.setBackground( getResources().getDrawable( R.drawable.btn_gray_delete_selector ) );
        }

        mBtnSubmit.setTag( enabled );
    }
}

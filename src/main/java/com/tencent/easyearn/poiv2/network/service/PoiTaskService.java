/*
 * Submits a collected POI task in stages. It loads the saved record for the order and turns it
 * into a JSON trace string for the given stage. It uploads that JSON to COS, then reports the
 * resulting access URL to the server through POITaskNetwork. Each failure before the last step
 * reports to FeedBack or the log, calls resultHandler.onFailure and returns early. The last step
 * runs asynchronously, and its outcome reaches resultHandler on the Android main thread.
 */
package com.tencent.easyearn.poiv2.network.service;

import android.content.Context;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poibasev2.controller.log.FileUploader;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork;
import com.tencent.easyearn.poiv2.upload.CosFileUploader;
import com.tencent.easyearn.poiv2.upload.PoiInfoObject;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import ralsaRix.poirsqOrderSaveOrSubmit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * POI任务网络服务接口
 */
public class PoiTaskService extends BasePoiService {

    private static final String TAG = "PoiTaskService";

    private final static Logger logger
            = LoggerFactory.getLogger(TAG); //get logger from factory;
    /**
     * Created for each service instance from the context; it is used only to derive the COS path
     * for the picture source.
     */
    private final FileUploader fileUploader;

    public PoiTaskService(Context ctx) {
        super(ctx);
        fileUploader = new FileUploader(ctx);
    }


    public void submitTask(final long orderId, final long pid,
                           final String iconUrls, int stage,
                           PoiCollectInfoDTO editModel,
                           final NetHandler<poirsqOrderSaveOrSubmit> resultHandler
    ) {
        //得到本地保存的poi信息
        PoiCollectInfoDTO modelDTO = PoiTaskDAL.getByOrderId(orderId);
        // With no local record the method reports failure through resultHandler and returns.
        if (modelDTO == null) {
            FeedBack.INSTANCE.report("本地poi数据不存在, poi 任务信息上传失败 " + editModel.posType, MsgType.USER_ACTION, Module.POI);
            LogUtils.d(TAG, "本地poi数据不存在, poi 任务信息上传失败");
            resultHandler.onFailure("local poi data not found");
            return;
        }


        //得到上传文件的路径
        String finalPicPath = fileUploader.getCosPath(editModel.sourceId);

        // The stage chooses which upload object formats the record, together with the basic params
        // and finalPicPath from getCosPath(editModel.sourceId); an empty string is treated as a
        // conversion failure and reported with the posType.
        String poiJsonInfo = PoiInfoObject.getUploadDataObject(stage).getUploadTraceStr(modelDTO, mBasicParam, finalPicPath);
        if (TextUtils.isEmpty(poiJsonInfo)) {
            FeedBack.INSTANCE.report("posType error: " + editModel.posType, MsgType.USER_ACTION, Module.POI);
            resultHandler.onFailure("poi json transform failure\" ");
            return;
        }
        logger.debug(poiJsonInfo);
        //生成json文件，并上传到cos
        final PutObjectResult putObjectResult
                = CosFileUploader.uploadPoiInfo(poiJsonInfo, String.valueOf(iconUrls));
        // uploadPoiInfo returns its result directly, so this upload finishes on the calling
        // thread; only HTTP 200 counts as success, and String.valueOf turns a null iconUrls into
        // the text "null".
        if (putObjectResult.httpCode != 200) {
            FeedBack.INSTANCE.report("upload json file error: " + JsonUtil.objectToJson(putObjectResult), MsgType.USER_ACTION, Module.POI);
            logger.error("Upload Error---->" + putObjectResult.accessUrl);
            resultHandler.onFailure("poi save local json file failure");
            return;
        } else {
            logger.debug("Upload Success---->" + putObjectResult.accessUrl);
            final String cos_url = putObjectResult.accessUrl;
            logger.debug("cos_url: " + cos_url + "\npid: " + pid + "\norderId: " + orderId);
            // pid is sent as text and orderId as a long; the server call runs on the io scheduler,
            // while the subscriber's callbacks run on the main thread.
            POITaskNetwork.instance().uploadPoiJsonInfo(putObjectResult.accessUrl, String.valueOf(pid), orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UniPacket>() {
                        // Nothing happens on completion: resultHandler is notified only from
                        // onNext or onError.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            resultHandler.onFailure("upload poi json url failed：" + e.getMessage());
                        }

                        @Override
                        public void onNext(UniPacket uniPacket) {
                            // Reads the unnamed entry with 1 as the default, so a reply that lacks
                            // it counts as failure; only 0 leads to onSuccess, which receives null
                            // instead of a response object.
                            int ret = uniPacket.get("", 1);
                            if (ret != 0) {
                                resultHandler.onFailure("upload poi json url api failed");
                            } else {
                                resultHandler.onSuccess(null);
                            }
                        }
                    });
        }

    }
}

/*
 * Writes the JSON trace file for one subway order, streaming it with fastjson's JSONWriter into a
 * UTF-8 file under the order's trace path. The object holds app and source versions, device id,
 * model and OS, account openid and phone number, package and order ids, and the cloud picture URL
 * prefix. Then come the station's basic info with pictures, each entrance from the
 * completed-entrance query with its pictures, the transfer flag and, when any exist, transfer
 * paths with pictures. Data comes from the station, entrance, picture and transfer repositories;
 * true is returned only once the whole object was written and closed.
 */
package com.tencent.easyearn.subway.upload;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONWriter;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.subway.SubwayConstant;
import com.tencent.easyearn.subway.model.protocol.BasicInfoBean;
import com.tencent.easyearn.subway.model.protocol.EntranceBean;
import com.tencent.easyearn.subway.model.protocol.PictureBean;
import com.tencent.easyearn.subway.model.protocol.TransferBean;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.PictureItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.data.TransferPathItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.persistence.repo.TransferPathItemRepository;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.routebase.utils.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 生成地铁任务的.trace文件
 */
public class SubwayTraceGenerater {
    public static final String TAG = SubwayTraceGenerater.class.getSimpleName();
    /**
     * Written as job_id; mOrderID keys the file name, every repository query and each log line.
     */
    String mPkgID;
    Long mOrderID;

    public SubwayTraceGenerater(String pkg, long orderID) {
        this.mPkgID = pkg;
        this.mOrderID = orderID;
    }

    public boolean generateTraceFile() {

        String taskTracePath = SubwayConstant.getTaskTracePath(mOrderID);

        try {

            // Named after the order id; a null file ends generation with false before any stream
            // opens.
            File file = FileHelper.getNewEmptyFile(String.valueOf(mOrderID), TAG,
                    taskTracePath);

            if (file == null) {
                return false;
            }

            // Opened in overwrite mode, replacing an earlier trace for the same order.
            JSONWriter writer = new JSONWriter(new OutputStreamWriter(
                    new FileOutputStream(file, false), "UTF-8"));

            writer.startObject();
            // 1. version
            // 1.1 app version
            try {
                // The version is fetched before its key is written, so a lookup failure omits
                // app_version instead of leaving a key without value.
                PackageInfo pi = ContextHolder.getAppContext().getPackageManager().
                        getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
                writer.writeKey("app_version");
                writer.writeObject(pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // 1.2 svn version
            writer.writeKey("svn_version");
            writer.writeObject(Constants.svnVersion);

            // 2. imei
            writer.writeKey("imei");
            writer.writeValue(DeviceUtil.getDeviceIMEI(ContextHolder.getAppContext()));

            DeviceUtil.DeviceInfo deviceInfo = new DeviceUtil().getDeviceInfo(ContextHolder.getAppContext());

            // 3. 设备信息
            writer.writeKey("model");
            writer.writeValue(deviceInfo.getPhoneModel());

            // os 版本
            writer.writeKey("os_type");
            writer.writeValue(deviceInfo.getOs());

            // 4. user info
            writer.writeKey("openid");
            writer.writeValue(AccountInfo.getInstance().getUserOpenId());

            // 5. 手机号
            writer.writeKey("phone_number");
            writer.writeValue(AccountInfo.getInstance().getPhoneNumber());

            // 6. 地图分包编号
            writer.writeKey("job_id");
            writer.writeValue(mPkgID);

            // 7. order id
            writer.writeKey("order_id");
            writer.writeValue(mOrderID);

            // 8. 云图片url前缀
            writer.writeKey("pic_url_prefix");
            writer.writeValue(UploadPathGenerator.getCloudOrderUrl(mOrderID));

            // 9. 该线路的基本数据
            StationItem item = StationItemRepository.instance().queryByOrderId(mOrderID);
            // Basic-info pictures are those stored under the fixed index 10000L; entrance and
            // transfer pictures are queried below by each item's own id.
            List<PictureItem> pictures = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderID, 10000L);
            List<PictureBean> pictureList = new ArrayList<>();
            // A null or empty result still writes an empty picture list.
            if(pictures!=null && pictures.size()>0){
                PictureBean bean;
                for(PictureItem picture:pictures){
                    bean = new PictureBean(picture.getType(),picture.getCloudFileName()
                            ,picture.getPicLng(),picture.getPicLat(),picture.getTimestamp()
                            ,picture.getAccuracy(),picture.getGPSProvider(),picture.getDirection());
                    pictureList.add(bean);
                }
            }
            writer.writeKey("basic_infos");
            // Any exception from here on, including from item access, is caught below and reported
            // as false.
            writer.writeValue(new BasicInfoBean(item.getStationComment(), pictureList));

            // 10. 该线路的所有出入口数据
            writer.writeKey("entrances");
            // The log counts the entrances, printing 0 when the query returns null.
            List<EntranceItem> list = EntranceItemRepository.instance().queryByOrderIdAndComp(mOrderID);
            UploadLog.d(mOrderID, TAG, mOrderID + " Entrances size :" + (list == null ? 0 : list.size()));
            List<EntranceBean> list2 = new ArrayList<EntranceBean>();
            PictureBean p20Bean;
            EntranceBean entranceBean;
            int errType;
            for(EntranceItem entrance:list){
                // p20
                List<PictureItem> p20Pictures = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderID, entrance.getEntranceId());
                List<PictureBean> p20List = new ArrayList<>();
                if(p20Pictures!=null && p20Pictures.size()>0){
                    for(PictureItem picture:p20Pictures){
                        p20Bean = new PictureBean(picture.getType(),picture.getCloudFileName()
                                ,picture.getPicLng(),picture.getPicLat(),picture.getTimestamp()
                                ,picture.getAccuracy(),picture.getGPSProvider(),picture.getDirection());
                        p20List.add(p20Bean);
                    }
                }

                // 上传的状态值为本地错误类型加一
                errType = 1;
                // Example: local type 0 stays 1, local type 2 becomes 3.
                if (entrance.getErrorType() != 0) {
                    errType += entrance.getErrorType();
                }

                entranceBean = new EntranceBean(entrance.getServerId(), entrance.getStationName(),
                        entrance.getEntranceType(), errType, entrance.getEntranceSituation(),
                        entrance.getPassengerSituation(), entrance.getErrorBuildingType(),
                        entrance.getCoordinateLat(), entrance.getCoordinateLong(), entrance.getComment()
                        , p20List);
                list2.add(entranceBean);
            }
            // The entrances array is written even when empty.
            writer.writeValue(list2);

            // 11. 该线路的中转数据
            writer.writeKey("transfer_type");
            // 1：有中转，0：没中转
            writer.writeValue(item.getLocalTransferState() == 2 ? 1 : 0);

            // transfer_type above is 1 only for local transfer state 2; the transfers key follows
            // only when at least one collected path exists, so readers may see either flag without
            // it.
            List<TransferPathItem> transferPathItems = TransferPathItemRepository.instance().queryCollectedByOrderId(mOrderID);
            if (transferPathItems != null && transferPathItems.size() > 0) {
                UploadLog.d(mOrderID, TAG, mOrderID + " transfers size :" + transferPathItems.size());
                List<PictureItem> transferPictures;
                List<PictureBean> transferList;
                PictureBean transferBean;
                TransferBean bean;
                List<TransferBean> transferTaskList = new ArrayList<>();
                for(TransferPathItem transfer:transferPathItems){
                    transferPictures = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderID, transfer.getGeneratedId());
                    transferList = new ArrayList<>();
                    if(transferPictures!=null && transferPictures.size()>0){
                        for(PictureItem picture:transferPictures){
                            transferBean = new PictureBean(picture.getType(),picture.getCloudFileName()
                                    ,picture.getPicLng(),picture.getPicLat(),picture.getTimestamp()
                                    ,picture.getAccuracy(),picture.getGPSProvider(),picture.getDirection());
                            transferList.add(transferBean);
                        }
                    }
                    // Each transfer carries from and to ids and names plus pictures queried by its
                    // generated id.
                    bean = new TransferBean(transfer.getFromId(),transfer.getFromName()
                            ,transfer.getToId(),transfer.getToName(),transferList);
                    transferTaskList.add(bean);
                }
                writer.writeKey("transfers");
                writer.writeValue(transferTaskList);
            }
            writer.endObject();

            // Closing flushes the buffered JSON to disk; true comes only after it.
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            UploadLog.d(mOrderID, TAG, "生成trace文件失败：" + e.toString());
            return false;
        }catch (Exception e){
            e.printStackTrace();
            UploadLog.d(mOrderID, TAG, e.toString());
            return false;
        }
    }
}

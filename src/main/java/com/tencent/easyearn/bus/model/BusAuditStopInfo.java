/*
 * Turns a stop check response into a map from media type to BusStopMediaInfo, where each entry
 * gathers that type's media items and its check result. A first pass walks the media list,
 * creating an entry the first time a type appears and attaching any check result for it. A second
 * pass adds entries for check results whose type had no media. When filterPrePic is set and
 * stopType is 0 or at least 2, only the check result under key 5 is kept, moved to the picture
 * type for stopType.
 */
package com.tencent.easyearn.bus.model;

import com.tencent.easyearn.bus.BusConstant;

import iShare.getBusStopCheckResultRsp;
import iShare.mediumCheckResult;
import iShare.mediumInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BusAuditStopInfo implements  Serializable{
    /**
     * Values 0 and 2 and above are the ones affected by filterPrePic.
     */
    public int stopType = 0 ;
    public String comment ;
    public String urlPrefix ;
    public String commentOption ;
    /**
     * Keyed by media type, with one entry per type whether it came from media, from a check
     * result, or from both.
     */
    public Map<Integer,BusStopMediaInfo> mediaInfos = new HashMap<Integer,BusStopMediaInfo>() ;



    public BusAuditStopInfo(getBusStopCheckResultRsp rsp ,boolean filterPrePic){

       stopType = rsp.getType() ;
       urlPrefix = rsp.getUrl_prefix() ;
        comment = rsp.getComment() ;
        commentOption = rsp.getComment_option() ;

        Map<Integer, iShare.mediumCheckResult> checkInfos = new HashMap<Integer, mediumCheckResult>();
        java.util.List<iShare.mediumInfo> mediaS = rsp.getMedia_list();
        // With filterPrePic false, or stopType 1 or negative, the response's whole check map is
        // used unchanged.
        if(filterPrePic && ( stopType == 0 || stopType >=2) ){
            //过滤预排班图片的判断结果
             if(rsp.getCheck_info() != null && rsp.getCheck_info().containsKey(5)) {
                 // When key 5 is absent, checkInfos stays empty and no entry gets a check result.
                 checkInfos.clear();
                 checkInfos.put(BusConstant.getPictureType(stopType),rsp.getCheck_info().get(5));
             }
        }else {
            // May be null; both later uses check for that.
            checkInfos = rsp.getCheck_info();
        }



        if(mediaS != null && mediaS.size() > 0){
            for( mediumInfo mediaInfo : mediaS){
                BusStopMediaInfo stopInfo = null ;
                // The first item of a type creates its entry; later items of the same type are
                // appended to that entry's list.
                if(!mediaInfos.containsKey(mediaInfo.type)){
                    stopInfo  = new BusStopMediaInfo();
                    stopInfo.mediaType = mediaInfo.type ;
                    if(checkInfos != null && checkInfos.containsKey(mediaInfo.type)){
                        stopInfo.checkResult = checkInfos.get(mediaInfo.type).getCheck_result() ;
                        stopInfo.checkDes = checkInfos.get(mediaInfo.type).getCheck_info();
                    }
                    mediaInfos.put(mediaInfo.type,stopInfo);
                }else{
                    stopInfo = mediaInfos.get(mediaInfo.type);
                }

                BusMediaInfo mediaItem = new BusMediaInfo();
                mediaItem.url = urlPrefix + mediaInfo.name ;
                // Durations above 1000 are divided by 1000, so 5000 becomes 5, while 1000 itself
                // and 800 stay as they are.
                mediaItem.duration = (mediaInfo.duration > 1000 ? mediaInfo.duration/1000 : mediaInfo.duration) ;
                mediaItem.mediaType = mediaInfo.type ;
                stopInfo.mediaList.add(mediaItem);
            }


        }
        // Check results whose type had no media still get an entry, holding only the result and
        // its description.
        if(checkInfos != null && checkInfos.size() > 0){
            Iterator<Map.Entry<Integer, mediumCheckResult>> entries = checkInfos.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, mediumCheckResult> entry = entries.next();
                if(!mediaInfos.containsKey(entry.getKey())){
                    BusStopMediaInfo stopInfo = new BusStopMediaInfo() ;
                    stopInfo.mediaType = entry.getKey();
                    stopInfo.checkResult = entry.getValue().getCheck_result();
                    stopInfo.checkDes = entry.getValue().getCheck_info();
                    mediaInfos.put(entry.getKey(),stopInfo);
                }
            }
        }
    }

    /**
     * Returns null for a type that has neither media nor a check result.
     */
    public BusStopMediaInfo get(int type){
        return mediaInfos.get(type) ;
    }
}

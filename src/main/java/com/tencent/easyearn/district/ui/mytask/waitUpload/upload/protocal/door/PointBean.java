/*
 * Turns an ordered picture list into doors and building-to-unit-door relations. Consecutive
 * pictures with equal set ids form a group, each group becomes a DoorBean, and the DoorBean
 * constructors fill a map from set id to generated door id. Groups whose first picture has type
 * 1002 become buildings; groups with type 1003 and a related id attach to the matching building as
 * doors. Finally, building and door ids are rewritten through the map.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.door;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.routebase.persistence.data.PictureItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointBean implements Serializable {

    private String TAG = PointBean.class.getSimpleName();

    public ArrayList<DoorBean> doors = new ArrayList<DoorBean>();

    public ArrayList<RelationBean> relations = new ArrayList<RelationBean>();

    public PointBean(){}

    /**
     * 由照片列表构造门和楼栋与单元门的关系
     */
    public PointBean(long id, List<PictureItem> pictureItemList, String image_url_prefix){

        if (pictureItemList == null || pictureItemList.size() == 0){
            return;
        }

        // 按setId将相邻照片分组
        List<List<PictureItem>> group = new ArrayList<List<PictureItem>>();
        // Only adjacent pictures are grouped: set ids A, A, B, A give three groups, [A, A], [B]
        // and [A]. Each group is a subList view of the input list.
        int startPos = 0;
        for (int i=0; i<pictureItemList.size(); i++){
            if (!pictureItemList.get(i).getSetId().equals(pictureItemList.get(startPos).getSetId())){
                List<PictureItem> sub = pictureItemList.subList(startPos, i);
                group.add(sub);
                startPos = i;
            }
        }
        List<PictureItem> sub = pictureItemList.subList(startPos, pictureItemList.size());
        group.add(sub);

        // doors
        Map<String, String> map = new HashMap<String, String>();
        for (List<PictureItem> picGroup : group){
            DoorBean doorBean = new DoorBean(id, picGroup, image_url_prefix, map); //door，每个setid
            doors.add(doorBean);
        }

        // relation
        Map<String, RelationBean> relationBeanMap = new HashMap<String, RelationBean>();
        /** 构造relation的楼栋 **/
        for (List<PictureItem> picGroup : group){
            if (picGroup.size() != 0 && picGroup.get(0).getmType() == 1002){  //每组第一个点是主体类型点
                RelationBean bean = new RelationBean();
                bean.setBuildingid(picGroup.get(0).getmSetId());
                // A second building group with the same set id replaces the earlier relation.
                relationBeanMap.put(picGroup.get(0).getmSetId(), bean);
            }
        }

        /** 设置relation的单元门 **/
        for (List<PictureItem> picGroup : group){
            if (picGroup.size() != 0 && picGroup.get(0).getmType() == 1003 && !StringUtil.isEmpty(picGroup.get(0).getRelatedId())){ //单元门点
                RelationBean bean = relationBeanMap.get(picGroup.get(0).getRelatedId());
                if (bean == null){
                    // A unit door whose related building is absent is logged and left out of every
                    // relation.
                    LogUtils.w(TAG, "存在没有对应楼栋的单元门");
                }else{
                    String doorId = picGroup.get(0).getSetId();
                    boolean exists = false;
                    // Repeated unit doors with the same set id are added to a building only once.
                    for (DoorMatchInfoBean match : bean.getDoorsid_list()){
                        if (doorId.equals(match.doorid)){
                            exists = true;
                            break;
                        }
                    }
                    if (!exists){
                        DoorMatchInfoBean bean1 = new DoorMatchInfoBean(doorId);
                        bean.getDoorsid_list().add(bean1);
                    }
                }
            }
        }

        /** 存入relations **/
        for (Map.Entry<String, RelationBean> entry: relationBeanMap.entrySet()){
            RelationBean value = entry.getValue();

            // Ids with no entry in the map keep their original set id.
            value.buildingid = map.get(value.buildingid) != null ? map.get(value.buildingid) : value.buildingid;
            if (value.doorsid_list != null){
                for (DoorMatchInfoBean bean : value.doorsid_list){
                    bean.doorid = map.get(bean.doorid) != null ? map.get(bean.doorid) : bean.doorid;
                }
            }
            relations.add(value);
        }
    }
}

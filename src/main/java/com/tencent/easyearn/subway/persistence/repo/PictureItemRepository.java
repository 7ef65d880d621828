/*
 * Keeps picture rows keyed by order_id, sub_id, img_type and pid, and answers counts and summed
 * file sizes over them. The Observable methods run their DAO work on each subscription. The
 * synchronous ones print errors and fall back to false, null or 0. Deletes range from one pid,
 * through one img_type under a sub_id, to a whole order.
 */
package com.tencent.easyearn.subway.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.tencent.easyearn.subway.persistence.data.PictureItem;
import com.tencent.easyearn.subway.persistence.db.SubwayDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PictureItemRepository {

    private Dao<PictureItem, Long> mDao;

    public static PictureItemRepository instance(){
        return Singleton.INSTANCE;
    }

    private PictureItemRepository() {
        // Read once from SubwayDB; a null from the getter stays for the singleton's lifetime.
        mDao = SubwayDB.getInstance().pictureDao();
    }

    private static final class Singleton {
        private static PictureItemRepository INSTANCE = new PictureItemRepository();
    }

    public Observable<Boolean> insert(final PictureItem pictureItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Emits true when create reports at least one row; a SQLException goes to
                    // onError with no completion.
                    subscriber.onNext(mDao.create(pictureItem)>0);
                }catch (SQLException e){
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public boolean insertSync(PictureItem pictureItem){
        try {
            return mDao.create(pictureItem) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rows are created one at a time with no transaction. With five items and a failure on the
     * third, the first two stay stored and false is returned. Only SQLException is caught.
     */
    public boolean batchInsertSync(List<PictureItem> pictureItemList){
        try {
            for (PictureItem pictureItem : pictureItemList) {
                mDao.create(pictureItem);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Boolean update(PictureItem pictureItem){
        try{
            return mDao.update(pictureItem) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Errors are only printed, and the caller gets no sign of whether a row was removed.
     */
    public void deleteByPicId(long pid) {
        try{
            DeleteBuilder<PictureItem, Long> deleteBuilder = mDao.deleteBuilder();
            Where<PictureItem, Long> where = deleteBuilder.where();
            where.eq("pid", pid);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Observable<List<PictureItem>> queryByOrderIdIndexType(final long orderId,final long entranceID,final int type){
        return Observable.create(new Observable.OnSubscribe<List<PictureItem>>() {
            @Override
            public void call(Subscriber<? super List<PictureItem>> subscriber) {
                try {
                    List<PictureItem> pictureItemList = mDao.queryBuilder()
                            .where()
                            .eq("order_id", orderId)
                            .and().eq("sub_id", entranceID )
                            .and().eq("img_type", type)
                            .query();
                    subscriber.onNext(pictureItemList);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // On failure a null list is emitted, and the stream is neither completed nor
                    // errored, so subscribers must handle a null value.
                    subscriber.onNext(null);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public List<PictureItem> queryByOrderIdIndexTypeSync(long orderId, long entranceID, int type){
        try {
            List<PictureItem> pictureItemList = mDao.queryBuilder()
                    .where()
                    .eq("order_id", orderId)
                    .and().eq("sub_id", entranceID)
                    .and().eq("img_type", type)
                    .query();
            return pictureItemList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PictureItem> queryByOrderIdIndexSync(long orderId, long entranceID){
        try {
            List<PictureItem> pictureItemList = mDao.queryBuilder()
                    .where()
                    .eq("order_id", orderId)
                    .and().eq("sub_id", entranceID )
                    .query();
            return pictureItemList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    //根据order id和采集信息id查询图片数量，这个地方只查询坐标正常的图片
    public int queryCountByOrderIdIndexTypeLocateSuc(long orderId, long entranceID, int type){
        try {
            List<PictureItem> pictureItems = mDao.queryBuilder()
                    .where()
                    .eq("order_id", orderId)
                    .and().eq("sub_id", entranceID )
                    .and().eq("img_type", type)
                    .and().ne("pic_lat", -1)
                    .and().ne("pic_lng", -1)
                    .query();
            if(pictureItems != null)
                return pictureItems.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<PictureItem> queryUnuploadedByOrderId(long orderId) {
        try {
            // Rows of the order with is_uploaded 0; null only on SQLException.
            List<PictureItem> pictureItemList = mDao.queryBuilder()
                    .where()
                    .eq("order_id", orderId)
                    .and().eq("is_uploaded", 0)
                    .query();
            return pictureItemList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sums getFileSize over every row of the order into an int, so sizes 100 and 250 give 350. No
     * rows, or a failed query, give 0.
     */
    public int queryTotalSizeByOrderIdSync(long orderId){
        int size = 0;
        try {
            List<PictureItem> pictureItems =
                    mDao.queryBuilder().where().eq("order_id", orderId).query();
            if(pictureItems != null && pictureItems.size() > 0){
                for (PictureItem pictureItem : pictureItems) {
                    size += pictureItem.getFileSize();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * The same sum limited to is_uploaded 1. Subtracting it from queryTotalSizeByOrderIdSync for
     * the same order gives the size of rows whose is_uploaded is not 1.
     */
    public int queryUploadedSizeByOrderIdSync(long orderId){
        int size = 0;
        try {
            List<PictureItem> pictureItems =
                    mDao.queryBuilder().where().eq("order_id", orderId)
                    .and().eq("is_uploaded", 1).query();
            if(pictureItems != null && pictureItems.size() > 0){
                for (PictureItem pictureItem : pictureItems) {
                    size += pictureItem.getFileSize();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Removes every picture of the order and emits true whatever the number removed.
     */
    public Observable<Boolean> delete(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PictureItem, Long> builder = mDao.deleteBuilder();
                    Where<PictureItem, Long> where = builder.where();
                    where.eq("order_id", orderId);
                    builder.delete();
                    subscriber.onNext(true);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes every img_type under the order and sub_id; true means the statement ran, not that
     * rows existed.
     */
    public Boolean delete(long orderId, long entranceId) {
        try {
            DeleteBuilder<PictureItem, Long> builder = mDao.deleteBuilder();
            builder.where()
                    .eq("order_id", orderId)
                    .and()
                    .eq("sub_id", entranceId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Narrower than the two-argument delete: only rows of the given img_type are removed.
     */
    public Boolean delete(long orderId, long entranceId, int type){
        try {
            DeleteBuilder<PictureItem, Long> builder = mDao.deleteBuilder();
            builder.where()
                    .eq("order_id", orderId)
                    .and()
                    .eq("sub_id", entranceId)
                    .and()
                    .eq("img_type", type);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Uses the same order_id and sub_id filter as the two-argument delete, so pictures of every
     * img_type under that sub_id are removed.
     */
    public Boolean deleteTransferVideo(long orderId, long entranceId){
        try {
            DeleteBuilder<PictureItem, Long> builder = mDao.deleteBuilder();
            builder.where()
                    .eq("order_id", orderId)
                    .and()
                    .eq("sub_id", entranceId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

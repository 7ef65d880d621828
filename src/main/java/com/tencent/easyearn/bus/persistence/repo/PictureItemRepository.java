/*
 * Persists and queries PictureItem rows through one ORMLite DAO held by a single repository built
 * on first use. Rows are grouped by order_id and station_id, and most queries narrow them further
 * by img_type, is_uploaded or the pic_lat and pic_lng columns. Observable methods run their SQL
 * only when subscribed, on the subscribing thread. The other methods run at once, print the stack
 * trace on failure and return null, false or 0. Two methods sum file sizes, one over all of an
 * order's rows and one over its uploaded rows.
 */
package com.tencent.easyearn.bus.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PictureItemRepository {

    private Dao<PictureItem, Long> mDao;

    private PictureItemRepository() {
        mDao = BlockDB.getInstance().pictureDao();
    }


    /**
     * Loaded on the first instance() call, which creates the repository and fetches its DAO.
     */
    private static final class Singleton {
        private static PictureItemRepository INSTANCE = new PictureItemRepository();
    }

    public static PictureItemRepository instance() {
        return Singleton.INSTANCE;
    }

    public Observable<Boolean> insert(final PictureItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    int effectRows = mDao.create(item);
                    subscriber.onNext(effectRows > 0);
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
     * Items are created one at a time without a batch. If the third of five throws, the first two
     * stay stored and the subscriber gets onError with no value.
     */
    public Observable<Boolean> batchInsert(final List<PictureItem> items) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    for (PictureItem item : items) {
                        mDao.create(item);
                    }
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
     * true only when exactly one row changed; zero rows, several rows or an SQLException all give
     * false.
     */
    public Boolean update(PictureItem item) {
        try {
            int effectRows = mDao.update(item);
            return effectRows == 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Failures are printed only; the caller gets no result either way.
     */
    public void deleteByPicId(long picId) {
        try {
            DeleteBuilder<PictureItem, Long> builder = mDao.deleteBuilder();
            builder.where().eq("pid", picId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits the matching list, which is empty when nothing matches, and completes. On an
     * SQLException it emits null and returns without onCompleted or onError, so subscribers must
     * accept a null list.
     */
    public Observable<List<PictureItem>> queryByOrderIdIndexType(final long orderId, final long stationId, final int type) {
        return Observable.create(new Observable.OnSubscribe<List<PictureItem>>() {

            @Override
            public void call(Subscriber<? super List<PictureItem>> subscriber) {
                try {
                    subscriber.onNext(mDao.queryBuilder().where().eq("order_id", orderId).and().eq("station_id", stationId).and().eq("img_type", type).query());
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onNext(null);
                    return;
                }
                subscriber.onCompleted();
            }
        });

    }

    /**
     * Runs the same filter at once; null means the query threw, and an empty list means no match.
     */
    public List<PictureItem> queryByOrderIdIndexTypeSync(long orderId, long stationId, int type) {
        try {
            return mDao.queryBuilder().where().eq("order_id", orderId).and().eq("station_id", stationId).and().eq("img_type", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PictureItem> queryByOrderIdIndexSync(long orderId, long stationId) {
        try {
            return mDao.queryBuilder().where().eq("order_id", orderId).and().eq("station_id", stationId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses IN so that several img_type values match in one query; null means the query threw.
     */
    public List<PictureItem> queryBoardByEndStation(long orderId, long stationId) {
        try {
            return mDao.queryBuilder().where()
                    .eq("order_id", orderId)
                    .and().eq("station_id", stationId)
                    .and().in("img_type", 25, 26, 34)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<PictureItem> queryTicketByEndStation (long orderId,long stationId){
        try {
            return mDao.queryBuilder().where()
                    .eq("order_id",orderId)
                    .and().eq("station_id",stationId)
                    .and().eq("img_type",27)
                    .query();
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the station's rows whose img_type differs from type, and deletes nothing. For
     * example, type 3 returns rows of every other type.
     */
    public List<PictureItem> queryDeleteErrorPhotoByType(long orderId, long stationId, int type) {
        try {
            return mDao.queryBuilder().where()
                    .eq("order_id", orderId)
                    .and().eq("station_id", stationId)
                    .and().notIn("img_type", type)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the matching rows and counts them in memory, skipping any row whose latitude or
     * longitude column is -1. Any exception gives 0, so 0 covers both no match and failure.
     */
    public int queryCountByOrderIdIndexTypeLocateSuc(long orderId, long stationId, int type) {
        try {
            List<PictureItem> items = mDao.queryBuilder().where()
                    .eq("order_id", orderId)
                    .and().eq("station_id", stationId)
                    .and().eq("img_type", type)
                    .and().ne("pic_lat", -1) // 纬度不为-1
                    .and().ne("pic_lng", -1) // 经度不为-1
                    .query();
            if (null != items) {
                return items.size();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Selects is_uploaded 0, the rows left out of queryUploadedSizeByOrderIdSync's sum.
     */
    public List<PictureItem> queryUnuploadedByOrderId(long orderId) {
        try {
            return mDao.queryBuilder().where().eq("order_id", orderId)
                    .and().eq("is_uploaded", 0)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds getFileSize of every row of the order: rows of 100 and 250 give 350. No rows or a
     * failed query both give 0.
     */
    public int queryTotalSizeByOrderIdSync(long orderId) {
        int totalSize = 0;
        try {
            List<PictureItem> itemList = mDao.queryBuilder().where().eq("order_id", orderId).query();
            if (null != itemList && itemList.size() > 0) {
                for (PictureItem item : itemList) {
                    totalSize += item.getFileSize();
                }
                return totalSize;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return totalSize;
    }

    /**
     * Same sum as queryTotalSizeByOrderIdSync, limited to rows with is_uploaded 1; 0 when none
     * match or the query throws.
     */
    public int queryUploadedSizeByOrderIdSync(long orderId) {
        int uploadedSize = 0;
        try {
            List<PictureItem> itemList = mDao.queryBuilder().where()
                    .eq("order_id", orderId)
                    .and().eq("is_uploaded", 1)
                    .query();
            if (null != itemList && itemList.size() > 0) {
                for (PictureItem item : itemList) {
                    uploadedSize += item.getFileSize();
                }
                return uploadedSize;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return uploadedSize;
    }

    /**
     * Removes every picture row of the order. Emits true even when none matched, and onError on an
     * SQLException.
     */
    public Observable<Boolean> deleteByOrderId(final long orderId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<PictureItem, Long> deleteBuilder = mDao.deleteBuilder();
                    deleteBuilder.where().
                            eq("order_id", orderId);
                    deleteBuilder.delete();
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
     * true whenever the delete runs, even with no matching rows; false only on an SQLException.
     */
    public Boolean deleteByOrderIdIndex(long orderId, long stationId) {
        try {
            DeleteBuilder<PictureItem, Long> deleteBuilder = mDao.deleteBuilder();
            deleteBuilder.where().
                    eq("order_id", orderId)
                    .and().eq("station_id", stationId);
            deleteBuilder.delete();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

}

/*
 * Exposes one shared DAO for GroupItem rows, with an insert, deletes, and lookups by task id,
 * group type, group index id, path id and order id. Most methods return RxJava Observables that
 * query only when subscribed. Their Sync-named counterparts query on the caller's thread instead.
 * Empty results are handled differently from method to method. Some Observables emit nothing, some
 * emit null, and some expect a row to exist. The sync list queries return an empty list, except
 * the order lookup, which returns null on failure.
 */
package com.tencent.easyearn.districtsdkV2.persistence.repo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GroupItemRepository {

    /**
     * Assigned in the private constructor from BlockDB and shared by every query and delete.
     */
    private Dao<GroupItem, Long> mDao = null;

    /**
     * Lazy holder: the repository and its DAO lookup are created on the first instance() call,
     * exactly once.
     */
    private static final class Singleton {
        private static GroupItemRepository INSTANCE = new GroupItemRepository();
    }

    private GroupItemRepository() {
        mDao = BlockDB.getInstance().groupItemDao();
    }

    public static GroupItemRepository instance() {
        return Singleton.INSTANCE;
    }

    public Observable<Boolean> insert(final GroupItem groupItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(mDao.create(groupItem) > 0);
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
     * Returns the row count from create, or -1 when create throws. Callers can therefore tell a
     * failure apart from zero rows inserted.
     */
    public int syncInsert(GroupItem groupItem) {
        try {
            return mDao.create(groupItem);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Emits only the first row matching both task_id and group_type, with no ordering applied.
     * When nothing matches, the subscriber receives onCompleted with no item.
     */
    public Observable<GroupItem> queryByTaskIdAndGroupType(final String taskId, final int groupType) {
        return Observable.create(new Observable.OnSubscribe<GroupItem>() {
            @Override
            public void call(Subscriber<? super GroupItem> subscriber) {
                try {
                    List<GroupItem> items = mDao.queryBuilder().where().eq("task_id", taskId).and().eq("group_type", groupType).query();
                    if (items.size() > 0) {
                        subscriber.onNext(items.get(0));
                    }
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
     * Expects at least one matching row. On an empty result get(0) throws
     * IndexOutOfBoundsException, which the SQLException handler does not catch, so it leaves call
     * instead of reaching onError here.
     */
    public Observable<GroupItem> queryByTaskIdAndGroupTypeWithDataExistExpectation(final String taskId, final int groupType) {
        return Observable.create(new Observable.OnSubscribe<GroupItem>() {
            @Override
            public void call(Subscriber<? super GroupItem> subscriber) {
                try {
                    subscriber.onNext(mDao.queryBuilder().where().eq("task_id", taskId).and().eq("group_type", groupType).query().get(0));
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
     * Same expectation as the group-type variant, but matches the group_index_id column with the
     * given groupID.
     */
    public Observable<GroupItem> queryByTaskIdAndGroupIDWithDataExistExpectation(final String taskId, final String groupID) {
        return Observable.create(new Observable.OnSubscribe<GroupItem>() {
            @Override
            public void call(Subscriber<? super GroupItem> subscriber) {
                try {
                    subscriber.onNext(mDao.queryBuilder().where().eq("task_id", taskId).and().eq("group_index_id", groupID).query().get(0));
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
     * Runs on the caller's thread and returns the first match, or null on SQLException. An empty
     * result throws IndexOutOfBoundsException from get(0).
     */
    public GroupItem queryByTaskIdAndGroupIDSync(final String taskId, final String groupID) {
        try {
            return mDao.queryBuilder().where().eq("task_id", taskId).and().eq("group_index_id", groupID).query().get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Emits the matching list, or a single null item when the task has no groups. Subscribers must
     * null-check rather than test for emptiness.
     */
    public Observable<List<GroupItem>> queryByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<List<GroupItem>>() {
            @Override
            public void call(Subscriber<? super List<GroupItem>> subscriber) {
                try {
                    final List<GroupItem> groupItems = mDao.queryBuilder().where().eq("task_id", taskId).query();
                    if (groupItems.size() > 0) {
                        subscriber.onNext(groupItems);
                    } else {
                        subscriber.onNext(null);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public List<GroupItem> queryByTaskIdSync(final String taskId) {
        // This empty list is what gets returned if the query throws, so failure and "no rows" look
        // the same.
        List<GroupItem> groupItems = new ArrayList<>();
        try {
            groupItems = mDao.queryBuilder().where().eq("task_id", taskId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groupItems;
    }

    /**
     * Synchronous path_id lookup; it returns an empty list both on no match and on SQLException.
     */
    public List<GroupItem> queryByPathIdSync(final String pathId) {
        List<GroupItem> groupItems = new ArrayList<>();
        try {
            groupItems = mDao.queryBuilder().where().eq("path_id", pathId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groupItems;
    }

    /**
     * Like queryByTaskId, it turns an empty result into a null item instead of an empty list.
     */
    public Observable<List<GroupItem>> queryByPathId(final String pathId) {
        return Observable.create(new Observable.OnSubscribe<List<GroupItem>>() {
            @Override
            public void call(Subscriber<? super List<GroupItem>> subscriber) {
                try {
                    List<GroupItem> itemList = mDao.queryBuilder().where().eq("path_id", pathId).query();
                    if (itemList.size() > 0) {
                        subscriber.onNext(itemList);
                    } else {
                        subscriber.onNext(null);
                    }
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
     * Executes immediately on the calling thread, returning rows with a matching order_id or null
     * on SQLException.
     */
    public List<GroupItem> AsynQueryByOrderId(String orderId) {
        try {
            return mDao.queryBuilder().where().eq("order_id", orderId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Emits the whole table as one list, which may be empty. A very large table is loaded into
     * memory at once.
     */
    public Observable<List<GroupItem>> queryAll() {
        return Observable.create(new Observable.OnSubscribe<List<GroupItem>>() {
            @Override
            public void call(Subscriber<? super List<GroupItem>> subscriber) {
                try {
                    subscriber.onNext(mDao.queryForAll());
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
     * Emits true only when at least one row with that task_id was deleted, so false can mean
     * either that nothing matched or nothing existed.
     */
    public Observable<Boolean> deleteByTaskId(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<GroupItem, Long> builder = mDao.deleteBuilder();
                    builder.where().eq("task_id", taskId);

                    subscriber.onNext(builder.delete() > 0);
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
     * The parameter is matched against group_index_id. It emits true only if one or more rows were
     * removed.
     */
    public Observable<Boolean> deleteByGroupId(final String group) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<GroupItem, Long> builder = mDao.deleteBuilder();
                    builder.where().eq("group_index_id", group);

                    subscriber.onNext(builder.delete() > 0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }
}

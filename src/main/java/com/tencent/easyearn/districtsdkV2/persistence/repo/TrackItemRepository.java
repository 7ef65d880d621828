/*
 * Wraps the ORMLite DAO for TrackItem rows with insert, update, batch, query and delete operations
 * keyed on the task_id, group_id and index columns. One lazily built instance holds the DAO taken
 * from BlockDB, and every method goes through that single field. Methods ending in Sync run on the
 * calling thread and turn an SQL error into a printed stack trace plus a fallback value such as
 * false, 0, an empty list or null. The other methods return Observables that do nothing until
 * subscribed, then run the statement on the subscribing thread, emit at most one value and
 * complete, or call onError on failure.
 */
package com.tencent.easyearn.districtsdkV2.persistence.repo;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.db.BlockDB;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

public class TrackItemRepository {
    private Dao<TrackItem, Long> mDao;

    /**
     * The holder class is first touched here, so the private constructor and its DAO lookup run
     * once, during the first call, not when this class is loaded.
     */
    public static TrackItemRepository instance() {
        return Singleton.INSTANCE;
    }

    private TrackItemRepository() {
        mDao = BlockDB.getInstance().trackItemDao();
    }

    private static final class Singleton {
        private static TrackItemRepository INSTANCE = new TrackItemRepository();
    }

    public Observable<Boolean> insert(final TrackItem trackItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // create returns the number of rows written, so true means the row was stored;
                    // failure arrives through onError, not as false.
                    subscriber.onNext(mDao.create(trackItem)>0);
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> update(final TrackItem trackItem) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Emits true only when exactly one row matched the item's id; an item never
                    // stored changes 0 rows and emits false rather than an error.
                    subscriber.onNext(mDao.update(trackItem) == 1);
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
     * Creates every item inside one ORMLite batch and blocks the caller until it ends. Returns
     * false when any create throws, and the loop does not reach items after the failing one. An
     * empty list still returns true.
     */
    public Boolean batchInsertSync(final List<TrackItem> trackItems) {
        // callBatchTasks runs the callable on this thread before returning, so on the success path
        // the count is already zero when await is reached.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        try {
            mDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for(TrackItem trackItem:trackItems) {
                        mDao.create(trackItem);
                    }
                    countDownLatch.countDown();
                    return null;
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
            countDownLatch.countDown();
            return false;
        }
        try {
            // An interrupt here is only printed; the method still returns true.
            countDownLatch.await();
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    public Observable<Boolean> batchInsert(final List<TrackItem> trackItems) {
        // Built once per batchInsert call, not per subscription, so every subscriber to the
        // returned Observable shares this latch, which stays at zero after the first run.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    mDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for(TrackItem trackItem:trackItems) {
                                mDao.create(trackItem);
                            }
                            countDownLatch.countDown();
                            return null;
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                    // On failure the subscriber gets onError and never a value; the return skips
                    // the await and onCompleted.
                    subscriber.onError(e);
                    countDownLatch.countDown();
                    return;
                }

                try {
                    countDownLatch.await();
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Emits a single true, not a row count, once the whole list has been created.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same flow as batchInsert but with update; each per-item row count is discarded, so true is
     * emitted even when some items matched no stored row.
     */
    public Observable<Boolean> batchUpdate(final List<TrackItem> trackItems) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    mDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for(TrackItem trackItem:trackItems) {
                                mDao.update(trackItem);
                            }
                            countDownLatch.countDown();
                            return null;
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    countDownLatch.countDown();
                    return;
                }

                try {
                    countDownLatch.await();
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sorts the group's rows by index descending and keeps one, so rows with indices 2, 5 and 9
     * give 9. An empty group and an SQL error both return 0, the same result as a group whose
     * highest index is 0.
     */
    public int queryMaxIndexSync(String groupID) {
        try {
            List<TrackItem> trackItems = mDao.queryBuilder().orderBy("index", false).limit(Long.valueOf(1)).where()
                    .eq("group_id", groupID).query();
            if(trackItems.size()>0) {
                return trackItems.get(0).getIndex();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Observable<Integer> queryMaxIndex(final String groupID) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {

                try {
                    List<TrackItem> trackItems = mDao.queryBuilder().orderBy("index", false).limit(Long.valueOf(1)).where()
                            .eq("group_id", groupID).query();
                    // Unlike queryMaxIndexSync, an empty group emits no value and only completes,
                    // so subscribers get no 0 default.
                    if(trackItems.size()>0) {
                        subscriber.onNext(trackItems.get(0).getIndex());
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
     * Runs the same unordered task_id query as queryByTaskId and emits every row of the task as
     * one list.
     */
    public Observable<List<TrackItem>> testQueryAll(final String taskID) {
        return Observable.create(new Observable.OnSubscribe<List<TrackItem>>() {
            @Override
            public void call(Subscriber<? super List<TrackItem>> subscriber) {
                try {
                    subscriber.onNext(mDao.queryBuilder().where().eq("task_id", taskID).query());
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<TrackItem>> queryByTaskGroupId(final String taskID, final String groupID) {
        return Observable.create(new Observable.OnSubscribe<List<TrackItem>>() {
            @Override
            public void call(Subscriber<? super List<TrackItem>> subscriber) {
                try {
                    // Rows must match both group and task and come sorted by index ascending; no
                    // match emits an empty list.
                    subscriber.onNext(mDao.queryBuilder().orderBy("index", true).where()
                            .eq("group_id", groupID).and().eq("task_id", taskID).query());
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<TrackItem>> queryByGroupId(final String groupID) {
        return Observable.create(new Observable.OnSubscribe<List<TrackItem>>() {
            @Override
            public void call(Subscriber<? super List<TrackItem>> subscriber) {
                try {
                    // Emits all rows of the group, across tasks, sorted by index ascending.
                    subscriber.onNext(mDao.queryBuilder().orderBy("index", true).where()
                            .eq("group_id", groupID).query());
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public List<TrackItem> queryByGroupIdSync(String groupID) {
        // Starts as an empty list so that an SQL error returns empty rather than null.
        List<TrackItem> trackItems = new ArrayList<TrackItem>();
        try {
            trackItems = mDao.queryBuilder().orderBy("index", true).where().eq("group_id", groupID).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return trackItems;
    }

    public List<TrackItem> queryByTaskGroupIdSync(String taskId,String groupId){
        // Starts as null, so an SQL error returns null here, unlike queryByGroupIdSync; callers
        // must check before iterating.
        List<TrackItem> trackItems = null;
        try {
            trackItems = mDao.queryBuilder().orderBy("index", true).where().eq("group_id", groupId).and()
                    .eq("task_id", taskId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return trackItems;
    }

    /**
     * The emitted CloseableIterator holds an open database cursor that the subscriber owns and
     * must close. Rows come in no stated order, and any Exception, not only SQLException, is
     * routed to onError.
     */
    public Observable<CloseableIterator<TrackItem>> getIteratorByTaskGroupID(final String taskID,final String groupID) {
        return Observable.create(new Observable.OnSubscribe<CloseableIterator<TrackItem>>() {
            @Override
            public void call(Subscriber<? super CloseableIterator<TrackItem>> subscriber) {
                try {
                    subscriber.onNext(mDao.queryBuilder().where().eq("task_id", taskID).and()
                            .eq("group_id", groupID).iterator());
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the first row with this group and index, or nothing when none matches, then completes;
     * if several rows share the pair, only the first returned is used.
     */
    public Observable<TrackItem> queryByGroupIdIndex(final String groupID,final int index) {
        return Observable.create(new Observable.OnSubscribe<TrackItem>() {
            @Override
            public void call(Subscriber<? super TrackItem> subscriber) {
                try {
                    List<TrackItem> trackItems = mDao.queryBuilder().where().eq("group_id", groupID).and()
                            .eq("index", index).query();
                    if(trackItems != null && trackItems.size()>0) {
                        subscriber.onNext(trackItems.get(0));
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
     * Returns null both when no row matches and when the query throws.
     */
    public TrackItem queryByGroupIdIndexSync(String groupId,int index) {
        try {
            List<TrackItem> trackItems = mDao.queryBuilder().where().eq("group_id", groupId).and()
                    .eq("index", index).query();
            if(trackItems != null && trackItems.size()>0) {
                return trackItems.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<List<TrackItem>> queryByTaskId(final String taskID) {
        return Observable.create(new Observable.OnSubscribe<List<TrackItem>>() {
            @Override
            public void call(Subscriber<? super List<TrackItem>> subscriber) {
                try {
                    subscriber.onNext(mDao.queryBuilder().where().eq("task_id", taskID).query());
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Long> queryCountByTaskID(final String taskID) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    // countOf runs a COUNT query instead of loading rows; a task with no rows
                    // emits 0.
                    subscriber.onNext(mDao.queryBuilder().where().eq("task_id", taskID).countOf());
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
     * Same iterator contract as getIteratorByTaskGroupID, filtered on task_id alone; the
     * subscriber must close it.
     */
    public Observable<CloseableIterator<TrackItem>> getIteratorByTaskID(final String taskID) {
        return Observable.create(new Observable.OnSubscribe<CloseableIterator<TrackItem>>() {
            @Override
            public void call(Subscriber<? super CloseableIterator<TrackItem>> subscriber) {
                try {
                    subscriber.onNext(mDao.queryBuilder().where().eq("task_id", taskID).iterator());
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> deleteByTaskId(final String taskID) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<TrackItem, Long> deleteBuilder = mDao.deleteBuilder();
                    deleteBuilder.where().eq("task_id", taskID);
                    // The deleted-row count is ignored, so true follows whether the task had rows
                    // or none.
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
     * Same as deleteByTaskId but keyed on group_id, again emitting true whatever number of rows
     * was removed.
     */
    public Observable<Boolean> deleteByGroupId(final String groupId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DeleteBuilder<TrackItem, Long> deleteBuilder = mDao.deleteBuilder();
                    deleteBuilder.where().eq("group_id", groupId);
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
}

/*
 * Records, per database table and subset ID, which file names have been seen in each of three
 * sources, then flags gaps between them. addFileWithSize looks up each name inside one
 * transaction, creating a row flagged only for the given TYPE or setting that type's flag on the
 * existing row, and showHint toasts progress for long lists. summery later reads the table's
 * counts through FileItemRepo and reports through FeedBack when both the ratio and the absolute
 * limit are exceeded. The single instance holds no per-call state.
 */
package com.tencent.easyearn.datachecker.logic;

import android.util.Log;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.datachecker.persistence.db.CheckDB;
import com.tencent.easyearn.datachecker.persistence.entity.FileItem;
import com.tencent.easyearn.datachecker.persistence.entity.FileItemDao;
import com.tencent.easyearn.datachecker.persistence.repo.FileItemRepo;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;

/**
 * 识别三种状态：
 * 1.是否上传至服务端
 * 2.是否存储到本地
 * 3.是否文件体存在
 */
public class DataChecker {

    private static final String TAG = DataChecker.class.getSimpleName();
    
    /**
     * The instance is created once, on the first call to getInstance, when the JVM initialises
     * Holder.
     */
    private static class Holder {
        private static DataChecker instance = new DataChecker();
    }

    // 单例入口
    public static DataChecker getInstance() {
        return Holder.instance;
    }

    /**
     * 当前检测的类型
     */
    public enum TYPE {
        // 已上传的服务端文件
        RECORD,
        // 本地存储的文件
        LOCAL,
        // 云存储的文件
        CLOUD
    }

    private static int PAGE_LEN = 10;

    /**
     * 向表中插入文件名
     * 
     * @param type
     *            文件类型
     * @param files
     *            文件数组
     * @param tableName
     *            表名
     * @return 添加操作是否成功
     */
    public boolean addFile(final TYPE type, final List<String> files, final String tableName,
                           String id) {
        // Every name gets size -1, which is stored on new rows and, for a LOCAL pass, copied onto
        // existing rows.
        List<FileInfo> fileInfoList = new ArrayList<>();
        for (String file : files) {
            fileInfoList.add(new FileInfo(file, -1));
        }

        return addFileWithSize(type, fileInfoList, tableName, id);
    }

    public boolean addFileWithSize(final TYPE type, final List<FileInfo> fInfos, final String tableName,
            String subSetID) {
        long staticTime = System.currentTimeMillis();

        final List<FileItem> fileItemsInsert = new ArrayList<FileItem>();
        final List<FileItem> fileItemsUpdate = new ArrayList<FileItem>();
        final String subID = subSetID;

        FileItemDao dao = CheckDB.getInstance().getFileItemDao(tableName);
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // The query is built once and reused; the subset ID stays fixed and the file-name
                // parameter, index 1 because the subset condition comes first, is replaced for
                // each file below.
                QueryBuilder<FileItem> qb = CheckDB.getInstance().getFileItemDao(tableName).queryBuilder();
                Query<FileItem> sQuery = qb.where(FileItemDao.Properties.SubSetID.eq(subID),
                    FileItemDao.Properties.FileName.eq("")).build();

                for (int i = 0; i < fInfos.size(); i++) {
                    FileInfo ele = fInfos.get(i);

                    showHint(type, i, fInfos.size());

                    sQuery.setParameter(1, ele.fileName);
                    FileItem savedFileItem;
                    try {
                        // unique throws DaoException when more than one row matches; the catch
                        // below then skips that file, so it is neither inserted nor updated.
                        savedFileItem = sQuery.unique();

                        // 目前是使用文件名作为标识,当有重名文件存在时,会抛出异常.

                        if (savedFileItem == null) {
                            // A new row has only the current type's flag set; a LOCAL pass, for
                            // example, sets the second of the three flags.
                            FileItem item = null;
                            switch (type) {
                                case RECORD:
                                    item = new FileItem(null, tableName, subID, ele.fileName, true, false, false,
                                            ele.localSize);
                                    break;
                                case LOCAL:
                                    item = new FileItem(null, tableName, subID, ele.fileName, false, true, false,
                                            ele.localSize);
                                    break;
                                case CLOUD:
                                    item = new FileItem(null, tableName, subID, ele.fileName, false, false, true,
                                            ele.localSize);
                                    break;
                            }

                            fileItemsInsert.add(item);
                            // Pending inserts are written once the list holds 1001 items and then
                            // cleared, so no batch grows past that size.
                            if (fileItemsInsert.size() > 1000) {
                                CheckDB.getInstance().getFileItemDao(tableName).insertInTx(fileItemsInsert);
                                fileItemsInsert.clear();
                            }
                        } else {
                            switch (type) {
                                case RECORD:
                                    savedFileItem.setRecord_exist(true);
                                    break;
                                case LOCAL:
                                    // LOCAL is the only type that overwrites the stored size of an
                                    // existing row.
                                    savedFileItem.setLocalExist(true);
                                    savedFileItem.setLocalSize(ele.localSize);
                                    break;
                                case CLOUD:
                                    savedFileItem.setCloudExist(true);
                                    break;
                            }

                            fileItemsUpdate.add(savedFileItem);
                            if (fileItemsUpdate.size() > 1000) {
                                CheckDB.getInstance().getFileItemDao(tableName).updateInTx(fileItemsUpdate);
                                fileItemsUpdate.clear();
                            }
                        }
                    } catch (DaoException e) {
                        ToastUtil.toastStr("发现有两个相同文件名记录");
                    }
                }

                // Whatever is still pending after the loop is written through FileItemRepo, within
                // the same transaction.
                FileItemRepo.instance().batchInsert(tableName, fileItemsInsert);
                FileItemRepo.instance().batchUpdate(tableName, fileItemsUpdate);
            }
        });

        
        long etime = System.currentTimeMillis();
        Log.e("statictimecost: ", type.name() + (etime - staticTime) + "ms");
        
        // Returns true in every case, including when duplicates were skipped.
        return true;
    }

    /*
     * 提示当前校验进度
     */
    private void showHint(TYPE type, int current, int total) {

        // RECORD 进度 0-->50%
        // LOCAL 进度 50-->100%
        // CLOUD 进度 0-->100%

        final int PERIOD = 2000;
        // Lists of 2000 or fewer files never toast; the first toast comes at index 2000, the
        // 2001st file.
        if (current < PERIOD) {
            return;
        } else if (current == PERIOD) {
            // 正在校验数据，请稍候
            ToastUtil.toastStr("正在校验数据，请稍候");
        }

        // 计算当前校验进度
        double process = 0;
        // RECORD fills the first half, LOCAL the second and CLOUD the whole range; for example,
        // index 6000 of 12000 gives 25% for RECORD, 75% for LOCAL and 50% for CLOUD.
        switch (type) {
            case RECORD:
                process = current / (double) total / 2;
                break;
            case LOCAL:
                process = 0.5 + current / (double) total / 2;
                break;
            case CLOUD:
                process = current / (double) total;
                break;
        }

        // 提醒当前校验进度
        int record = 30;
        // 30 * 200 is 6000, so progress toasts appear at indices 6000, 12000 and so on, with the
        // percentage printed unrounded.
        if (current % (record * 200) == 0) {
            ToastUtil.toastStr(type.name() + "数据校验中,请稍候：" + process * 100 + "%");
        }
    }

    /**
     * 统计校验结果，超出边界时上报
     * 
     * @param ratio
     *            用户设置的数值边界
     * @return 始终为 true
     */
    public Observable<Boolean> summery(String tableName, double ratio, double avgMiniCountLimit) {
        long recordSize = FileItemRepo.instance().queryRecordTLocalFSize(tableName);
        long uploadSize = FileItemRepo.instance().queryLocalTCloudFSize(tableName);
        long recordCount = FileItemRepo.instance().getRecordSize(tableName);

        Log.v(TAG, " recordSize:" + recordCount + " RTLF:" + recordSize + " LTCF:" + uploadSize);

        // Each mismatch count is divided by the record count and the two are summed; 100 records
        // with 3 and 2 mismatches give 0.05, which passes a ratio of 0.03. With zero records, 0/0
        // is NaN and fails the test, while a positive count over zero is infinite and passes.
        if (recordSize / (double) recordCount + uploadSize / (double) recordCount > ratio) {
            // This second test uses the raw total, 5 in the example, so small absolute mismatches
            // are not reported even when the ratio is high.
            if (recordSize + uploadSize > avgMiniCountLimit) {
                FeedBack.INSTANCE.report("route submit data error: recordSize:" + recordCount
                        + " RTLF:" + recordSize + " LTCF:" + uploadSize, MsgType.USER_ACTION,
                        com.tencent.easyearn.util.feedback.Module.ROUTE);
            }
        }

        // The Observable emits true in every case; the outcome shows only in the log and the
        // report.
        return Observable.just(true);
    }
    
}

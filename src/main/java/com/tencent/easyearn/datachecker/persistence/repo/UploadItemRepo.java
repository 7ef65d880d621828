/*
 * Gives the data checker one shared entry point for reading and changing the upload items of a
 * set, each call going through the UploadItemDao that CheckDB returns for that setID. Query
 * methods first call clearDaoMemoryCache for the set and then filter with greenDAO's QueryBuilder,
 * while the state setters run raw UPDATE statements that mark one status column per subSetID. A
 * status flag counts as done only when it equals 1; NULL or any other value counts as pending,
 * which is why each pending-state query pairs isNull with notEq(1).
 */
package com.tencent.easyearn.datachecker.persistence.repo;

import com.tencent.easyearn.datachecker.persistence.db.CheckDB;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItemDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class UploadItemRepo {

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * instance() call, and JVM class initialization runs that only once even with several threads.
     */
    private static final class Singleton {
        private static UploadItemRepo INSTANCE = new UploadItemRepo();
    }

    /**
     * Private so instance() is the only way to obtain the repository.
     */
    private UploadItemRepo(){

    }
    public static UploadItemRepo instance() {
        return Singleton.INSTANCE;
    }

    public void Insert(String setID, UploadItem item)
    {
        // When item's ID is null, the DAO writes the new row id back into item after the insert.
        CheckDB.getInstance().getUploadItemDao(setID).insert(item);
    }


    //Query all items that belong to this SetID
    public List<UploadItem> queryBySetId(String setId){
        // The setters below change rows with raw SQL and leave any loaded UploadItem objects as
        // they were; the cache clear for this set runs before every query in this class.
        CheckDB.getInstance().clearDaoMemoryCache(setId);

        return CheckDB.getInstance().getUploadItemDao(setId).queryBuilder()
                .where(UploadItemDao.Properties.SetID.eq(setId)).list();
    }

    public void deleteBySetId(String setId){
        // deleteAll removes every row of the table held by this DAO; unlike the queries it adds no
        // setid condition.
        CheckDB.getInstance().getUploadItemDao(setId).deleteAll();
    }

    //Query all items that belong to this SubSetID
    public List<UploadItem> queryBySubSetId(String setId, String subSetId){
        CheckDB.getInstance().clearDaoMemoryCache(setId);

        return CheckDB.getInstance().getUploadItemDao(setId).queryBuilder().
                where(UploadItemDao.Properties.SetID.eq(setId),
                        UploadItemDao.Properties.SubSetID.eq(subSetId)).list();
    }

    // Query the item belongs the SubSetId, there should be only one
    public UploadItem queryBySetAndSubSetId(String setId, String subSetId){
        CheckDB.getInstance().clearDaoMemoryCache(setId);

        // unique() returns null when nothing matches and throws when more than one row has this
        // setid and sub_setid pair.
        return CheckDB.getInstance().getUploadItemDao(setId).queryBuilder()
                .where(UploadItemDao.Properties.SetID.eq(setId),
                UploadItemDao.Properties.SubSetID.eq(subSetId)).unique();
    }

    //Get list of items which files has not been uploaded.
    public List<UploadItem> getFileUnuploadedGroup(String setID){
        CheckDB.getInstance().clearDaoMemoryCache(setID);
        QueryBuilder<UploadItem> qb = CheckDB.getInstance().getUploadItemDao(setID).queryBuilder();
        // An SQL comparison with NULL is not true, so notEq(1) alone would miss rows whose
        // file_uploaded was never set: NULL fails <> 1 but passes isNull, 0 passes <> 1, and only
        // 1 is excluded.
        List<UploadItem> unuploadedFiles = qb.where(UploadItemDao.Properties.SetID.eq(setID),
                qb.or(UploadItemDao.Properties.FileUploaded.isNull(),
                        UploadItemDao.Properties.FileUploaded.notEq(1))).list();
        return unuploadedFiles;
    }

    //Get the first item that has been fileuploaded but not server_sync, or null if none.
    public UploadItem getFileUploadedUnServerSyncGroup(String setID){
        CheckDB.getInstance().clearDaoMemoryCache(setID);
        QueryBuilder<UploadItem> qb = CheckDB.getInstance().getUploadItemDao(setID).queryBuilder();
        // Matches rows whose file is uploaded (1) and whose server_sync is NULL or not 1; the
        // whole list is loaded but only its first element is used.
        List<UploadItem> files = qb.where(UploadItemDao.Properties.SetID.eq(setID),
                qb.and(UploadItemDao.Properties.FileUploaded.eq(1),
                        qb.or(UploadItemDao.Properties.ServerSync.isNull(),
                                UploadItemDao.Properties.ServerSync.notEq(1)))).list();

        if ( files == null || files.size() == 0) {
            return null;
        } else{
            // No orderBy is set, so the first row is whichever the query returns first.
            return files.get(0);
        }

    }

    //Get the fileuploaded but not cloudchecked item's subSetID.
    public String getFileUploadedUncheckGroup(String setID) {
        CheckDB.getInstance().clearDaoMemoryCache(setID);
        QueryBuilder<UploadItem> qb = CheckDB.getInstance().getUploadItemDao(setID).queryBuilder();

        List<UploadItem> file = qb.where(UploadItemDao.Properties.SetID.eq(setID),
                qb.and(UploadItemDao.Properties.FileUploaded.eq(1),
                        qb.or(UploadItemDao.Properties.CloudChecked.isNull(),
                                UploadItemDao.Properties.CloudChecked.notEq(1)))).list();

        if ( file == null || file.size() == 0) {
            return null;
        } else{
            // Returns only the subSetID of the first match, or null when none matches; a match
            // whose sub_setid is NULL also yields null.
            return file.get(0).getSubSetID();
        }
    }


    // Get the first item which belongs to this setID, has been fileuploaded and has not
    // passed all of the local, record and cloud checks.
    public UploadItem getUnDataCheckGroup(String setID){
        CheckDB.getInstance().clearDaoMemoryCache(setID);
        QueryBuilder<UploadItem> qb = CheckDB.getInstance().getUploadItemDao(setID).queryBuilder();

        // A row qualifies once its file is uploaded and any one of the three checks is not 1; e.g.
        // local 1, record 1, cloud NULL qualifies, while all three equal to 1 excludes it.
        List<UploadItem> file =  qb.where(UploadItemDao.Properties.SetID.eq(setID),
                qb.and(UploadItemDao.Properties.FileUploaded.eq(1),
                        qb.or(UploadItemDao.Properties.LocalChecked.isNull(),
                                UploadItemDao.Properties.LocalChecked.notEq(1),
                                UploadItemDao.Properties.RecordChecked.isNull(),
                                UploadItemDao.Properties.RecordChecked.notEq(1),
                                UploadItemDao.Properties.CloudChecked.isNull(),
                                UploadItemDao.Properties.CloudChecked.notEq(1)))).list();
        if ( file == null || file.size() == 0) {
            return null;
        } else{
            return file.get(0);
        }
    }

    // Get the items of this setID that are not server_sync or have not passed every check.
    public List<UploadItem> getUnServerSyncOrUnDatacheckGroup(String setID){
        CheckDB.getInstance().clearDaoMemoryCache(setID);
        QueryBuilder<UploadItem> qb = CheckDB.getInstance().getUploadItemDao(setID).queryBuilder();

        // No file_uploaded condition here: a row is returned if server_sync or any check is NULL
        // or not 1, whether or not its file is uploaded.
        List<UploadItem> file =  qb.where(UploadItemDao.Properties.SetID.eq(setID),
                        qb.or(UploadItemDao.Properties.ServerSync.isNull(),
                                UploadItemDao.Properties.ServerSync.notEq(1),
                                UploadItemDao.Properties.LocalChecked.isNull(),
                                UploadItemDao.Properties.LocalChecked.notEq(1),
                                UploadItemDao.Properties.RecordChecked.isNull(),
                                UploadItemDao.Properties.RecordChecked.notEq(1),
                                UploadItemDao.Properties.CloudChecked.isNull(),
                                UploadItemDao.Properties.CloudChecked.notEq(1))).list();
        return file;
    }

    public void update(String setId, UploadItem item)
    {
        // greenDAO's update writes every column of item to the row matched by its ID.
        CheckDB.getInstance().getUploadItemDao(setId).update(item);
    }

    public void setCloudChecked(String setID, String subSetId){
        // The WHERE clause matches sub_setid alone, so every row in this DAO's table with that
        // sub_setid is marked, whatever its setid; subSetId is bound as a parameter.
        CheckDB.getInstance().getUploadItemDao(setID).getDatabase().execSQL("UPDATE upload_item_table"
                + " SET cloud_checked = 1 WHERE sub_setid = ?", new Object[]{subSetId});
    }

    public void setRecordChecked(String setID, String subSetId){
        CheckDB.getInstance().getUploadItemDao(setID).getDatabase().execSQL("UPDATE upload_item_table"
                + " SET record_checked = 1 WHERE sub_setid = ?", new Object[]{subSetId});
    }

    public void setLocalChecked(String setID, String subSetId){
        CheckDB.getInstance().getUploadItemDao(setID).getDatabase().execSQL("UPDATE upload_item_table"
                + " SET local_checked = 1 WHERE sub_setid = ?", new Object[]{subSetId});
    }

    public void setAllFile(String setID, String subSetId, int fileNum){
        // fileNum is an int, so concatenating it gives a plain decimal literal, e.g. 5 builds SET
        // all_file = 5; only subSetId is bound.
        CheckDB.getInstance().getUploadItemDao(setID).getDatabase().execSQL("UPDATE upload_item_table"
                + " SET all_file = " + fileNum +" WHERE sub_setid = ?", new Object[]{subSetId});
    }

    public void setFileUpNum(String setID, String subSetId, int fileNum){
        CheckDB.getInstance().getUploadItemDao(setID).getDatabase().execSQL("UPDATE upload_item_table"
                + " SET file_up_num = " + fileNum +" WHERE sub_setid = ?", new Object[]{subSetId});
    }

    public void setUploaded(String setID, String subSetId){
        // Sets the flag that getFileUnuploadedGroup excludes and that three of the pending queries
        // require.
        CheckDB.getInstance().getUploadItemDao(setID).getDatabase().execSQL("UPDATE upload_item_table"
                + " SET file_uploaded = 1 WHERE sub_setid = ?", new Object[]{subSetId});
    }

    public void setServerSync(String setID, String subSetId){
        // Setting server_sync to 1 removes the row from getFileUploadedUnServerSyncGroup's
        // results.
        CheckDB.getInstance().getUploadItemDao(setID).getDatabase().execSQL("UPDATE upload_item_table"
                + " SET server_sync = 1 WHERE sub_setid = ?", new Object[]{subSetId});
    }


}

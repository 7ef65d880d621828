/*
 * Reads query results into lists of the app's item types, where the item type is chosen by an
 * integer task type fixed when the query is built. parseCursor overrides the Query hook and maps
 * task types 1 to 7 onto one reader each. Each reader walks the cursor row by row, fills a fresh
 * item from the current row with ORMUtil, and appends it to a LinkedList. The result is returned
 * as a plain Object, so callers cast it, as ErrorItemDAO does with task type 4 and List.class.
 */
package com.tencent.routebase.dao.dbdao.logic.db;

import android.database.Cursor;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Query;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorItem;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorLinkItem;
import com.tencent.routebase.dao.dbdao.inteface.data.LineItem;
import com.tencent.routebase.dao.dbdao.inteface.data.LinkItem;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.dao.dbdao.inteface.data.VideoItem;

import java.util.LinkedList;
import java.util.List;

public class Query_TaskData extends Query {
    /**
     * Decides which reader parseCursor uses. The constructor sets it once, and any value outside 1
     * to 7 makes parseCursor return null instead of a list.
     */
    private int taskType = 0;

    public Query_TaskData(BaseDAO baseDAO, int type) {
        super(baseDAO);
        this.taskType = type;
    }

    /**
     * Builds one VideoItem per cursor row, for task type 6.
     */
    private Object readVideoItems(Cursor cursor) {
        List<VideoItem> list = new LinkedList<>();

        // moveToNext advances one row at a time from the cursor's current position and returns
        // false past the last row, so a cursor with no rows yields an empty list rather than null.
        while(cursor.moveToNext()) {
            // A new object is needed for each row because the list keeps a reference to every
            // item; reusing one instance would leave every entry holding the last row's values.
            VideoItem item = new VideoItem();
            ORMUtil.getInstance().fillFromCursor(VideoItem.class,item,cursor);
            list.add(item);
        }
        return list;

    }


    /**
     * Builds one RecordItem per cursor row, for task type 1, using the same loop as the other
     * readers.
     */
    private Object readRecordItems(Cursor cursor) {
        List<RecordItem> list = new LinkedList<>();

        while(cursor.moveToNext()) {
            RecordItem item = new RecordItem();
            ORMUtil.getInstance().fillFromCursor(RecordItem.class,item,cursor);
            list.add(item);
        }
        return list;
    }

    /**
     * Builds one PackageItem per cursor row, for task type 2.
     */
    private Object readPackageItems(Cursor cursor) {
        List<PackageItem> list = new LinkedList<>();

        while(cursor.moveToNext()) {
            PackageItem item = new PackageItem();
            ORMUtil.getInstance().fillFromCursor(PackageItem.class,item,cursor);
            list.add(item);
        }
        return list;
    }

    /**
     * Builds one LineItem per cursor row, for task type 3.
     */
    private Object readLineItems(Cursor cursor) {
        List<LineItem> list = new LinkedList<>();

        while(cursor.moveToNext()) {
            LineItem item = new LineItem();
            ORMUtil.getInstance().fillFromCursor(LineItem.class,item,cursor);
            list.add(item);
        }
        return list;
    }

    /**
     * Builds one ErrorItem per cursor row, for task type 4, which is the type ErrorItemDAO passes.
     */
    private Object readErrorItems(Cursor cursor) {
        List<ErrorItem> list = new LinkedList<>();

        while(cursor.moveToNext()) {
            ErrorItem errorItem = new ErrorItem();
            ORMUtil.getInstance().fillFromCursor(ErrorItem.class, errorItem,cursor );
            list.add(errorItem);
        }
        return list;
    }

    /**
     * Builds one LinkItem per cursor row, for task type 5.
     */
    private Object readLinkItems(Cursor cursor) {
        List<LinkItem> list = new LinkedList<>();

        while(cursor.moveToNext()) {
            LinkItem linkItem = new LinkItem();
            ORMUtil.getInstance().fillFromCursor(LinkItem.class, linkItem,cursor );
            list.add(linkItem);
        }
        return list;
    }

    /**
     * Builds one ErrorLinkItem per cursor row, for task type 7.
     */
    private Object readErrorLinkItems(Cursor cursor) {
        List<ErrorLinkItem> list = new LinkedList<>();

        while(cursor.moveToNext()) {
            ErrorLinkItem linkItem = new ErrorLinkItem();
            ORMUtil.getInstance().fillFromCursor(ErrorLinkItem.class, linkItem,cursor);
            list.add(linkItem);
        }
        return list;
    }

    // Picks the item type to read from the task type passed to the constructor.
    @Override
    public Object parseCursor(Cursor cursor) {
        // Stays null when the task type has no matching case.
        Object object = null;
        // For example, a query built with type 4 reaches readErrorItems and returns a List of
        // ErrorItem.
        switch (taskType) {
            case 1:
                object = readRecordItems(cursor);
                break;
            case 2:
                object = readPackageItems(cursor);
                break;
            case 3:
                object = readLineItems(cursor);
                break;
            case 4:
                object = readErrorItems(cursor);
                break;
            case 5:
                object = readLinkItems(cursor);
                break;
            case 6:
                object = readVideoItems(cursor);
                break;
            case 7:
                object = readErrorLinkItems(cursor);
                break;
            // Unknown task types leave the cursor unread and return null.
            default:
                break;
        }
        return object;
    }
}

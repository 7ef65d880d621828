/*
 * One manager keeps the paging state for one list, and calls must alternate: request a page
 * number, then hand the received page to refresh or one of its aliases, which all run the same
 * code. Two requests before a page arrives keep only the later one's kind and number.
 */
package com.tencent.easyearn.common.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a paged list in step with pull-to-refresh and load-more.
 *
 * Before a request the screen asks for the page to fetch (getRequestPageNum, getPageNum, ... with
 * REFRESH or LOAD_MORE): REFRESH gives page 0, LOAD_MORE the page after the last one received,
 * and the kind of request is remembered. When the page arrives it is handed over with the list
 * shown so far (refresh, merge, mergeList, ...): after a REFRESH it replaces the list, after a
 * LOAD_MORE it is appended. The result is returned and kept (getListContent, getList, ...).
 */
public class ListPageManager<T> {

    /** The kind of request (older name). */
    public enum LIST_OPERATE_TYPE {
        /**
         * Both enums hold the same two values, and each request method reduces its argument to a
         * single refresh flag.
         */
        REFRESH, LOAD_MORE
    }

    /** The kind of request. */
    public enum ListOperateType {
        REFRESH, LOAD_MORE
    }

    private static final int FIRST_PAGE = 0;

    /** The page last received; FIRST_PAGE - 1 before any. */
    private int currentPage = FIRST_PAGE - 1;
    /**
     * The page number of the request in flight. It is copied to currentPage only when its page
     * arrives.
     */
    private int requestedPage = FIRST_PAGE;
    /**
     * Starts true, so a page handed over before any request replaces the list.
     */
    private boolean pendingRefresh = true;
    private ArrayList<T> content = new ArrayList<>();

    private int request(boolean refresh) {
        pendingRefresh = refresh;
        // LOAD_MORE asks for the page after the last one received: after pages 0 and 1 arrive, it
        // returns 2. Before any page arrives currentPage is -1, so LOAD_MORE also gives 0.
        requestedPage = refresh ? FIRST_PAGE : currentPage + 1;
        return requestedPage;
    }

    // ---- the page to request

    public int getRequestPageNum(ListOperateType type) {
        return request(type == ListOperateType.REFRESH);
    }

    public int getPageNum(LIST_OPERATE_TYPE type) {
        return request(type == LIST_OPERATE_TYPE.REFRESH);
    }

    public int getPageIndex(LIST_OPERATE_TYPE type) {
        return request(type == LIST_OPERATE_TYPE.REFRESH);
    }

    public int getPageId(LIST_OPERATE_TYPE type) {
        return request(type == LIST_OPERATE_TYPE.REFRESH);
    }

    public int getOperateType(LIST_OPERATE_TYPE type) {
        return request(type == LIST_OPERATE_TYPE.REFRESH);
    }

    // ---- the page received

    /**
     * Puts the received page into the list: it replaces the list after a REFRESH and is appended
     * to the shown one after a LOAD_MORE. Returns the resulting list.
     */
    public ArrayList<T> refresh(List<T> shown, List<T> page) {
        ArrayList<T> result = new ArrayList<>();
        // After a REFRESH, the shown list is dropped. A null shown list or page counts as empty.
        if (!pendingRefresh && shown != null) {
            result.addAll(shown);
        }
        if (page != null) {
            result.addAll(page);
        }
        // The page counts as received even when it is empty, so the next LOAD_MORE moves past it.
        currentPage = requestedPage;
        // A new list each time: elements of shown and page are copied in, and neither list is
        // kept.
        content = result;
        return result;
    }

    public ArrayList<T> merge(List<T> shown, List<T> page) {
        return refresh(shown, page);
    }

    public ArrayList<T> mergeItems(List<T> shown, List<T> page) {
        return refresh(shown, page);
    }

    public ArrayList<T> mergeList(List<T> shown, List<T> page) {
        return refresh(shown, page);
    }

    public ArrayList<T> mergePage(List<T> shown, List<T> page) {
        return refresh(shown, page);
    }

    public ArrayList<T> appendPage(List<T> shown, List<T> page) {
        return refresh(shown, page);
    }

    public ArrayList<T> updateData(List<T> shown, List<T> page) {
        return refresh(shown, page);
    }

    public ArrayList<T> updateItems(List<T> shown, List<T> page) {
        return refresh(shown, page);
    }

    public ArrayList<T> updateList(List<T> shown, List<T> page) {
        return refresh(shown, page);
    }

    // ---- the list

    public ArrayList<T> getListContent() {
        // Returns the kept list itself. A later LOAD_MORE merges the shown list passed in, not
        // this one.
        return content;
    }

    public ArrayList<T> getList() {
        return content;
    }

    public ArrayList<T> getData() {
        return content;
    }

    public ArrayList<T> getItems() {
        return content;
    }
}

/*
 * Lets callers read and replace an adapter's typed backing list without knowing its rows.
 */
package com.tencent.easyearn.personalcenter.logic.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class IncomingAdapter<T> extends BaseAdapter {
    public abstract List<T> getList();

    public abstract void setList(List<T> list);
}

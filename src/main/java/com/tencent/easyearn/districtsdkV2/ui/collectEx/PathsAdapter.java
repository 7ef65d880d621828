/*
 * Backs the route list with one row per Route and uses four row layouts. The layout depends on
 * whether the row is a custom path (record type 1) or a system entry, and on whether it starts its
 * group. Each row's buttons share two click listeners, and a listener finds its row from the
 * integer position stored in the clicked view's tag by ViewHolder.setOnClickLister. The record
 * button first runs BlockTaskOperator.execute. It then checks camera permission and opens
 * BlockRecordActivity with a path id, which is stored for record type 1 or generated for record
 * type 2. The edit button opens PathEditActivity in change mode.
 */
package com.tencent.easyearn.districtsdkV2.ui.collectEx;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.framework.BlockTaskOperator;
import com.tencent.easyearn.districtsdkV2.framework.process.LineGenerator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The row list is replaced only through update, which is called from PathListActivity.initData on
 * the main thread.
 */
public class PathsAdapter extends BaseAdapter {
    private List<Route> mData = new ArrayList<>();
    private Context mContext;
    private BlockTaskOperator mOperator;
    private long mZid;
    private String mTaskId;
    private String mOrderId;
    private String mTaskName;

    public PathsAdapter(Context context, long zid, String taskId, String orderId, String taskName) {
        mContext = context;
        mZid = zid;
        mTaskId = taskId;
        mOrderId = orderId;
        mTaskName = taskName;
        // The order id string is parsed back to a long here, so it must hold a decimal number.
        // PathListActivity builds it with String.valueOf on a long.
        mOperator = new BlockTaskOperator(mZid, mTaskId, Long.parseLong(mOrderId));
        // Maps each view type to its layout. getView looks up the layout by the type returned from
        // getItemViewType.
        layoutResIds = new SparseIntArray(ITEM_VIEW_TYPE_COUNT);
        layoutResIds.put(ITEM_PATH_CUSTOM, R.layout.district_item_path_detail_custom);
        layoutResIds.put(ITEM_PATH_CUSTOM_FIRST, R.layout.district_item_path_detail_custom_first);
        layoutResIds.put(ITEM_PATH_SYSTEM, R.layout.district_item_path_detail_system);
        layoutResIds.put(ITEM_PATH_SYSTEM_FIRST, R.layout.district_item_path_detail_system_first);
    }

    /**
     * Copies the given rows into the adapter's own list and then redraws the list.
     */
    public void update(List<Route> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @IntDef({ITEM_PATH_SYSTEM_FIRST, ITEM_PATH_CUSTOM_FIRST, ITEM_PATH_SYSTEM, ITEM_PATH_CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
    }
    /**
     * The four values run 0 to 3 and ITEM_VIEW_TYPE_COUNT is 4. ListView requires types to lie in
     * 0 to count minus 1.
     */
    private final static int ITEM_PATH_SYSTEM_FIRST  = 0;
    private final static int ITEM_PATH_CUSTOM_FIRST  = ITEM_PATH_SYSTEM_FIRST + 1;
    private final static int ITEM_PATH_SYSTEM        = ITEM_PATH_CUSTOM_FIRST + 1;
    private final static int ITEM_PATH_CUSTOM        = ITEM_PATH_SYSTEM + 1;
    private final static int ITEM_VIEW_TYPE_COUNT    = ITEM_PATH_CUSTOM + 1;

    private final SparseIntArray layoutResIds;
    /**
     * A record-type-1 row is a "first" row when it is at position 0 or the row above is not record
     * type 1. Any other row is a "first" row only at position 0. For record types 2, 1, 1, 2 the
     * types are SYSTEM_FIRST, CUSTOM_FIRST, CUSTOM, SYSTEM.
     */
    @ViewType
    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).getRegionOpType().getRecord_type() == 1) {
            if (position == 0 || mData.get(position - 1).getRegionOpType().getRecord_type() != 1) {
                return ITEM_PATH_CUSTOM_FIRST;
            } else {
                return ITEM_PATH_CUSTOM;
            }
        } else {
            if (position == 0) {
                return ITEM_PATH_SYSTEM_FIRST;
            } else {
                return ITEM_PATH_SYSTEM;
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Uses the position as the id, so ids are not stable across updates.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Route itemType = mData.get(position);
        @ViewType int type = getItemViewType(position);
        // convertView is reused only for a row of the same view type, so a recycled holder always
        // matches the layout chosen here.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutResIds.get(type), position);
        // Custom rows show the stored path's name and description and have both edit and record
        // buttons. System rows show only the type's name and a record button, since they have no
        // PathItem.
        switch (type) {
            case ITEM_PATH_CUSTOM_FIRST :
            case ITEM_PATH_CUSTOM :
                holder.setText(R.id.tv_name, itemType.getPathItem().getName())
                        .setText(R.id.tv_desc, itemType.getPathItem().getDesc())
                        .setOnClickLister(R.id.btn_edit, editClickListener)
                        .setOnClickLister(R.id.btn_record, recordClickListener);
                break;
            case ITEM_PATH_SYSTEM_FIRST :
            case ITEM_PATH_SYSTEM :
                holder.setText(R.id.tv_name, itemType.getRegionOpType().getName())
                        .setOnClickLister(R.id.btn_record, recordClickListener);
                break;
        }
        return holder.getConvertView();
    }

    private View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The position comes from the tag set by setOnClickLister, which is refreshed each
            // time the row is bound.
            final int position = (int) v.getTag();
            final int recordType = mData.get(position).getRegionOpType().getRecord_type();
            final String pathId;
            // Record type 1 reuses the stored path's id, and record type 2 asks LineGenerator for
            // an id built from the task, order and type. Any other record type ignores the click
            // before the button is disabled.
            switch (recordType) {
                case 1 :
                    pathId = mData.get(position).getPathItem().getPathId();
                    break;
                case 2 :
                    pathId = new LineGenerator().genPath(mTaskId, mOrderId, mData.get(position).getRegionOpType());
                    break;
                default:
                    return;
            }
            // Blocks repeat taps while the operator runs. The button is re-enabled on both
            // completion and error.
            v.setClickable(false);
            mOperator.execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            v.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            v.setClickable(true);
                        }

                        @Override
                        public void onNext(Boolean startPermission) {
                            // The camera permission check comes before the operator's result.
                            // Without the permission, the request is shown and nothing is started,
                            // even when the operator returned true.
                            if(!PermissionObject.hasCameraPermissions()){

                                PermissionObject.applyCameraPermission(mContext);
                            }else if (startPermission) {
                                Intent intent = new Intent(mContext, BlockRecordActivity.class);
                                intent.putExtra("KEY_TASK_ID", mTaskId);
                                intent.putExtra("KEY_ORDER_ID", mOrderId);
                                intent.putExtra("KEY_PATH_ID", pathId);
                                intent.putExtra("KEY_TASK_NAME", mTaskName);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.toastStr("网络繁忙，请稍后再试");
                            }
                        }
                    });
        }
    };

    /**
     * Sends the row's PathItem as a Serializable extra. The edit screen then takes the task, order
     * and types from that item.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Intent intent = new Intent(mContext, PathEditActivity.class);
            intent.putExtra("KEY_PATH_ITEM", mData.get(position).getPathItem());
            intent.putExtra(PathEditActivity.KEY_EDIT_TYPE, PathEditActivity.EDIT_CHANGE);
            mContext.startActivity(intent);
        }
    };

    /**
     * Caches child view lookups for one inflated row. The holder is stored in the row view's tag,
     * so a recycled row keeps its cache.
     */
    public static class ViewHolder {
        private final SparseArray<View> mViews;
        private View mConvertView;
        private int mPosition;

        /**
         * A new row is inflated and tagged with a new holder. A recycled row has its holder read
         * back from the tag, and that holder's position is updated for the new binding.
         */
        public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
            if (convertView == null) {
                return new ViewHolder(context, parent, layoutId, position);
            } else {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.setPosition(position);
                return holder;
            }
        }

        private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            mPosition = position;
            mViews = new SparseArray<View>();
            mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            mConvertView.setTag(this);
        }

        public View getConvertView() {
            return mConvertView;
        }

        /**
         * The first lookup of an id searches the row. Later lookups come from the SparseArray, and
         * a missing view is cached as null.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        public ViewHolder setText(int viewId, String text) {
            TextView view = getView(viewId);
            if (view != null) view.setText(text);
            return this;
        }

        /**
         * Stores the current row position in the child view's tag, which is the value
         * recordClickListener and editClickListener read back. A view id missing from the layout
         * is skipped.
         */
        public ViewHolder setOnClickLister(int viewId, View.OnClickListener lister) {
            View view = getView(viewId);
            if (view != null) {
                view.setTag(mPosition);
                view.setOnClickListener(lister);
            }
            return this;
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}

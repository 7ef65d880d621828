/*
 * Turns the packages not yet submitted into list rows showing name, price, id, deadline, distance
 * and category, plus upload sizes, a progress bar and Upload and Submit buttons. bindView sets the
 * fixed fields at once. refreshExtraInfo then reads the package's task record from CTaskDataSource
 * on an io thread. Back on the main thread, it writes the progress text, the sizes and which
 * controls are visible, and then calls refreshUploadInfo to set the upload button label from the
 * state number. Both buttons carry the row position in their tag and share the one listener given
 * to setListener.
 */
package com.tencent.easyearn.newlyroute.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.widget.FlickerProgressBar;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.adapter.AdapterUtil;
import com.tencent.easyearn.newlyroute.collect.process.GroupManger;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.newlyroute.logic.uploader.tasks.CTasksController;
import com.tencent.easyearn.newlyroute.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.newlyroute.model.MyPkgListItem;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.RouteUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PackUnCommitAdapter extends BaseAdapter {

    private List<MyPkgListItem> datas = new ArrayList<>();
    /**
     * Attached to both buttons on every bind. Rows bound before setListener is called get a null
     * listener.
     */
    private View.OnClickListener operationClickListener;

    /**
     * Returns the live list, not a copy, so changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<MyPkgListItem> getTasks() {
        return datas;
    }

    public void setTasks(List<MyPkgListItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    private Context context;

    public PackUnCommitAdapter(Context context) {
        this.context = context;
    }

    public void update(List<MyPkgListItem> data) {
        // A null argument becomes an empty list, so getCount returns 0.
        datas = data == null ? new ArrayList<MyPkgListItem>() : data;
        notifyDataSetChanged();
    }
    /**
     * Removes the first element equal to the argument, as List.remove(Object) does. If it is
     * absent, the list is unchanged but the view still redraws.
     */
    public void removeItem(MyPkgListItem myPkgListItem){
        datas.remove(myPkgListItem);
        notifyDataSetChanged();

    }

    public void setListener(final View.OnClickListener listener) {
        this.operationClickListener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MyPkgListItem getItem(int position) {
        // Returns null instead of throwing for a position outside the list; onNext relies on this
        // when comparing items.
        return (position >= 0 && position < datas.size() ? datas.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteViewHolder holder;
        // Only inflates when no recycled row is offered. A recycled row carries its
        // RouteViewHolder in the tag, so lookups happen once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.route_pack_uncommit_item, null);
            holder = new RouteViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(RouteViewHolder holder,final int position) {
        // Fixed fields are set here synchronously. The progress area is filled later by the
        // refreshExtraInfo callback, so until it arrives a recycled row still shows the progress
        // views of the package it held before.
        final MyPkgListItem taskItem = datas.get(position);
        holder.titleTv.setMaxWidth(DensityUtil.getWidth()*4/5);
        holder.titleTv.setText(TextUtils.isEmpty(taskItem.getPkg_name()) ?
                context.getText(R.string.common_task_item_unkown) : taskItem.getPkg_name());
        holder.exclusiveTv.setVisibility(taskItem.getExclusive_type() == 1 ? View.VISIBLE : View.GONE);

        // The int cast drops the fraction, so a price of 12.9 shows as ￥12.
        String price = (int) taskItem.getPkg_price() + "";
        holder.priceTv.setText("￥" + price);
        // An expire value of 1 selects the main text color; any other value selects the indicator
        // color.
        holder.priceTv.setTextColor(ContextCompat.getColor(
                context, taskItem.getExpire() == 1 ? R.color.common_main_txt_color : R.color.common_indicator_color));


        holder.idsTv.setText(context.getString(R.string.common_task_item_id, taskItem.getPkg_id()));
        String t = "";
        // An empty deadline string shows the unknown label in dark text. Otherwise, deadline types
        // 1 and 2 get their own prefixes in orange, and any other type uses the plain prefix in
        // dark text.
        if (!taskItem.getDeadTime().equals("")){
            t = DateUtils.formatDate("yyyy.MM.dd HH:mm", taskItem.getDeadTime());
            switch (DateUtils.getDeadlineType(taskItem.getDeadTime())){
                case 1:
                    holder.tvTime.setText("明天到期:" + t);
                    holder.tvTime.setTextColor(0xFFFF4F0B);
                    break;
                case 2:
                    holder.tvTime.setText("今天到期:" + t);
                    holder.tvTime.setTextColor(0xFFFF4F0B);
                    break;
                default:
                    holder.tvTime.setText("到期时间:" + t);
                    holder.tvTime.setTextColor(0xFF17181A);
                    break;
            }
        }else{
            holder.tvTime.setText("到期时间:未知");
            holder.tvTime.setTextColor(0xFF17181A);
        }
        holder.tvDistance.setVisibility(View.VISIBLE);


        holder.tvDistance.setText(context.getResources().getString(R.string.common_task_item_distance,
                RouteUtil.getRouteStr(taskItem.getDistance())));
        // Types 2 and 3 share one icon and label, and type 4 has its own. Any other value falls to
        // the last branch.
        if(taskItem.getPkg_type()==2||taskItem.getPkg_type()==3){
            holder.categoryImg.setImageResource(R.drawable.ic_type_update);
            holder.categoryTv.setText("道路更新");
        }else if (taskItem.getPkg_type()==4){
            holder.categoryImg.setImageResource(R.drawable.ic_type_nolink);
            holder.categoryTv.setText("快速新增");
        }else{
            holder.categoryImg.setImageResource(R.drawable.ic_type_route);
            holder.categoryTv.setText("快速验证");
        }
        // The position tags let onNext check, through btUpload's tag and getItem, that this row
        // still shows the same package. They also let the shared click listener receive a button
        // that carries its row position.
        holder.btUpload.setTag(position);
        holder.btSubmit.setTag(position);
        refreshExtraInfo(taskItem,holder);
        refreshOperation(taskItem,holder);
    }

    private void refreshExtraInfo(final MyPkgListItem myPkgListItem,final RouteViewHolder holder) {
        final StringBuilder extraInfo = new StringBuilder();
        // Observable.just(1) only starts the chain. The map runs on Schedulers.io() and the
        // subscriber on the main thread, so the data source is read off the UI thread and views
        // are only changed on the main thread.
        Observable.just(1).map(new Func1<Integer, IReadableTask>() {
            @Override
            public IReadableTask call(Integer integer) {
                IReadableTask iReadableTask = CTaskDataSource.getInstance().getReadableTask(myPkgListItem.getPkg_id());
                iReadableTask.getPkgSize();
                iReadableTask.getUploadLen();
                iReadableTask.getRecordLen();
                return iReadableTask;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IReadableTask>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only printed, and the row keeps whatever progress views it
                        // already showed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(IReadableTask iReadableTask) {
                        // Skips the result when the row has since been rebound to another package.
                        if (getItem((Integer) holder.btUpload.getTag()) != myPkgListItem) {
                            return;
                        }
                        // Recorded plus added length over package length gives the percentage: 1.5
                        // + 0.5 against 4 shows "(50%)". With a package length of 0, the int cast
                        // turns Infinity into Integer.MAX_VALUE, or NaN into 0.
                        double m = iReadableTask.getRecordLen()+iReadableTask.getAddRecordLen();
                        double p = myPkgListItem.getPkg_len();
                        // The length from NewLinkGroupDao is divided by 1000 before formatting, so
                        // 2500 becomes 2.5.
                        double m2 = new NewLinkGroupDao(context).getLength(myPkgListItem.getOrder_idStr())/1000.0;
                        int error_cout = GroupManger.getError(myPkgListItem.getOrder_id());
                        extraInfo.append("进度 ")
                                .append(AdapterUtil.formatMileage(m)).append("/").append(AdapterUtil.formatMileage(p))
                                .append("(").append((int) (m / p * 100)).append("%)  ");

                        extraInfo.append("新增").append(AdapterUtil.formatMileage(m2)).append(" ");
                        extraInfo.append("报错 ").append(error_cout).append(" 个");
                        // Caps the rate at 1 for the submit check below; a rate of 1.2 is compared
                        // as 1.
                        double uploadRate = iReadableTask.getUploadRate();
                        if (uploadRate > 1){
                            uploadRate = 1;
                        }else {
                            uploadRate = iReadableTask.getUploadRate();
                        }
                        holder.tvExtraInfo.setText(extraInfo.toString());
                        // Divides each size by 1024 twice and formats it with one decimal, so
                        // 5,242,880 shows as 5.0M and 2,097,152 as 2.0M.
                        double size_double = iReadableTask.getRecordSize()/1024/1024;
                        double upload_size_double = iReadableTask.getUploadSize()/1024/1024;
                        DecimalFormat format =   new   DecimalFormat("#0.0");
                        holder.tvRecordSize.setText("/" +format.format(size_double)+ "M");
                        holder.tvUploadSize.setText(format.format(upload_size_double)+ "M");
                        // Picks one of three layouts. With no recorded data, every upload control
                        // is hidden. If the uploaded size equals the recorded size, the upload
                        // counts as finished and the Submit button appears. Anything else shows
                        // the Upload button, both sizes and the progress bar.
                        if (size_double == 0){
                            holder.btSubmit.setVisibility(View.GONE);
                            holder.btUpload.setVisibility(View.GONE);
                            holder.tvRecordSize.setVisibility(View.GONE);
                            holder.tvUploadSize.setVisibility(View.GONE);
                            holder.progress.setVisibility(View.GONE);
                            holder.tvTip.setVisibility(View.GONE);
                        }else if (size_double == upload_size_double){
                            // The special submit label needs both a capped rate below the item's
                            // submit rate and at least one error. For example, a rate of 0.6, a
                            // submit rate of 0.8 and 2 errors give the special label; with 0
                            // errors the plain label shows.
                            if (uploadRate < myPkgListItem.getSubmitRate() && error_cout > 0){
                                holder.btSubmit.setText("特殊提交");
                                holder.btSubmit.setVisibility(View.VISIBLE);
                            }
                            else{
                                holder.btSubmit.setText("提交");
                                holder.btSubmit.setVisibility(View.VISIBLE);
                            }
                            holder.tvTip.setVisibility(View.VISIBLE);
                            holder.tvTip.setTextColor(0xFF17181A);
                            holder.tvTip.setText("上传完成");
                            setTextLeftDrawable( holder.tvTip,context.getResources().getDrawable(R.drawable.ic_check_ok));
                            holder.btUpload.setVisibility(View.GONE);
                            holder.tvRecordSize.setVisibility(View.GONE);
                            holder.tvUploadSize.setVisibility(View.GONE);
                            holder.progress.setVisibility(View.GONE);
                            holder.progress.reset();
                        }else{
                            holder.btSubmit.setVisibility(View.GONE);
                            holder.tvTip.setVisibility(View.GONE);
                            holder.btUpload.setVisibility(View.VISIBLE);
                            holder.tvRecordSize.setVisibility(View.VISIBLE);
                            holder.tvUploadSize.setVisibility(View.VISIBLE);
                            holder.progress.setVisibility(View.VISIBLE);
                            // The bar takes the uploaded share as a whole percent: 2.0M of 5.0M
                            // sets 40.
                            holder.progress.setProgress((int)(upload_size_double/size_double*100));
                        }
                        // Runs after the visibility above is set, so state number 8 can still hide
                        // the bar and replace the tip.
                        refreshUploadInfo(myPkgListItem, holder);
                    }
                });

    }

    /**
     * Only state numbers 6, 7 and 8 change anything. For any other number, the button keeps the
     * label a recycled row last had. getState() must be non-null here, since getNumber is called
     * on it.
     */
    private void refreshUploadInfo(MyPkgListItem task, RouteViewHolder holder) {
        String bt_text = "";
        switch (task.getState().getNumber()) {
            case 6:
                // The label depends on the bar value onNext just set: 0 gives the first-time
                // label, and any other value gives the resume label.
                bt_text = holder.progress.getProgress() == 0 ? "上传" : "继续上传";
                holder.btUpload.setText(bt_text);
                holder.progress.setStop(true);
                break;
            case 7:
                // A package waiting in the queue shows the waiting label and leaves the bar alone.
                // Otherwise, CTasksController decides between the pause and resume labels, and the
                // bar is stopped exactly when no upload is running.
                if (task.isWaitingUpload()) {
                    bt_text = "等待中";
                    holder.btUpload.setText(bt_text);
                } else {
                    bt_text = CTasksController.getInstance().taskUploading(task.getPkg_id())
                            ? "暂停上传" : "继续上传";
                    holder.btUpload.setText(bt_text);
                    holder.progress.setStop(!CTasksController.getInstance().taskUploading(task.getPkg_id()));
                }
                break;
            case 8:
                // Hides the bar and shows the red failure tip with the error icon, replacing what
                // onNext set for this row.
                bt_text = "重新上传";
                holder.btUpload.setText(bt_text);
                holder.progress.setVisibility(View.GONE);
                holder.tvTip.setVisibility(View.VISIBLE);
                holder.tvTip.setTextColor(0xFFFF0000);
                holder.tvTip.setText("上传失败");
                setTextLeftDrawable(holder.tvTip,context.getResources().getDrawable(R.drawable.ic_upload_error));
                holder.progress.setStop(true);
                break;
        }
    }

    /**
     * Reattaches the current listener on every bind, so a listener given to setListener later
     * reaches rows as they are rebound.
     */
    private void refreshOperation(MyPkgListItem task,RouteViewHolder holder) {
        holder.btUpload.setOnClickListener(operationClickListener);
        holder.btSubmit.setOnClickListener(operationClickListener);
    }

    /**
     * Puts the drawable left of the text at its intrinsic size, with 4 pixels of padding between
     * them.
     */
    private void setTextLeftDrawable(TextView textView,Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        textView.setCompoundDrawablePadding(4);
    }

    /**
     * Holds the child views common to every row. getView only creates the RouteViewHolder
     * subclass, which adds the upload views.
     */
    public class ViewHolder {
        public final View view;
        public final TextView titleTv;
        public final ImageView exclusiveTv;
        public final TextView priceTv;
        public final TextView categoryTv;
        public final TextView idsTv;
        public final TextView tvTime;
        public final TextView tvDistance;
        public final ImageView categoryImg;


        public ViewHolder(View view) {
            this.view = view;
            titleTv = (TextView) this.view.findViewById(R.id.title);
            exclusiveTv = (ImageView) this.view.findViewById(R.id.exclusive);
            priceTv = (TextView) this.view.findViewById(R.id.price);
            categoryTv = (TextView) this.view.findViewById(R.id.category);
            idsTv = (TextView) this.view.findViewById(R.id.ids);
            tvTime = (TextView) this.view.findViewById(R.id.time);
            tvDistance = (TextView) this.view.findViewById(R.id.distance);
            categoryImg = (ImageView) this.view.findViewById(R.id.category_icon);
        }
    }
    /**
     * Adds the progress, size, tip and button views that refreshExtraInfo and refreshUploadInfo
     * change after the lookup returns.
     */
    public class RouteViewHolder extends ViewHolder {
        public final TextView tvExtraInfo;
        public final  TextView tvTip;
        public final  FlickerProgressBar progress;
        public final  TextView tvUploadSize;
        public final  TextView tvRecordSize;
        public final  Button btUpload;
        public final Button btSubmit;

        public RouteViewHolder(View view) {
            super(view);
            tvExtraInfo = (TextView) view.findViewById(R.id.detail);
            tvTip = (TextView) view.findViewById(R.id.upload_tip);
            progress = (FlickerProgressBar) view.findViewById(R.id.progress);

            tvUploadSize = (TextView) view.findViewById(R.id.uploadSize);
            tvRecordSize = (TextView) view.findViewById(R.id.recordSize);

            btUpload = (Button) view.findViewById(R.id.bt_upload);
            btSubmit = (Button) view.findViewById(R.id.bt_submit);
        }
    }
}

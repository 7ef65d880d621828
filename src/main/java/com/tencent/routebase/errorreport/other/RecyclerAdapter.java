/*
 * RecyclerView adapter that shows thumbnails of encrypted picture files and marks one selected
 * position. Binding starts a decode on the io scheduler and sets the bitmap on the main thread,
 * using the view tag to skip files already shown. setPaths replaces the list and refreshes
 * everything, while setSelectedPosition refreshes only the old and new rows. Clicks report the
 * holder's current adapter position to the listener.
 */
package com.tencent.routebase.errorreport.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.jasmine.utils.DensityUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecyclerAdapter extends
    RecyclerView.Adapter {

    private List<String> paths;
    private Context context;
    private int iconSize;
    /**
     * One and a half times the icon size, used as the requested decode width; at density 3, 56 dp
     * is 168 px and this is 252.
     */
    private int largeSize;

    /**
     * Starts at 0, so the first row shows as selected until another position is set.
     */
    private int selectedPosition;

    private OnItemClickListener itemClickListener;

    public RecyclerAdapter(Context context) {
        this.context = context;
        iconSize = DensityUtil.dip2px(this.context, 56.0F);
        largeSize = (int) (iconSize * 1.5);
    }

    private void loadImage(final ImageView imageView, final String path) {
        // 如果已经加载，则不再加载
        String curPath = (String) imageView.getTag();
        // The tag is set only after a successful decode, so a failed decode leaves the old bitmap
        // and tag, and the next bind tries again.
        if (TextUtils.isEmpty(curPath) || !curPath.equals(path)) {
            Observable.just(path).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String s) {
                    return EncryptedBitmapUtil.decodeSampledBitmap(s, largeSize, iconSize);
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        imageView.setTag(path);
                        imageView.setImageBitmap(bitmap);
                    }
                });
        }
    }

    public PictureViewHolder newViewHolder(ViewGroup parent, int pos) {
        // Each holder wraps a new RecyclerItemView; parent and view type are not used.
        PictureViewHolder holder = new PictureViewHolder(new RecyclerItemView(context));
        return holder;
    }

    public void setSelectedPosition(int selectedPosition) {
        notifyItemChanged(selectedPosition);
        // Both rows are notified before the field changes, so the old position is still known;
        // rebinding then reads the new value.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void bindItem(final PictureViewHolder holder, int pos) {
        loadImage(holder.image, paths.get(pos));
        if (pos == selectedPosition) {
            holder.mask.setSelected(true);
        } else {
            holder.mask.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it follows moves made since binding;
                    // it can be RecyclerView.NO_POSITION while the item is being removed.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before setPaths is called the count is 0, so bindItem never runs against a null list.
        return paths == null ? 0 : paths.size();
    }


    public class PictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View mask;

        public PictureViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.tencent.routebase.R.id.image);
            mask = itemView.findViewById(com.tencent.routebase.R.id.mask);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int idx);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PictureViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }
}

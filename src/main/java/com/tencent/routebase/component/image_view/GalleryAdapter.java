/*
 * Shows a list of photo files as fixed-size square thumbnails in a RecyclerView. Binding a row
 * clears the old image, tags the view with its File and starts a ThumbTask on the shared AsyncTask
 * thread pool. The task decodes and shrinks the photo off the main thread and sets the result only
 * if the view still carries the same File. A click reports the holder's current adapter position
 * to the registered listener.
 */
package com.tencent.routebase.component.image_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 横向缩略图列表：每项显示一张照片文件的缩略图，点击回调 {@link OnItemClickLitener}。
 * 列表由调用方持有，内容变化后由调用方 notifyDataSetChanged。
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /** 缩略图边长（dp） */
    private static final int THUMB_DP = 72;
    private static final int MARGIN_DP = 2;

    private final Context mContext;
    private final List<File> mFiles;
    private OnItemClickLitener mListener;

    public GalleryAdapter(Context context, List<File> files) {
        mContext = context;
        mFiles = files;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hash of the absolute path, so the same file keeps the same id
        // across data changes.
        File file = mFiles.get(position);
        return file.getAbsolutePath().hashCode();
    }

    @Override
    public int getItemCount() {
        return mFiles == null ? 0 : mFiles.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are converted from dp to pixels by truncating; at density 3.0 a thumbnail is 216
        // px square with 6 px margins.
        float density = mContext.getResources().getDisplayMetrics().density;
        int size = (int) (THUMB_DP * density);
        int margin = (int) (MARGIN_DP * density);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        File file = mFiles.get(position);
        // Clears the bitmap left over from the file this recycled view showed before, so the view
        // stays blank until the new thumbnail arrives.
        holder.image.setImageBitmap(null);
        // The tag is the same File object that is passed to ThumbTask, and onPostExecute compares
        // by reference, so a view rebound to another file ignores the older task's result.
        holder.image.setTag(file);
        new ThumbTask(holder.image, file).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than when the row was bound,
                // so it reflects later moves; NO_POSITION, for a removed item or a pending layout,
                // is dropped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }

    /** 后台解码缩略图，视图已经换绑其他文件时丢弃结果 */
    private static class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
        private final WeakReference<ImageView> viewRef;
        private final File file;

        ThumbTask(ImageView view, File file) {
            this.viewRef = new WeakReference<>(view);
            this.file = file;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = NativeImageLoader.aesDecryptForFile(file);
            if (bitmap == null) {
                return null;
            }
            // NativeImageLoader's sampling has already limited the source size. Here the long side
            // is scaled to 256 px with the aspect ratio kept, e.g. 1920x1080 becomes 256x144, and
            // each side is at least 1 px.
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            int target = 256;
            if (longSide <= target) {
                return bitmap;
            }
            float scale = (float) target / longSide;
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same instance, which must not be recycled;
            // otherwise the larger source is freed right away.
            if (thumb != bitmap) {
                bitmap.recycle();
            }
            return thumb;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ImageView view = viewRef.get();
            if (view != null && view.getTag() == file) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}

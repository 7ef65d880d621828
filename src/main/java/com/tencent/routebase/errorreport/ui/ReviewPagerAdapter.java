/*
 * PagerAdapter showing one full-screen image per path. Pages are plain ImageViews that carry a
 * ViewHolder tag; destroyed pages go into a recycle list, which instantiateItem reuses before
 * creating new views. Bitmaps are decoded off the main thread, sampled to the screen size, and
 * applied on the main thread only if the view still wants that path. setPaths together with
 * POSITION_NONE makes the pager rebuild every page when the list changes.
 */
package com.tencent.routebase.errorreport.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.routebase.errorreport.other.EncryptedBitmapUtil;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReviewPagerAdapter extends PagerAdapter {

    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    // 成员域
    // ____________________________
    private Context context;
    private List<String> paths = null;
    /**
     * Views removed by destroyItem wait here for reuse; the list grows by one per destroyed page.
     */
    private LinkedList<View> recycledViews = null;
    private int screenWidth = 0;
    private int screenHeight = 0;

    // ****************************
    // 实例方法：构造
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    public ReviewPagerAdapter(Context context) {
        this.context = context;
        recycledViews = new LinkedList<>();
        // Screen size is read once here and used as the decode target for every bitmap.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    // ****************************
    // 实例方法：实现接口
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so after a
        // delete no page keeps showing a removed picture.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        ViewHolder holder;
        if(recycledViews.size() == 0) {
            view = new ImageView(context);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view;
            view.setTag(holder);
        } else {
            // A recycled view shows its old bitmap until the new decode arrives.
            view = recycledViews.removeFirst();
            holder = (ViewHolder) view.getTag();
        }
        loadBitmap(holder.imageView, paths.get(position));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // ****************************
    // 实例方法：数据加载
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    private void loadBitmap(final ImageView imageView, final String path) {
        final ViewHolder holder = (ViewHolder) imageView.getTag();
        // The holder records the latest path requested for this view; onNext checks it.
        holder.path = path;

        Observable.just(path)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String path) {
                        // Decoding runs on the IO thread because subscribeOn(io) applies to this
                        // map step.
                        return EncryptedBitmapUtil.decodeSampledBitmap(path, screenWidth, screenHeight);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // This guards against stale results. If a view is recycled from path A to
                        // path B and A's decode finishes later, A's bitmap is dropped.
                        if (path.equals(holder.path)) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    public void setPaths(List<String> paths) {
        // The list is kept as given; the review activity passes a new list on each refresh.
        this.paths = paths;
        notifyDataSetChanged();
    }

    // ****************************
    // 内部类：Holder
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    public final class ViewHolder {
        /**
         * The tag on each page view, pairing its ImageView with the path it should currently show.
         */
        public ImageView imageView;
        public String path;
    }
}

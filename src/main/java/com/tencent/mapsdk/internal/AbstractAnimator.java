/*
 * Base class for animators that keeps an optional list of listeners and can copy itself together
 * with that list. Subclasses supply duration, interpolator, start delay and completion state,
 * while start, cancel and reset do nothing here. The listener list stays null while it is empty:
 * addListener creates it, removeListener drops it when the last entry goes, and copy gives the
 * clone its own list that holds the same listener objects.
 */
package com.tencent.mapsdk.internal;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class AbstractAnimator implements Cloneable {

    /**
     * 监听
     *
     */
    public interface AnimatorListener {
        
    	/**
    	 * 动画启动
    	 */
    	void onAnimationStart();

        /**
         * 动画结束
         * @param animation 动画
         */
        void onAnimationEnd(AbstractAnimator animation);

        void onAnimationCancel();

        void onAnimationRepeat(AbstractAnimator animation);
    }

    /**
     * 动画监听集合
     */
    ArrayList<AnimatorListener> listeners = null;

    @Override
	public Object clone() throws CloneNotSupportedException {
        // Goes through copy, so both cloning routes give the clone a separate listener list.
        return copy();
    }

    /**
     * 启动动画
     */
    public void start() {

    }

    /**
     * 取消动画
     */
    public void cancel() {

    }

    /**
     * 重置动画
     */
    public void reset() {

    }

    /**
     * 设置动画时长
     * @param duration 时长
     */
    public abstract void setDuration(long duration);

    /**
     * 设置差值器
     * @param value 差值器
     */
    public abstract void setInterpolator(Interpolator value);

    /**
     * 设置延迟
     * @param value 延迟
     * @return AbstractAnimator
     */
    public abstract AbstractAnimator setStartDelay(long value);

    /**
     * 是否完成
     * @return 是否完成
     */
    public abstract boolean isFinished();

    /**
     * 是否在运行
     * @return 是否在运行
     */
    public boolean isRunning() {
        // There is no running flag of its own; this is only the negation of whatever isFinished in
        // the subclass reports.
        return !isFinished();
    }

    /**
     * 获取时间
     * @return 时间
     */
    public abstract long getDuration();

    /**
     * 获取启动延迟
     * @return 延迟
     */
    public abstract long getStartDelay();

    /**
     * 添加监听
     * @param listener 监听
     */
    public final void addListener(AnimatorListener listener) {
        // Created only on first add, so that null keeps meaning that there are no listeners.
        if (listeners == null) {
            listeners = new ArrayList<AnimatorListener>();
        }
        // Duplicates are not checked, so adding the same listener twice stores two entries.
        listeners.add(listener);
    }

    /**
     * 移除监听
     * @param listener 监听
     */
    public final void removeListener(AnimatorListener listener) {
        if (listeners == null) {
            return;
        }
        // ArrayList.remove(Object) drops only the first equal entry, so a listener that was added
        // twice stays registered once.
        listeners.remove(listener);
        if (listeners.size() == 0) {
            // Goes back to null when empty, which keeps the rule that an empty list is never kept.
            listeners = null;
        }
    }

    @SuppressWarnings("unused")
	private ArrayList<AnimatorListener> getListeners() {
        return listeners;
    }

    @SuppressWarnings("unused")
	private void clearListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * 复制动画，监听集合一并复制
     * @return AbstractAnimator
     */
    public AbstractAnimator copy() {
        try {
            // Object.clone is shallow, so without the new list below the clone and the original
            // would share one ArrayList.
            final AbstractAnimator animator = (AbstractAnimator) super.clone();
            if (listeners != null) {
                final ArrayList<AnimatorListener> oldListeners = listeners;
                animator.listeners = new ArrayList<AbstractAnimator.AnimatorListener>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    ((ArrayList<AnimatorListener>) animator.listeners).add(oldListeners.get(i));
                }
            }
            return animator;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone is not expected to throw here; the
            // AssertionError marks that path.
            throw new AssertionError();
        }
    }
}

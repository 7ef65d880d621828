/*
 * Holds one child view that slides between fully shown and a collapsed strip of visibilityHeight,
 * driven by finger drags and by Scroller animations. Measuring sets movedMaxDis to the child's
 * height minus that strip, and layout puts the child's top at movedMaxDis, so a scrollY of
 * movedMaxDis shows it fully. The down, move and up handlers keep movedDis in step with scrollY.
 * On release, show, hide or switchVisible finish the motion through the two scroll2 methods, which
 * set arriveTop and start the animation that computeScroll plays.
 */
package com.tencent.easyearn.subway.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tencent.easyearn.subway.R;

/**
 * 可以由手势滑动操作来控制二级导航栏显示和隐藏的自定义容器
 */
public class SlideBottomLayout extends LinearLayout {
    //初始化变量
    private Scroller mScroller;

    //child
    private View childView;

    //记录上一次Down事件的Y坐标
    private int downY;
    /**
     * Down point of the whole gesture, never advanced during moves (unlike downY), so
     * touchActionUp can measure the total drag.
     */
    private int preDownY;
    //记录Move之中的Y坐标
    private int moveY;

    //滑动到底部需要Y的移动的距离
    private int movedMaxDis;

    //从全部显示共计所占高度 -> 进入全部隐藏时仍显示的高度
    private float visibilityHeight;

    //切换状态需要滑动的比例,只会在手指抬起时被拿来使用
    private float switchWeight = 0.06f;

    //现在移动的距离(从全显示到全隐藏 0-movedMaxDis)
    private int movedDis;

    //当前状态：是否在顶部
    private boolean arriveTop = false;

    public static final int STATE_CHANGE_TO_TOP = 0; //切换到上部(主动触发)
    public static final int STATE_CHANGE_TO_BOTTOM = 1; //切换到底部(主动触发)
    public static final int STATE_BACK_TO_TOP = 2; //还原到上部
    public static final int STATE_BACK_TO_BOTTOM = 3; //还原到底部
    private OnStateListener onStateListener;
    public void setOnStateListener(OnStateListener onStateListener) {
        this.onStateListener = onStateListener;
    }
    public interface OnStateListener{
        void onStateChange(int state);
    }
    public SlideBottomLayout(Context context) {
        // Skips initAttrs, so the Scroller waits for computeScroll to create it and
        // visibilityHeight stays 0 until set.
        super(context);
    }

    public SlideBottomLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttrs(context,attrs);
    }

    public SlideBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
    }

    /**
     * 控制滑动的幅度要大于上预留高度的多少，以为滑动点操作
     * @param weight 比重,大于0小于1;1表示至少触摸点移动一个“上预留高度”的距离
     */
    public void setSwitchWeight(float weight){
        // With 0.06 and movedMaxDis 500, a release needs more than 30 px of total drag to flip the
        // state.
        if(weight>0 && weight <=1f){
            this.switchWeight = weight;
        }else{
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        }
    }

    /**
     * 设置窗口收起时上预留的高度
     */
    public void setVisibilityHeight(float heightDIP){
        // Subtracted as-is from the child's measured height at the next measure, with no unit
        // conversion.
        this.visibilityHeight = heightDIP;
    }

    /**
     * 从xml中获取属性
     */
    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.subway_SlideBottomLayout);

        //上预留高度,默认0
        visibilityHeight = ta.getDimension(R.styleable.subway_SlideBottomLayout_handler_height, 0);

        ta.recycle();
        initConfig(context);
    }

    /**
     * 实例化各个基础对象（初始化变量）、为各个基本效果调整设定数值（初始化效果细节）
     */
    private void initConfig(Context context){
        if(mScroller==null){
            mScroller = new Scroller(context);
        }

        //调节背景的透明度
        this.setBackgroundColor(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one child is required; childView is assigned only here and measure and layout
        // depend on it.
        if(getChildCount()==0 || getChildAt(0)==null){
            throw new RuntimeException("there have no child-View in the SlideBottomLayout！");
        }else if(getChildCount()>1){
            throw new RuntimeException("there just alow one child-View in the SlideBottomLayout!");
        }else{
            childView = getChildAt(0);
        }
    }

    /**
     * 改变最大移动距离（收起时高度 - 预留高度）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a child 800 px tall with a 200 px strip gives movedMaxDis 600, the scroll
        // distance between collapsed and shown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //在这里确认最大滑动距离
        movedMaxDis = (int)(childView.getMeasuredHeight()-visibilityHeight);
    }

    /**
     * 给 childView 设置布局参数
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Moves the child's top down to movedMaxDis, so at scrollY 0 only its top visibilityHeight
        // is inside the container.
        childView.layout(0,movedMaxDis,childView.getMeasuredWidth(),childView.getMeasuredHeight()+movedMaxDis);
    }

    /**
     * 触摸事件处理
     * @param event 事件对象
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventY = event.getY();
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:{
                // A false return passes the event to LinearLayout; a down that neither consumes
                // keeps the rest of the gesture away from this view.
                if(touchActionDown(eventY)) return true;
            }
            break;

            case MotionEvent.ACTION_MOVE:{
                if(touchActionMove(eventY)) return true;
            }
            break;

            case MotionEvent.ACTION_UP:{
                if(touchActionUp(eventY)) return true;
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 通过这个方法真正意义上实现滑动（是调节了内部Scroller）
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(mScroller==null){
            mScroller = new Scroller(getContext());
        }
        if(mScroller.computeScrollOffset()){
            // Applies the animation's current Y and requests another frame, repeating until
            // computeScrollOffset returns false.
            scrollTo(0,mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 响应ActionUp事件
     */
    public boolean touchActionUp(float eventY){
        if(movedDis>0 && movedDis<movedMaxDis){//处于中间状态
            // Compares the total drag with the threshold; switchVisible flips relative to
            // arriveTop, the state before the drag, whatever the direction.
            if(Math.abs(eventY-preDownY)>movedMaxDis*switchWeight){//滑动幅度大于阈值，切换窗口到另一种状态
                switchVisible();
            }else{
                // Settles to the nearer end: with movedMaxDis 600, movedDis 250 is below 300 and
                // collapses; true keeps the listener silent.
                if(movedDis<(movedMaxDis>>1)){//滑动幅度小于阈值，恢复窗口
                    hide(true);
                }else{
                    show(true);
                }
            }
        }else if((movedDis<=0 && arriveTop) || (movedDis>=movedMaxDis && !arriveTop)){//判断是否滑动到头，防止一些错误的状态
                // The drag reached the end opposite arriveTop, so the state is flipped, which also
                // scrolls any step the clamp left unapplied.
                switchVisible();
        }
        return true;
    }

    /**
     * 响应ActionMove事件
     */
    public boolean touchActionMove(float eventY){
        moveY=(int)eventY;

        // Positive dis means the finger moved up; downY advances after each applied step so dis is
        // the change since the last move.
        int dis=downY-moveY;//和按下时相比当前移动改变大小
        if(dis>0){
            movedDis+=dis;
            // Example: movedDis 590 plus 20 clamps to 600, this step is not scrolled and the event
            // is not consumed; the release then shows the last 10 px.
            if(movedDis>movedMaxDis) movedDis=movedMaxDis;
            if(movedDis<movedMaxDis){
                scrollBy(0,dis);//移动窗口
                downY=moveY;//更新按下时坐标
                return true;//拦截事件
            }
        }else{
            movedDis+=dis;
            // The step that reaches 0 is not scrolled, yet the event is still consumed.
            if(movedDis<0) movedDis=0;
            if(movedDis>0){
                scrollBy(0,dis);//移动窗口
            }
            downY=moveY;//更新按下时坐标
            return true;//拦截事件
        }
        return false;
    }

    /**
     * 响应ActionDown事件
     */
    public boolean touchActionDown(float eventY){
        downY = (int)eventY;
        preDownY=(int)eventY;
        // Takes the gesture when fully shown, or when collapsed and the touch lands on the visible
        // strip starting at movedMaxDis.
        return arriveTop || downY>=movedMaxDis;
    }

    //一些可以直接调用的效果

    /**
     * 显示布局（自带移动效果）
     */
    public void show(boolean immediately){
        // Show and hide animate alike; immediately only decides whether the listener hears about
        // it.
        scroll2TopImmediate();
        if(!immediately && onStateListener!=null){
            onStateListener.onStateChange(STATE_CHANGE_TO_TOP);
        }
    }

    /**
     * 隐藏布局（自带移动效果）
     */
    public void hide(boolean immediately){
        scroll2BottomImmediate();
        if(!immediately && onStateListener!=null){
            onStateListener.onStateChange(STATE_CHANGE_TO_BOTTOM);
        }
    }

    /**
     * 在显示和隐藏转换
     */
    public boolean switchVisible(){
        if(arriveTop()){
            hide(false);
        }else{
            show(false);

        }
        return arriveTop();
    }

    //获取一些状态信息

    public boolean arriveTop(){
        return arriveTop;
    }

    //下面两个方法实现动画快速辅助调整状态

    /**
     * 滑动到顶部（完成）
     */
    public void scroll2TopImmediate(){
        // Example: scrollY 120 with movedMaxDis 600 animates by 480; state fields take final
        // values before the animation ends.
        mScroller.startScroll(0,getScrollY(),0,movedMaxDis-getScrollY());
        invalidate();
        movedDis = movedMaxDis;
        arriveTop = true;
    }

    /**
     * 滑动到底部（隐藏）
     */
    public void scroll2BottomImmediate(){
        // Animates back to scrollY 0, the collapsed position.
        mScroller.startScroll(0,getScrollY(),0,-getScrollY());
        postInvalidate();
        movedDis = 0;
        arriveTop = false;
    }
}

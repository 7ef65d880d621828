/*
 * Binds a task-list screen: a pull-to-refresh list, an empty-state view, a bottom edit bar with
 * select-all, delete and submit, an optional tips view and an uploaded-task filter panel. User
 * events from all of these go to one OnBaseTaskViewListener. setTaskViewListener must run before
 * any tap or refresh arrives, because every handler calls the listener without a null check. The
 * owner drives the display through setters: setListEditState shows the edit bar and turns pull
 * refresh off while editing, and setListState swaps between the list and the empty view. The
 * select-all state is cached in the tag of the select-all image.
 */
package com.tencent.easyearn.indoorbase.ui.tasklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.entity.TaskItem;
import com.tencent.easyearn.indoorbase.widget.CommonTipsView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskView<T extends TaskItem> {

    private RefreshListView mListView;
    //空页面：待提交时使用xml中的文字页面（根据taskState判断），
	// 其他情况使用带按钮跳转到地图的页面
    private View mEmptyView;
    private LinearLayout mBottomOperationView;
    private ImageView mSelectAllImage;
    private LinearLayout mSelectAllView;
    private Button mBtnDelete;
    private Button mBtnSubmit;
    private Context mContext;

    private UploadedTaskFilterView mUploadedTaskFilterView;
    private CommonTipsView mTipsView;

    /**
     * One handler serves all three edit-bar controls and dispatches by view id. The select-all
     * branch reports the state cached in the tag, which is the state the button showed before this
     * tap. setListEditState or setSelectAllBtnState must have set that tag first, or unboxing a
     * null tag throws.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.select_all_view){
            	//tag中缓存全选按钮当前的选择状态
                listener.onSelectAll((boolean)mSelectAllImage.getTag());
            }else if(viewId == R.id.delete){
                listener.onDelete();
            }else if(viewId == R.id.upload_select_task){
                listener.onSubmit();
            }
        }
    };

    private OnBaseTaskViewListener listener;

    /**
     * Every child view is looked up from the given root, so that root must contain all of these
     * ids. uiStatusData decides which empty view is used, whether the submit button shows, and
     * whether the tips view exists. The constructor ends by stamping the refresh time, so the pull
     * header has a time from the start.
     */
    public TaskView(View view , final TaskAdapter adapter,
		                    TaskListUIStatusData uiStatusData){
        mContext = view.getContext();
        mListView = (RefreshListView)view.findViewById(R.id.list_view);
        mListView.setAdapter(adapter);
	    //禁用上拉加载更多
        mListView.setPullLoadEnable(false);
	    //是否支持下拉刷新
	    mListView.setPullRefreshEnable(true);
	    // Both callbacks forward straight to the listener. Load-more starts disabled here, and
	    // only setPullLoadEnable turns it on.
	    mListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}
		});
	    // Example: tapping adapter position 3 reports index 2 to the listener.
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		    @Override
		    public void onItemClick(AdapterView<?> adapterView, View view,
				                           int position, long id) {
			    //因为header
			    listener.onListItemClick(position - 1);
		    }
	    });
        mBottomOperationView = (LinearLayout) view.findViewById(R.id.bottom_operation_view);
        mSelectAllImage = (ImageView) view.findViewById(R.id.select);
        mSelectAllView = (LinearLayout) view.findViewById(R.id.select_all_view);
        mSelectAllView.setOnClickListener(onClickListener);
        mBtnDelete = (Button)view.findViewById(R.id.delete);
        mBtnDelete.setOnClickListener(onClickListener);
        mBtnSubmit = (Button)view.findViewById(R.id.upload_select_task);
        mBtnSubmit.setOnClickListener(onClickListener);
      	//待提交使用自身xml的文字显示
        if(uiStatusData.taskState == 0){
	        mEmptyView = view.findViewById(R.id.data_empty_text);
        }else{
	        //其他带跳转的使用PoiWaitSendEmptyView
	        mEmptyView = view.findViewById(R.id.empty_view);
	        ((PoiWaitSendEmptyView)mEmptyView).setCollectOnClickListener(new View.OnClickListener()
	        {
		        @Override
		        public void onClick(View v)
		        {
			        listener.toTaskMap();
		        }
	        });
        }
        // The filter panel is built from the same root, so its ids must also be in this layout.
        mUploadedTaskFilterView = new UploadedTaskFilterView(view);
	    //根据配置决定编辑时是否显示提交按钮
        mBtnSubmit.setVisibility(uiStatusData.showUploadBtnOnEdit?View.VISIBLE:View.GONE);

	    // When no key is given, mTipsView stays null; showTipsView and hideTipsView check for
	    // that.
	    if( !TextUtils.isEmpty(uiStatusData.tipsKey)){
		    //文字提示信息由配置提供
		    mTipsView = (CommonTipsView)view.findViewById(R.id.tip_layout);
		    mTipsView.initView(uiStatusData.tipsKey, uiStatusData.tipsValue);
	    }
	    updateRefreshTime();
    }

    /**
     * Keeps the image and the tag in step, because the tag is what the next select-all tap
     * reports.
     */
    public void setSelectAllBtnState(boolean isAll){
        mSelectAllImage.setImageResource(isAll?R.drawable.select_chechbox_checked:R.drawable.unselect_chechbox);
	    //tag中缓存的按钮的状态标示为左图片的状态值
        mSelectAllImage.setTag(Boolean.valueOf(isAll));
    }

    /**
     * Only the backgrounds change. In the disabled state both buttons use the gray selector, and
     * their click listeners stay attached.
     */
    public void setBottomOperationBtnState(boolean isEnable){
        if(isEnable){
            mBtnDelete.setBackground(mContext.getResources().getDrawable(R.drawable.btn_blue_delete_selector));
            mBtnSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.btn_orange_selector));
        }else{
            mBtnDelete.setBackground(mContext.getResources().getDrawable(R.drawable.btn_gray_delete_selector));
            mBtnSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.btn_gray_delete_selector));
        }
    }

    /**
     * Entering edit mode resets select-all to unchecked in both the image and the tag, and turns
     * pull refresh off. Leaving edit mode does not touch the tag.
     */
    public void setListEditState(boolean isEdit){
        if(isEdit){
            mBottomOperationView.setVisibility(View.VISIBLE);
            mSelectAllImage.setImageResource(R.drawable.unselect_chechbox);
	        //tag的缓存的声明是否是全选
            mSelectAllImage.setTag(Boolean.valueOf(false));
		    mListView.setPullRefreshEnable(false);
        }else{
            mBottomOperationView.setVisibility(View.GONE);
		    //退出编辑就恢复下拉刷新
		    mListView.setPullRefreshEnable(true);
        }
    }

	public void setPullLoadEnable(boolean isEnable){
		mListView.setPullLoadEnable(isEnable);
	}

    /**
     * Stops both the refresh and load-more indicators, whichever of them was running.
     */
    public void setListLoadingStopState(){
        mListView.stopRefresh();
		mListView.stopLoadMore();
    }

    /**
     * An empty list also hides the edit bar. A non-empty list does not show the edit bar again;
     * that is left to setListEditState.
     */
    public void setListState(boolean isEmpty){
        if(isEmpty){
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mBottomOperationView.setVisibility(View.GONE);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

	public void showTipsView(){
		if(mTipsView != null){
			mTipsView.showTipsIfNeeded();
		}
	}

	public void hideTipsView(){
		if(mTipsView != null){
			mTipsView.setVisibility(View.GONE);
		}
	}

	/**
	 * The pattern gives year, month and day with Chinese unit characters, then 24-hour time. A new
	 * formatter is built on each call.
	 */
	public void updateRefreshTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String date = formatter.format(new Date(System.currentTimeMillis()));
		mListView.setRefreshTime(date);
	}

	public void updateLoadTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String date = formatter.format(new Date(System.currentTimeMillis()));
		mListView.setLoadTime(date);
	}

	/**
	 * Only stores the flag. The appeal bar's visibility changes on the next filter tap, not now.
	 */
	public void setShowAppealView(boolean isShow)
	{
		mUploadedTaskFilterView.setShowAppealView(isShow);
	}

	public void showOrHideFilterView(boolean isShow){
		mUploadedTaskFilterView.showOrHideFilterView(isShow);
	}

	public void setUploadedTaskFilterListener(UploadedTaskFilterView.OnFilterClickListener onFilterClickListener){
		mUploadedTaskFilterView.setOnFilterClickListener(onFilterClickListener);
	}

	public void setTaskViewListener(OnBaseTaskViewListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks from the list, the edit bar and the empty view's button. All of them run on the
     * click or refresh paths set up in the constructor.
     */
    public interface OnBaseTaskViewListener{
        void onListItemClick(int position);
        void onSelectAll(boolean isSelected);
        void onDelete();
        void onSubmit();
	    void toTaskMap();
	    void onRefresh();
	    void onLoadMore();
    }

}

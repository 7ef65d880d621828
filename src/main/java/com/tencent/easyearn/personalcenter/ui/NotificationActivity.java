/*
 * Shows the user's notification list with pull-to-refresh and load-more paging, a delete mode with
 * multi-selection, and a detail screen opened on tap. Every server call goes through one
 * AppRetrieveData runner and the shared callback: request 53 fetches a page, 54 marks one message
 * read and 55 deletes a set of ids, and only 53's response is parsed and applied to the list. Page
 * numbers come from ListPageManager, whose stored list the adapter displays after each fetch.
 * Selection is kept twice, as a flag on each MessageItem and in mSelectedList, and each handler
 * updates both. setActivityViewMode switches the title button, bottom bar, pull gestures and
 * checkboxes between the two modes.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.logic.TimeTransferUtil;
import com.tencent.easyearn.personalcenter.model.MessageItem;
import com.tencent.easyearn.personalcenter.ui.component.CustomCheckBox;

import iShare.rsqUserMsg;
import iShare.userMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationActivity extends BaseActivity {
	
	private RefreshListView mListView;
    private MessageListAdapter mAdapter;
    
    /**
     * getRequestPageNum gives the page to ask for, for either a refresh or a load-more. refresh
     * receives the adapter's current list and the new page, and getListContent returns the list
     * the adapter shows next.
     */
    private final ListPageManager<MessageItem> mPageManager = new ListPageManager<MessageItem>();
    
    private Context mContext;
    
    /**
     * The single switch between browsing and selecting: it gates the reload in onResume and
     * decides what a row tap does.
     */
    private boolean mInDeleteMode = false;
    
    private TextView mRightBtn;
    
    private LinearLayout mDeleteContainer;
    private TextView mDeleteBtn;
    private CustomCheckBox mChooseAllBtn;
    private ImageView ivShadow;
    /**
     * Items picked for deletion, kept in step with each item's isSelected flag.
     */
    private final List<MessageItem> mSelectedList = new ArrayList<MessageItem>();    
    private NodataView mNodataView;
    private AppRetrieveData mGetFromNetwork;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_message_main_view);
        mContext = this;
        
        initTitle();
        initView();
        initListView();
        initNodataView();
        // Runs last because it issues the first fetch, and that fetch's callback touches the list,
        // the title button and the no-data view set up above.
        initNetwork();
	}
	
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume outside delete mode, including the return from the detail
        // screen, so read states come back fresh from the server.
        if (mInDeleteMode) {
            return;
        }
        final int requestPage = mPageManager
                .getRequestPageNum(ListPageManager.ListOperateType.REFRESH);

        refreshData(requestPage);
    }
	
	private void initTitle() {		
		TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.notification_center);

        mRightBtn = (TextView) findViewById(R.id.rightBtn);
        mRightBtn.setText(R.string.msg_delete);
        // Stays hidden until a fetch returns a non-empty page, so delete mode can't be entered
        // before any message has loaded.
        mRightBtn.setVisibility(View.GONE);

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// When opened from a notification, sends a BackToMap broadcast with
            	// SwitchToPersonal set and calls ActivityHelper.exitAll before this screen
            	// finishes.
            	if(getIntent().getBooleanExtra("isFromNotification", false)) {
            			Intent intent = new Intent();
            			intent.setAction("BackToMap");
            			intent.putExtra("SwitchToPersonal", true);
            			sendBroadcast(intent);
            			ActivityHelper.exitAll();
            		}
            	finish();
            }
        });
        
        mRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The same button enters and leaves delete mode; setActivityViewMode swaps its
			    // label.
			    mInDeleteMode = !mInDeleteMode;
			    setActivityViewMode(mInDeleteMode);
			}
		});
	}
	
	

	/**
	 * Pull gestures are off in delete mode, so no pull can start a fetch that replaces the list
	 * while items are selected. Leaving the mode also unticks select-all and clears every item's
	 * flag through cancelCheck, so no selection carries into the next delete mode.
	 */
	private void setActivityViewMode(final boolean deleteMode) {
		if (deleteMode) {
	        mRightBtn.setText(R.string.msg_cancel);
	        mDeleteContainer.setVisibility(View.VISIBLE);
	        
	        mListView.setPullLoadEnable(false);
	        mListView.setPullRefreshEnable(false);
	        
	        // Only the list is cleared here; item flags were cleared when the previous delete mode
	        // ended, and fetched items start unselected.
	        mSelectedList.clear();
            mAdapter.setCheckBoxVisiable(View.VISIBLE);
	        mAdapter.notifyDataSetChanged();
		} else {
		    mRightBtn.setText(R.string.msg_delete);
	        mDeleteContainer.setVisibility(View.GONE);
	        
	        mListView.setPullLoadEnable(true);
	        mListView.setPullRefreshEnable(true);
	        
	        mChooseAllBtn.setSelect(false);
	        
	        mSelectedList.clear();
            mAdapter.setCheckBoxVisiable(View.GONE);
            mAdapter.cancelCheck();
	        mAdapter.notifyDataSetChanged();
		}
	}
	
    private void initView() {
    	mDeleteContainer = (LinearLayout) findViewById(R.id.ll_delete_container);
    	 ivShadow = (ImageView) findViewById(R.id.iv_shadow);
        mChooseAllBtn = (CustomCheckBox) findViewById(R.id.tv_choose_all);
        mDeleteBtn = (TextView) findViewById(R.id.tv_choose_delete);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selected items are removed from the adapter's list before any server call, and
				// their ids are collected; with nothing selected, a toast is shown and delete mode
				// stays on.
				ArrayList<String> list = new ArrayList<String>();
        		for (MessageItem item: mSelectedList) {
	                mAdapter.getContent().remove(item);
	                list.add(item.getId());
        		}
        		if (list.size() == 0) {
        			ToastUtil.toastStr("请选择需要删除的消息", Toast.LENGTH_SHORT);
        			return;
        		}
                mSelectedList.clear(); 
                // The callback parses nothing for request 55, so the local removal above is all
                // the user sees of the delete.
                deleteMessageList(list);
	            mAdapter.setCheckBoxVisiable(View.GONE);
            	mAdapter.notifyDataSetChanged();
                mInDeleteMode = false;
                setActivityViewMode(mInDeleteMode);
			}
		});
        mChooseAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the box, then sets or clears every item's flag and adds it to or removes
				// it from mSelectedList. The contains check keeps duplicates out: with three rows
				// and one already selected, ticking adds only the other two.
				mChooseAllBtn.setSelect(!mChooseAllBtn.isSelected());
				
				if (mChooseAllBtn.isSelected()) {
					for (int i=0; i<mAdapter.getCount(); i++) {
						mAdapter.getItem(i).setIsSelected(true);
						if (!mSelectedList.contains(mAdapter.getItem(i))) {
							mSelectedList.add(mAdapter.getItem(i));
						}
					}
				} else {
					for (int i=0; i<mAdapter.getCount(); i++) {
						mAdapter.getItem(i).setIsSelected(false);
						mSelectedList.remove(mAdapter.getItem(i));
					}
				}
				mAdapter.notifyDataSetChanged();
				updateUploadAllBtnStatus();
			}
		});
       
        ((TextView) findViewById(R.id.select_all_text)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label beside the box runs the same toggle, so tapping the text acts like
				// tapping the box.
				mChooseAllBtn.setSelect(!mChooseAllBtn.isSelected());
				if (mChooseAllBtn.isSelected()) {
					for (int i=0; i<mAdapter.getCount(); i++) {
						mAdapter.getItem(i).setIsSelected(true);
						if (!mSelectedList.contains(mAdapter.getItem(i))) {
							mSelectedList.add(mAdapter.getItem(i));
						}
					}
				} else {
					for (int i=0; i<mAdapter.getCount(); i++) {
						mAdapter.getItem(i).setIsSelected(false);
						mSelectedList.remove(mAdapter.getItem(i));
					}
				}
				mAdapter.notifyDataSetChanged();
				updateUploadAllBtnStatus();
			}
		});

    }
    
    private void initListView() {
    	mListView = (RefreshListView) findViewById(R.id.lv_recent_contact);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
       
        mAdapter = new MessageListAdapter(this);
        mListView.setAdapter(mAdapter);
        
        mListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy年MM月dd日 HH:mm:ss");
                String refreshTime = format.format(new Date(System
                        .currentTimeMillis()));
                mListView.setRefreshTime(refreshTime);

                // REFRESH and LOAD_MORE ask the page manager for different page numbers, but both
                // send the same request 53 through refreshData.
                int requestPage = mPageManager.getRequestPageNum(ListPageManager.ListOperateType.REFRESH);
                refreshData(requestPage);
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy年MM月dd日 HH:mm:ss");
                String refreshTime = format.format(new Date(System
                        .currentTimeMillis()));
                mListView.setLoadTime(refreshTime);

                int requestPage = mPageManager.getRequestPageNum(ListPageManager.ListOperateType.LOAD_MORE);
                refreshData(requestPage);
            }

        });
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                position --;
                if (!mInDeleteMode) {
                	// Outside delete mode, the item opens in NotiContentActivity under request
                	// code 2 and request 54 marks it read on the server. The local read flag
                	// changes only when onActivityResult runs.
                	Intent mIntent = new Intent();
			        mIntent.putExtra("nitification_info", mAdapter.getItem(position));
			        mIntent.setClass(mContext, NotiContentActivity.class);
			        startActivityForResult(mIntent, 2);
                    setOneMessageReaded(mAdapter.getItem(position).getId());
                } else {
                    // In delete mode, a tap flips the item's flag and adds it to or removes it
                    // from mSelectedList to match.
                    boolean isSelected = mAdapter.getItem(position).isSelected();
                    if (!isSelected) {
                        mSelectedList.add(mAdapter.getItem(position));
                        
                    } else {
                        mSelectedList.remove(mAdapter.getItem(position));
                    }
                    mAdapter.getItem(position).setIsSelected(!isSelected);
                    mAdapter.notifyDataSetChanged();
                }
                // Runs in both modes, so the select-all box and the delete button's colour stay
                // current after every tap.
                updateUploadAllBtnStatus();
            }
        });
        
        /**
         * 滚动时判断listView是否显示在最顶端，若不是，显示阴影图片;否则，隐藏图片.
         */
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
        	
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//Nothing to do.
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				if (firstVisibleItem != 0) {
					ivShadow.setVisibility(View.VISIBLE);
				} else {
					ivShadow.setVisibility(View.GONE);
				}
			}
		});
    }
    
    private void initNodataView() {
    	mNodataView = (NodataView) findViewById(R.id.message_no_data_view);
    	mNodataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty or error view builds a new AppRetrieveData and asks for the
				// refresh page again.
				initNetwork();
			}
		});
    }
       
    private void initNetwork() {
    	mGetFromNetwork = new AppRetrieveData(mContext);
    	refreshData(mPageManager.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
    }
    
    /**
     * Sends request 53 with the page number and the fixed page size; the reply arrives in
     * callback.execute.
     */
    private void refreshData(final int pageNum) {
    	final Bundle bundle = new Bundle();
        bundle.putInt("page_num", pageNum);
        bundle.putInt("item_in_a_page", Constants.LIST_ITEM_IN_PAGE);
        
        mGetFromNetwork.initTask(53, callback, bundle);
		
    }
    
    private void setOneMessageReaded(String id) {
    	ArrayList<String> list = new ArrayList<String>();
    	list.add(id);
    	final Bundle bundle = new Bundle();
        bundle.putStringArrayList("notification_id", list);
        mGetFromNetwork.initTask(54, callback, bundle);
    }
    
	private void deleteMessageList(ArrayList list) {
		final Bundle bundle = new Bundle();
        bundle.putStringArrayList("notification_id", list);
		mGetFromNetwork.initTask(55, callback, bundle);
    }
		
    private final CBOfNetworkOperation callback = new CBOfNetworkOperation(){
	    // Set by parseJCEStruct for request 53 and read by execute for request 53, which relies on
	    // a successful parse having filled it.
	    private rsqUserMsg rMessage;
		@Override
		public Boolean parseJCEStruct(UniPacket uniPacket, int type) {
            if (uniPacket == null) {
                return false;
            }

            // A null packet or a nonzero result code reports failure; types other than 53 need
            // only this check.
            final int result = uniPacket.get("");
            if (result != 0) {
                return false;
            }

            switch (type) {
            case 53:
                rMessage = uniPacket.get("respond");
                break;
            default:
                break;
            }

            return true;
        }

        @Override
        public void execute(boolean isSuccess, int requestId) {

            // Every reply first hides the no-data view and stops both pull indicators, even when
            // it failed.
            mNodataView.setVisibility(View.GONE);
        	mListView.stopRefresh();
            mListView.stopLoadMore();
        	if (!isSuccess) {
        		ToastUtil.toastStr("获取消息失败", Toast.LENGTH_SHORT);
        		return;
        	}
        	switch (requestId) {
        	case 53:
            	List<userMsg> mLists = rMessage.getMsglist();
            	ArrayList<MessageItem> mItems = new ArrayList<MessageItem>();
            	// Each server message becomes an unselected MessageItem. Its state becomes the
            	// wait-to-read value the adapter uses for text colour, and dataChange rewrites its
            	// time.
            	for (int i=0; i<mLists.size(); i++) {
            		MessageItem item = new MessageItem();
            		item.setTitle(mLists.get(i).getTitle());
            		item.setWaitToRead(mLists.get(i).getState());
            		item.setId(mLists.get(i).getMsgid());		
            		item.setTime(dataChange(mLists.get(i).getTime()));
            		item.setContent(mLists.get(i).getContent());
            		item.setType(mLists.get(i).getType());
            		item.setIsSelected(false);
            		mItems.add(item);
            	}
            	// After the merge, the adapter is pointed at the page manager's list rather than
            	// the list it held before.
            	mPageManager.refresh(mAdapter.getContent(), mItems);

                mAdapter.setContent(mPageManager.getListContent());
                mAdapter.notifyDataSetChanged();
                
                // A non-empty page shows the delete button. An empty page on an empty list shows
                // the empty view. An empty page after items were already loaded shows only a
                // toast.
                if (mLists.size() != 0) {
                	mRightBtn.setVisibility(View.VISIBLE);
                } else if (mAdapter.getCount() == 0) {
                		mNodataView.setVisibility(View.VISIBLE);
                		mNodataView.showView(NodataView.TYPE.DATA_EMPTY);
                } else {
                    ToastUtil.toastStr(NotificationActivity.this.getResources()
                            .getString(R.string.no_more_infor), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
            } 
        	
        }

		@Override
		public void onNetworkFailure(int type) {
		    // After a network failure, the no-data view becomes visible; its click listener calls
		    // initNetwork to retry.
		    ToastUtil.toastStr(NotificationActivity.this.getResources()
		            .getString(R.string.network_fail), Toast.LENGTH_SHORT);
            mListView.stopRefresh();
            mListView.stopLoadMore();
            
            mNodataView.setVisibility(View.VISIBLE);
            mNodataView.showNodataView();
    	}

		@Override
		public Bundle getExtra() {
			
			return null;
		}
    	
    };
    
    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and rewrites it through TimeTransferUtil for today or
     * for earlier days, or as 昨天 for any time yesterday. Any parse failure returns the input
     * unchanged.
     */
    private String dataChange(String dateStr) {
    	try{
    		Date nowTime = new Date();
    		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        	Date time = sdf.parse(dateStr);  
        	if (TimeTransferUtil.isToday(time)) {
        		dateStr = TimeTransferUtil.changeToToday(time);       	
        	} else if (TimeTransferUtil.isYesterday(time)) {
        		dateStr = "昨天";
        	} else {
        		dateStr = TimeTransferUtil.changeToBefore(time);
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return dateStr;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the detail screen, which returns msg_id from its finish. The matching
        // item gets wait-to-read 0 so its row is drawn dimmed, whatever the result code.
        switch (requestCode) {
        case 2:
            String id = data.getStringExtra("msg_id");
            for (int i=0; i<mAdapter.getContent().size(); i++) {
            	if(mAdapter.getContent().get(i).getId().equals(id)) {
            		mAdapter.getContent().get(i).setWaitToRead(0);
            		break;
            	}
            }
            mAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
    
    /**
     * Scans a copy of the adapter's list. Select-all is ticked only when every item is selected,
     * which also holds on an empty list because isSelectedAll starts true. The delete button turns
     * blue when at least one item is selected.
     */
    public void updateUploadAllBtnStatus() {

        boolean isSelectedAll = true;
        boolean isSelectedAny = false;

        List<MessageItem> contentCopy = new ArrayList<MessageItem>();
        contentCopy.addAll(mAdapter.getContent());

        for (MessageItem messageItem : contentCopy) {
        	if (!messageItem.isSelected()) {
        		isSelectedAll = false;
        	}
            if (messageItem.isSelected()) {
                isSelectedAny = true;                
            }
        }
        mChooseAllBtn.setSelect(isSelectedAll);

        mDeleteBtn.setBackgroundResource(isSelectedAny ? R.drawable.btn_blue_selector
                : R.drawable.btn_gray_selector);
    }
	
}

/*
 * Shows the user's accepted street tasks as a paged list. The user can open a task, select tasks
 * in edit mode to unlock them, or clear every overtime task at once. Orders come from
 * StreetTaskListModel into handleOrderList, which rebuilds the shared tasks list that BaseTaskView
 * renders. Both delete paths pass through a confirm dialog that sets deleteMode before calling
 * unlockTasks. The unlock success callback reads deleteMode to decide which items to drop locally,
 * then leaves edit mode and removes the orders' stored pictures.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist;

import com.tencent.easyearn.common.logic.ContextHolder;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskFragment;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskListModel;
import com.tencent.easyearn.scanstreet.ui.packtask.PackTaskSelectStreetActivity;
import com.tencent.easyearn.scanstreet.ui.streettask.receive.StreetTaskReceiveActivity;
import com.tencent.easyearn.scanstreet.ui.tasklist.adapter.ScanStreeAcceptTaskAdapter;

import ralsaRix.roadrspTaskUnLockList;
import ralsaRix.roadrsqUserOrderList;

import java.util.ArrayList;
import java.util.List;

public class ScanStreetAcceptTaskFragment extends BaseTaskFragment<StreetTaskItem>{

	private StreetTaskListModel model;
	/**
	 * The one list behind the view. Page 0 replaces its contents and later pages append to it. Its
	 * size gives the next page number, and its last item gives the paging cursor.
	 */
	private ArrayList<StreetTaskItem> tasks = new ArrayList<>();
	
	/*
	 * 删除类型  0 选择删除    1 过期删除
	 * 过期删除或者选择删除任务后, 先将取消选择模式, 使用deleteMode,判断是哪种方式删除
	 */
	private int deleteMode = 0;
	
	/**
	 * Handles every BaseTaskView event for this fragment. It takes effect only after refreshData
	 * attaches it.
	 */
	private BaseTaskView.OnBaseTaskViewListener taskViewListener = new BaseTaskView.OnBaseTaskViewListener() {
		
		@Override
		public void onDelete() {
			showDeleteDialog();
		}
		
		@Override
		public void onUpload() {
			
		}
		
		@Override
		public void onCollect() {
            moduleProxy.switch2TaskMapFrag();
        }
		
		@Override
		public void onLoadMore() {
		    // The page index comes from the number of items already held. For example, with 60
		    // tasks loaded the next request is page 2 of 30.
		    loadTasks(tasks.size() / 30, 30);
		}
		
		@Override
		public void onItemClick(int position) {
		    // Only items of category 0 whose order is not overtime react to a tap. Taps on any
		    // other item are ignored.
		    if (tasks.get(position).getCategory() == 0 && tasks.get(position).getOrder().getIsovertime() ==0) {
                StreetTaskItem task = tasks.get(position);
                if (taskView.editMode) {  //编辑模式下的点击
                    task.selectStatusConverse();
                    taskView.notifyDataChanged();
                    // Delete stays enabled while at least one valid task is selected. Select-all
                    // is checked only when every valid selectable task is selected.
                    int num = model.selectedValidTasks(tasks).size();
                    taskView.updateButtons(num > 0 ? true : false);
                    taskView.setSelectAll(model.isAllValidSelectable(tasks));
                } else { //非编辑模式下的点击
                    String orderId = task.getOrder().getOrderid();
                    Intent intent = new Intent();
                    // Type 3 opens the pack street selection screen and type 2 opens the task
                    // receive screen. Both pass the order id, but under different extra keys.
                    if (task.getTaskType() == 3) {
                        intent.setClass(ContextHolder.getAppContext(), PackTaskSelectStreetActivity.class);
                        intent.putExtra("EXTRAKEY_PACKTASK_INFO", orderId);
                    } else if (task.getTaskType() == 2) {
                        intent.setClass(ContextHolder.getAppContext(), StreetTaskReceiveActivity.class);
                        intent.putExtra("KEY_TASKID_FROM_LIST", orderId);
                    }
                    getActivity().startActivity(intent);
                }
            }
		}
		
		@Override
		public void onRefresh() {
		    loadTasks(0, 30);
		}
	};
	
	private void loadTasks(int page, int num) {
	    // Page 0 sends an empty upload time. Later pages send the upload_time of the last held
	    // item as a cursor, so tasks must be non-empty whenever page is above 0.
	    String uploadTime = page == 0? "" : tasks.get(tasks.size() - 1).getOrder().upload_time;
		model.loadUserOrderList(1, 0, page, num, uploadTime, new NetHandler<roadrsqUserOrderList>() {
            
            @Override
            public void onSuccess(roadrsqUserOrderList result) {
                // 错误信息提示
                if (result.getRspMsg() != null && !TextUtils.isEmpty(result.getRspMsg().getMsg())) {
                    ToastUtil.show(result.getRspMsg().getMsg());
                    return;
                }
                if (result.getVorderlist() != null) {
                    handleOrderList(page, result);
                }
            }
            
            @Override
            public void onFailure(String msg) {
            	taskView.finishRefresh();
            	ToastUtil.show(msg);
            }
            
            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        });
	}
	
	
	/**
	 * Converts the received orders, merges them into tasks and hands the result to the view,
	 * together with the number of overtime tasks.
	 */
	private void handleOrderList(int page, roadrsqUserOrderList result) {

        List<StreetTaskItem> items = model.buildTaskItems(result.getVorderlist(), false);
        if (page == 0) {
            tasks.clear();
            tasks.addAll(items);
        } else {
            tasks.addAll(items);
        }

        // A page shorter than 30 means there is nothing more to load. A page of exactly 30 keeps
        // load-more enabled, even if that page was the last one.
        if (items.size() < 30) {
          taskView.setPullLoadEnabled(false);
        } else {
          taskView.setPullLoadEnabled(true);
        }
    
        // The divider is placed after the merge, so it is based on the whole list and not only on
        // the new page.
        model.insertOvertimeDivider(tasks);
        taskView.setItems(tasks, model.filterOvertimeTasks(tasks).size());
	}

	
	/**
	 * deleteMode is read when the server answers, not when this method is called. Both dialogs set
	 * it just before calling here.
	 */
	private void unlockTasks(final ArrayList<StreetTaskItem> selectedTasks) {
        model.unlockTasks(selectedTasks, new NetHandler<roadrspTaskUnLockList>() {
            @Override
            public void onSuccess(roadrspTaskUnLockList result) {
                if (deleteMode == 0) {
                    model.removeSelectedTasks(tasks);
                }else if (deleteMode == 1) {
                    model.removeOvertimeTasks(tasks);
                }
                taskView.setEditMode(false);
                taskView.notifyDataChanged();
                moduleProxy.setMyTaskInEditMode(false);
                // Local pictures are deleted only after the server has confirmed the unlock. On
                // failure they stay, as does the list.
                StreetPictureOperator.removeOrdersPictures(model.collectItemOrderIds(selectedTasks));
            }
            
            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
            
            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
	}

    private void showDeleteExpiredDialog() {
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.delete_expire_task_confirm));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMode = 1;
                // Passes every overtime task in the list, whether or not it is selected.
                ArrayList<StreetTaskItem> overTimeTasks = model.filterOvertimeTasks(tasks);
                unlockTasks(overTimeTasks);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

	private void showDeleteDialog() {
		final ArrayList<StreetTaskItem> selectedTasks = model.selectedValidTasks(tasks);
		// With nothing selected, an attached fragment only shows a toast. Otherwise a dialog asks
		// the user to confirm the selected count.
		if (selectedTasks.size() == 0 && isAdded()) {
			Toast.makeText(getActivity(), getResources().getString(R.string.poi_none_select), Toast.LENGTH_SHORT).show();
		} else {
			// The number of selected tasks is inserted into the confirmation text as a string.
			final CommonDialog dialog = new CommonDialog(getActivity(), String.format(getActivity().getString(R.string.delete_task_confirm_new), "" + selectedTasks.size()));
			dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
			dialog.setButtonListeners(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteMode = 0;
					BeaconReporter.report(ScanStreetBury.MyTask.street10Item1);
					unlockTasks(selectedTasks);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	@Override
	protected void initViews(View root) {
		taskView = new BaseTaskView<>(getActivity(), root, this);
		taskView.setUploadVisible(false);
		ScanStreeAcceptTaskAdapter adapter = new ScanStreeAcceptTaskAdapter(getActivity());
		taskView.setAdapter(adapter);
        // The adapter's clear action starts the expired-task deletion path. The delete button
        // starts the selection path.
        adapter.setOnClearClickListener(new ScanStreeAcceptTaskAdapter.onClearClickListener() {
            @Override
            public void onClear() {
                showDeleteExpiredDialog();
            }
        });
		notifyModule(View.VISIBLE);
	}

	@Override
	public void setEditMode(boolean visible) {
		// If there is no valid task to select, edit mode is refused and the module is told that My
		// Task is not in edit mode.
		if (!model.hasValidTask(tasks)) {
			moduleProxy.setMyTaskInEditMode(false);
		} else {
		    super.setEditMode(visible);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.poi_fragment_base_task_list;
	}

	@Override
	protected void prepareViews() {
	    // loadTasks, the listener and setEditMode all use model, so it has to exist before
	    // loadData or any view event runs.
	    model = new StreetTaskListModel(getActivity());
	}

	@Override
	protected void loadData() {
        loadTasks(0, 30);
	}

	@Override
	protected void refreshData() {
		taskView.setListener(taskViewListener);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BeaconReporter.report(ScanStreetBury.MyTask.street10);
	}

}

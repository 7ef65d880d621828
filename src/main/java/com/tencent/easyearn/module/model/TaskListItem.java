/*
 * Wraps one row of the task list, backed by either a walking-task record (regions_by_state_info)
 * or a driving-task record (OrderIncome.UserTaskInfo). Each constructor sets only one of them.
 * Getters try the walking record first, then the driving one. They fall back to an empty string, 0
 * or a fixed value when a field does not apply to that kind. State checks compare the walking
 * numeric state, or the ordinal of the driving PkgState, against thresholds, so they depend on the
 * enum's declaration order. The public fields hold client-side selection and upload state that
 * callers set directly.
 */
package com.tencent.easyearn.module.model;

import telbelio.OrderIncome;

import iShare.TaskTag;
import iShare.regions_by_state_info;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class TaskListItem implements Serializable {
	private regions_by_state_info walkTaskInfo = null;
	private OrderIncome.UserTaskInfo carTaskInfo = null;
	/**
	 * Both sizes start at -1 until set; with those defaults getProgress gives (-1*100)/-1 = 100.
	 */
	public double totalSize = -1;
	public double uploadedSize = -1;
	public boolean isSelect = false;// 编辑模式下是否选中
	public boolean isSelectMode = false; //是否是选择模式
	public boolean canUpload = false; //任务当前是否可上传
	/**
	 * Separate from getTaskCompletion, which reads the walking record and never looks at this
	 * field.
	 */
	public int taskCompletion = 100; //任务完善情况，默认为100
	public int mosaicState; //图片打码状态，0：未打码  1：打码中  2：打码完成

	
	/**
	 * Copied from the server state once, in the constructor; getServerState rereads the record, so
	 * the two can drift apart if this field is changed.
	 */
	public int taskLocalState;

	public regions_by_state_info getWalkTaskInfo() {
		return walkTaskInfo;
	}

	public OrderIncome.UserTaskInfo getCarTaskInfo() {
		return carTaskInfo;
	}

	public TaskListItem(regions_by_state_info walkTaskInfo) {
		super();
		this.walkTaskInfo = walkTaskInfo;
		// Dereferences the argument at once, so null throws NullPointerException; after
		// construction exactly one of the two records is non-null.
		taskLocalState = this.walkTaskInfo.getState();
	}

	public TaskListItem(OrderIncome.UserTaskInfo carTaskInfo) {
		super();
		this.carTaskInfo = carTaskInfo;
		
		// Stores the PkgState ordinal, matching getServerState's driving branch rather than the
		// walking numeric codes.
		taskLocalState = this.carTaskInfo.getBaseInfo().getState().ordinal();
		
	}

	public String getTaskID() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getRegion_id();
		} else if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getId();
		}
		return "";
	}

	public long getOrderId() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getOrderid();
		} else if (carTaskInfo != null) {
			return carTaskInfo.getOrderInfo().getOrderId();
		}
		return 0;
	}

	public long getZid() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getP_id();
		} else {
			return 0;
		}
	}

	public String getTaskName() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getRegion_name();
		} else if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getName();
		}
		return "";
	}

	// 我的任务列表中展示的id,除了展示也当前锁定的任务id
	public String getIDShowForList() {
		if (walkTaskInfo != null) {
			// Walking rows show p_id (the value getZid returns), not the region id that getTaskID
			// returns.
			return "" + walkTaskInfo.p_id;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getId();
		}
		return "";
	}

	public int getMainType() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getMain_type();
		} else if (carTaskInfo != null) {
			// Driving tasks always report main type 1; a row with neither record gives -1.
			return 1;
		}
		return -1;
	}

	// 1-街景 2-扫街 3-附加
	public int getRouteType() {
		if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getType();
		}
		return 1;
	}

	public int getServerState() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getState();
		} else if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getState().ordinal();
		}
		return 0;
	}

	// 审核中-1，审核未通过-2，待支付-4，已支付-5，其他-0
	public int getCheckState() {
		// The driving branch is checked first, and a null PkgState maps to 0. Example:
		// PKG_UPLOADFINISH gives 1, the same as PKG_CHECKING.
		if (carTaskInfo != null) {
			OrderIncome.PkgState state = carTaskInfo.getBaseInfo().getState();
			if (state == null) {
				return 0;
			}
			switch (state) {
			case PKG_CHECK_OK://audit pass ,should pay for the task
			case PKG_UNPAID:
				return 4;
			case PKG_CHECK_FAIL:
				return 2;
				
			case PKG_PAID:
				return 5;
				
			case PKG_CHECKING:
			case PKG_UPLOADFINISH:
				return 1;
			default:
				return 0;
				
			}
		}

		if (walkTaskInfo != null) {
			// Example: walking state 13 gives 4, the same as 12; any state outside 9 to 14, such
			// as 0, gives 0.
			switch (walkTaskInfo.getState()) {
			case 14://pay finish
				return 5;
			case 11://audit not pass
				return 2;
			// 未审核
			case 9:
			case 10:
				return 1;
			// 审核通过
			case 12:
			case 13://lock again
				return 4;
				
			default://in init state ,can lock ,can pre-visit
				return 0;
			}
		}
		return 0;
	}

	public boolean isTaskCommited() {
		if (carTaskInfo != null) {
			// Every PkgState declared at or after PKG_CHECKING counts as committed. Walking states
			// count from 10, so state 9 is not committed and 10 is.
			return carTaskInfo.getBaseInfo().getState().ordinal() < OrderIncome.PkgState.PKG_CHECKING
					.ordinal() ? false : true;
		} else if (walkTaskInfo != null) {
			return walkTaskInfo.getState() < 10 ? false : true;
		} else {
			return false;
		}
	}

	// 任务尚处于未上传状态
	public boolean isTaskNotCommitted() {
		// 10 审核中
		if (carTaskInfo != null) {
			// The exact complement of isTaskCommited, using the same PKG_CHECKING and 10
			// thresholds; with neither record, both methods return false.
			return carTaskInfo.getBaseInfo().getState().ordinal() >= OrderIncome.PkgState.PKG_CHECKING
					.ordinal() ? false : true;
		} else if (walkTaskInfo != null) {
			return walkTaskInfo.getState() >= 10 ? false : true;
		} else {
			return false;
		}
	}

	// 任务审核是否完成
	public boolean isTaskAuditFinish() {
		if (carTaskInfo != null) {
			// Finished means an ordinal at or past PKG_CHECK_OK, or a walking state of 11 or
			// above. State 11 maps to audit-not-passed in getCheckState, so a failed audit also
			// counts as finished.
			return carTaskInfo.getBaseInfo().getState().ordinal() < OrderIncome.PkgState.PKG_CHECK_OK
					.ordinal() ? false : true;
		} else if (walkTaskInfo != null) {
			return walkTaskInfo.getState() < 11 ? false : true;
		} else {
			return false;
		}
	}
	public boolean isPackTask (){
		if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getPackCategory() == OrderIncome.PkgCategory.PACK ? true : false;
		} else {
			return false;
		}
		
		
	}
	public boolean isExclusiveTask (){
		// Any positive value counts; 0 or a negative value means not exclusive.
		return getExclusive()>0?true:false;
		
	}
	public boolean isBountyTask (){
		return getBounty()>0?true:false;
		
	}
	public boolean isAwardTask (){
		// Only walking rows are scanned for tags: the first tag equal to REWARD_ACTIVITY returns
		// true, and a null tag list gives false.
		if (walkTaskInfo != null && walkTaskInfo.tags != null) {
			for (TaskTag tag : walkTaskInfo.tags) {
				if (tag.tag.equals("REWARD_ACTIVITY")) {
					return true;
				}
			}
		}
		return false;
	}
	public int getExclusive (){
		if (walkTaskInfo != null) {
			return walkTaskInfo.exclusive;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getExclusiveType();
		}
		return 0;
		
	}
	public int getBounty (){
		if (walkTaskInfo != null) {
			return 0;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getIsReward();
		}
		return 0;
		
	}
	public int getAward (){
		if (walkTaskInfo != null) {
			return 0;
		} else if (carTaskInfo != null) {
		}
		return 0;
		
	}
	public double getBonusPrice() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.bonus_price;
		} else {
			return 0.0;
		}
	}

	public double getPrice() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.region_price;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getPrice();
		}
		return 0.0;
	}

	// 获取基础价格
	public double getEmptyPrice() {
		if (carTaskInfo != null) {
			return carTaskInfo.getOrderInfo().getEmptyPrice();
		} else {
			return 0;
		}
	}

	// 基础费用审核通过价格
	public double getCheckedEmptyPrice() {
		if (carTaskInfo != null) {
			return carTaskInfo.getSettleInfo().getEmptyCheckPrice();
		} else {
			return 0;
		}
	}

	// 是否为加急驾车任务
	public boolean isCarTaskUrgentTask() {
		if (carTaskInfo != null) {
			int routeType = carTaskInfo.getBaseInfo().getType();
			// Needs a positive task level and route type 1 or 4; walking rows are never urgent.
			if (carTaskInfo.getBaseInfo().getTaskLevel()>0 && (routeType == 1 || routeType == 4)){
				return true;
			}
		}
		return false;
	}
	
	// 当前任务时效系数
	public double getCurrentPrice() {
		if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getCurrentPrice();
		} else {
			return 0;
		}
	}

	// 路线类型为1或4的驾车任务
	public boolean isCarEmptyPriceTask() {
		if (carTaskInfo != null) {
			int routeType = carTaskInfo.getBaseInfo().getType();
			return routeType == 1 || routeType == 4 ? true : false;
		}
		return false;
	}
	public double getCheckedPrice() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.get_price;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getSettleInfo().getCheckPrice();
		}
		return 0.0;
	}

	public String getDeadTime() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.region_deadtime;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getOrderInfo().getExpiredTime();
		}
		return "";
	}

	public double getDistance() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.distance;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getBaseInfo().getDistance();
		}
		return 0;
	}

	public String getUploadTime() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getUpload_time();
		} else if (carTaskInfo != null) {
			return carTaskInfo.getSettleInfo().getUploadTime();
		}
		return "";
	}

	public String getFinishTime() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getUpload_time();
		} else if (carTaskInfo != null) {
			return carTaskInfo.getSettleInfo().getFinishTime();
		}
		return "";
	}

	public String getCheckReason() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.check_description;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getSettleInfo().getCheckDescription();
		}
		return "";
	}

	public int getProgress() {
		// Truncated integer percentage; a zero total returns 0 instead of dividing. Example: 512
		// uploaded of 2048 gives 25.
		return totalSize == 0 ? 0 : (int) (uploadedSize * 100 / totalSize);
	}

	public String getProgressShow() {
		DecimalFormat format = new DecimalFormat("0.00");
		// Example: uploadedSize 512 and totalSize 2048 format as 0.50 and 2.00; the replace drops
		// .00, so the text reads 0.50M/2M.
		double sizeU = (double) uploadedSize / (double) 1024;
		double sizeT = (float)totalSize / (double) 1024;
		return format.format(sizeU).replace(".00", "") + "M" + "/"
				+ format.format(sizeT).replace(".00", "") + "M";
	}
	public String getTotalSizeShow() {
		DecimalFormat format = new DecimalFormat("0.00");
		double sizeU = (float)totalSize / (double) 1024;
		return format.format(sizeU).replace(".00", "") + "M";
	}

	public boolean isTaskExpired() {
		if (walkTaskInfo != null) {
			return walkTaskInfo.getRegion_expired() == 1 ? true : false;
		} else if (carTaskInfo != null) {
			return carTaskInfo.getSettleInfo().getExpired() == 1 ? true : false;
		}
		return false;

	}

	public boolean isCanPreview() {
		// Walking rows use their upload time as the finish time; an empty value allows preview.
		if (getFinishTime().equals("")) {
			return true;
		}
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// parse with a ParsePosition returns null on unreadable text instead of throwing, so
			// getTime throws NullPointerException, which the catch turns into true.
			long time = formatter.parse(getFinishTime(), pos).getTime();
			// The long cast keeps 365 days in milliseconds (31,536,000,000) from overflowing int;
			// only finish times older than that block preview.
			if (time < System.currentTimeMillis()
					- ((long) 365 * 24 * 60 * 60 * 1000)) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	//获取任务完善程度 0-100
	public int getTaskCompletion() {
		if (null != walkTaskInfo) {
			// Driving rows always report 100.
			return walkTaskInfo.getTask_completion();
		}
		return 100;
	}
	
	public boolean isWalkTask() {
		if (null != walkTaskInfo) {
			return true;
		}
		return false;
	}
	
	public boolean isCarTask() {
		if (null != carTaskInfo) {
			return true;
		}
		return false;
	}
}

/*
 * Integer codes and display-label lookups for task fields. The block helpers read the first
 * element of a sub-type or photo list. They map codes either to fixed labels or to descriptions
 * from the configured attribute list, and return "--" or -1 when no value applies. The other
 * nested classes only hold constants.
 */
package com.tencent.routebase.tasktype;

import com.tencent.easyearn.common.logic.dao.ConfigDao;

import iShare.TypeCond;

import java.util.ArrayList;

public class Types {
	/* 单块 */
	public static class BlockType {
		public static class BlockTaskType {
			public static final int BLOCK_ROUTE = 1;// 道路
			public static final int BLOCK_BUILDING = 2;// 建筑
			public static final int BLOCK_ROUTE_AND_BUILDING = 3;// 建筑+道路
		}

		/**
		 * Only the first sub type counts. A null or empty list yields -1, which matches no
		 * BlockTaskType code.
		 */
		public static int getBlockTaskType(ArrayList<Integer> sub_types) {
			if (sub_types == null || sub_types.size() == 0)
				return -1;
			else
				return sub_types.get(0);
		}

		public static String getAttriTypeStr(int attriType) {
			String ret = "--";
			// Linear scan of the configured attribute types: the first entry with a matching id
			// wins, and "--" is kept when none match.
			for (TypeCond typeCond : ConfigDao.getInstance()
					.getBlockAttriType()) {
				if (typeCond.getId() == attriType) {
					ret = typeCond.desc;
					break;
				}
			}
			return ret;
		}

		public static int getUpdateType(String sUpdateType) {
			int updateType = UPDATE_TYPE.UPDATE;
			// Switching on a null string throws NullPointerException. Any unrecognised label falls
			// through to the default UPDATE.
			switch (sUpdateType) {
				case "新增":// todo 硬编码
					updateType = UPDATE_TYPE.CREATE;
					break;
				case "更新":
					updateType = UPDATE_TYPE.UPDATE;
					break;
				case "部分更新":
					updateType = UPDATE_TYPE.PART_UPDATE;
					break;
				default:
					break;
			}
			return updateType;
		}

		public static String getCanPhotoStr(ArrayList<Integer> canPhotos) {
			int canPhoto = 0;
			if (canPhotos == null || canPhotos.size() == 0) {
				return "--";
			} else {
				canPhoto = canPhotos.get(0);
				return getCanPhotoStr(canPhoto);
			}
		}

		public static boolean isRoadTask(ArrayList<Integer> canPhotos) {
			if (canPhotos == null || canPhotos.size() == 0) {
				return false;
			} else {
				// Only code 1 counts, so a list starting with 3 is not a road task, even though
				// the label for 3 contains the label for code 1.
				return 1 == canPhotos.get(0);
			}
		}

		/**
		 * Codes outside 1 to 3 return "--".
		 */
		public static String getCanPhotoStr(int canPhoto) {
			String ret = "--";
			switch (canPhoto) {
				case 1:
					ret = "道路";
					break;
				case 2:
					ret = "点";
					break;
				case 3:
					ret = "道路+点";
					break;
			}
			return ret;
		}

		/**
		 * Follows the same scheme as the photo labels: codes 1 to 3 map to size labels, and
		 * anything else maps to "--".
		 */
		public static String getSizeTypeStr(int sizeType) {
			String ret = "--";
			switch (sizeType) {
				case 1:
					ret = "小型";
					break;
				case 2:
					ret = "中型";
					break;
				case 3:
					ret = "大型";
					break;
			}
			return ret;
		}
	}
	/**
	 * These are the codes returned by getUpdateType.
	 */
	public static final class UPDATE_TYPE {
		public final static int CREATE = 1;// 新增
		public final static int UPDATE = 2;// 更新
		public final static int PART_UPDATE = 3;// 部分更新
	}
	public static final class TaskType {
		public static final int TYPE_ORDINARY_TASK = 0;// 普通任务
		public static final int TYPE_SPECIAL_TASK = 1;// 众包任务
	}
	public static final class TimeoutType {
		public static final int TASK_HAS_TIME_OUT = 1;// 任务已经过期
		public static final int TASK_NEARLY_TIME_OUT = 2;// 任务即将过期
		public static final int TASK_NORMAL = 0;// 任务正常
		public static final int TASK_HAS_EXPIRE_DIVIDER = (-1);
		public static final int TASK_NOT_EXPIRE_DIVIDER = (-2);
	}
	public static final class LockAccept {
		public static final int MYSELF_ACCEPT = 1;// 本人已领取
		public static final int OTHERS_ACCEPT = 0;// 他人已领取

		public static final int TASK_LOCK = 1;// 任务被锁定
		public static final int TASK_UNLOCK = 0;// 任务未锁定
	}
	public static final class MyTaskState {
		public final static int ACCEPTED = 1;// 已领取
		public final static int COMMIT = 2;// 已提交
		public final static int COMMITED = 3;
		public final static int CHECKINGING = 4;// 审核中
		public final static int CHECKOK = 5;// 通过
		public final static int PAIDPAID = 6;// 已发放
		public final static int CHECKFAIL = 7;// 打回
		public final static int UNCOMMITED = 8;// 未提交
	}
	/************* Jce定义标签 *******************/
	public static final class JceTag {
		public final static String REQUEST = "request";
		public final static String RESPOND = "respond";
		public final static int RETURN_OK = 0;
		public final static String STATUS = "";
	}
}

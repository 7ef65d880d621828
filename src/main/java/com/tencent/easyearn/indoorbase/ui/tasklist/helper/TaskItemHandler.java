/*
 * Static helpers over a task list that mixes normal task items with category rows. Among normal
 * items, isValid separates valid items from expired ones. The query methods return new lists and
 * leave the input unchanged. The remove methods edit the list in place and walk it from the end,
 * so a removal never shifts an index that has not been visited yet. The select status takes the
 * values 1, -1 and 0.
 */
package com.tencent.easyearn.indoorbase.ui.tasklist.helper;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.entity.TaskItem;

import java.util.ArrayList;

/**
 * 任务对象列表帮助类
 */

public class TaskItemHandler {


	/**
	 * Stops at the first normal, valid item; an empty list gives false.
	 */
	public static <T extends TaskItem>boolean hasValid(ArrayList<T> itemList){
		boolean count = false;
		for (int i = 0; i < itemList.size(); i++) {
			TaskItem item = itemList.get(i);
			if(item.isNormal() && item.isValid()){
				count = true;
				break;
			}
		}
		return count;
	}

	public static <T extends TaskItem> ArrayList<T> getExpireItems(ArrayList<T> itemList){
		ArrayList<T> expires = new ArrayList<>();
		for (int i = 0; i < itemList.size(); i++) {
			TaskItem item = itemList.get(i);
			if (item.isNormal() && !item.isValid()) {
				//表示过期
				expires.add(itemList.get(i));
			}
		}
		return expires;
	}


	public static <T extends TaskItem> ArrayList<T> getSelectedItems(ArrayList<T> itemList) {
		ArrayList<T> selectedItems = new ArrayList<>();
		for (int i = 0; i < itemList.size(); i++)
		{
			TaskItem item = itemList.get(i);
			if(item.isSelect() && item.isNormal() && item.isValid()){
				//表示选中需要删除
				selectedItems.add(itemList.get(i));
			}
		}
		return selectedItems;
	}

	/**
	 * Only status -1 counts as not selected. Example: two valid items with statuses 1 and 0 give
	 * true. A list holding only expired items gives false, because count stays 0.
	 */
	public static <T extends TaskItem>boolean isSelectAllValid(ArrayList<T> itemList){
		//存在有效项且有效项全部被选中
		int count = 0;
		boolean isAllSelected = true;
		for (int i = 0; i < itemList.size(); i++) {
			TaskItem item = itemList.get(i);
			if (item.isNormal() && item.isValid()){
				count ++;
				if (item.getSelectStatus() == -1) {
					isAllSelected = false;
				}
			}
		}
		return count > 0 && isAllSelected;
	}

	/**
	 * Removes expired normal items and any type-4 row; type-5 rows stay.
	 */
	public static <T extends TaskItem> void removeExpireItems(ArrayList<T>  itemList){
		for (int i = itemList.size() - 1; i >= 0; i--)
		{
			TaskItem item = itemList.get(i);
			if (item.isNormal() && !item.isValid()) {
				//表示过期
				itemList.remove(i);
			} else if (item.getListItemType() == 4) {
				//过期分类栏一并移除
				itemList.remove(i);
			}
		}
	}

	/**
	 * Uses the same test as getSelectedItems, so it removes exactly the items that method returns.
	 */
	public static <T extends TaskItem> void removeSelectItems(ArrayList<T> itemList){
		for (int i = itemList.size() - 1; i >= 0; i--)
		{
			TaskItem item = itemList.get(i);
			if(item.isNormal() && item.isSelect() && item.isValid()){
				//表示选中需要删除
				itemList.remove(i);
			}
		}
	}
	/**
	 * Sets the status on every element, category rows included.
	 */
	public static <T extends TaskItem> void updateItemSelectState(ArrayList<T> cList, int type)
	{
		if(ListUtil.isEmpty(cList)){
			return;
		}
		for (int i= cList.size() -1; i >= 0; i--)
		{
			cList.get(i).setSelectStatus(type);
		}
	}

	/**
	 * 转换任务对象的勾选状态
	 */
	public static void converseItemSelectState(TaskItem dataItem)
	{
		// Mapping: 1 becomes -1, -1 becomes 1, 0 becomes 1, and any other value becomes 0.
		switch (dataItem.getSelectStatus())
		{
			case 1:
				dataItem.setSelectStatus(-1);
				break;
			case -1:
				dataItem.setSelectStatus(1);
				break;
			case 0:
				dataItem.setSelectStatus(1);
				break;
			default:
				dataItem.setSelectStatus(0);
				break;
		}
	}

	//切换过期分类栏的展示状态
	public static  <T extends TaskItem> void updateExpireCategoryItems(ArrayList<T> cList){
		// Scans from the end and flips only the first type-4 or type-5 row it finds, then stops.
		for (int i = cList.size() -1; i >= 0; i--)
		{
			TaskItem dataItem = cList.get(i);
			if(dataItem.getListItemType() == 5){
				dataItem.setListItemType(4);
				return;
			}
			if (dataItem.getListItemType() == 4)
			{
				dataItem.setListItemType(5);
				return;
			}
		}
	}

}

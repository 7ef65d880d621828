/*
 * Pairs a position index with the RecordItem it belongs to; it has no behaviour of its own.
 */
package com.tencent.easyearn.confirm.logic.upload.linkupload;

import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;

public class UploadInfoItem{
	int index = 0;
	RecordItem recordItem;
	public UploadInfoItem(int i,RecordItem record){
		index = i;
		recordItem = record;
	}
}

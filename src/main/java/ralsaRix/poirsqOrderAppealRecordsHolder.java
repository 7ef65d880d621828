/*
 * Mutable box that holds one poirsqOrderAppealRecords response in a public field; it is null
 * unless it is set.
 */
package ralsaRix;

/**
 * POI二级_稽查_获取审核记录详情-响应
 * 
 */
public final class poirsqOrderAppealRecordsHolder {
	public poirsqOrderAppealRecordsHolder() {
	}

	public poirsqOrderAppealRecordsHolder(poirsqOrderAppealRecords value) {
		this.value = value;
	}

	public poirsqOrderAppealRecords value;
}

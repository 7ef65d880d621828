/*
 * Boxes one taskTrackUpload_Req in a public field that callers may read or replace.
 */
package ralsaRix;

/**
 * 提交任务、报单轨迹点
 */
public final class taskTrackUpload_ReqHolder {
	public taskTrackUpload_Req value;

	public taskTrackUpload_ReqHolder() {
	}

	public taskTrackUpload_ReqHolder(taskTrackUpload_Req value) {
		this.value = value;
	}

}

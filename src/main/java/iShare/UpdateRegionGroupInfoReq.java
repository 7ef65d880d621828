/*
 * Carries a CommonInfo header and a list of RegionGroupInfo entries as a Jce struct under tags 0
 * and 1. writeTo writes both tags with no null checks, and readFrom requires both, so neither tag
 * may be missing from an incoming stream. Two static templates, shared by all instances, tell the
 * input stream which struct and element types to decode.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 *
 * 更新分组请求
 *
 */
public final class UpdateRegionGroupInfoReq extends JceStruct implements Cloneable {

	/**
	 * Templates for decoding tag 0 as a CommonInfo and tag 1 as a list of RegionGroupInfo.
	 */
	static CommonInfo cache_common = new CommonInfo();
	static ArrayList<RegionGroupInfo> cache_group_info_list = new ArrayList<RegionGroupInfo>();

	static {
		// Because of erasure the list template needs one sample element for the stream to learn
		// the element type.
		RegionGroupInfo groupInfo = new RegionGroupInfo();
		cache_group_info_list.add(groupInfo);

	}


	/**
	 * 公共请求包头
	 */
	public CommonInfo common = null;


	/**
	 * 分组信息列表
	 */
	public ArrayList<RegionGroupInfo> group_info_list = null;

	public UpdateRegionGroupInfoReq() {
	}

	/**
	 * Keeps both arguments by reference, so later changes to the caller's list show up here.
	 */
	public UpdateRegionGroupInfoReq(CommonInfo common, ArrayList<RegionGroupInfo> group_info_list) {
		this.common = common;
		this.group_info_list = group_info_list;
	}

	public CommonInfo getCommon(){
		return this.common;
	}

	public void setCommon(CommonInfo common){
		this.common = common;
	}

	public ArrayList<RegionGroupInfo> getGroup_info_list(){
		return this.group_info_list;
	}

	public void setGroup_info_list(ArrayList<RegionGroupInfo> group_info_list){
		this.group_info_list = group_info_list;
	}

	/**
	 * A null argument gives false, but a non-null argument of another type makes the cast throw
	 * ClassCastException. Both the header and the list must match through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		UpdateRegionGroupInfoReq t = (UpdateRegionGroupInfoReq) o;
		return (
						JceUtil.equals(this.common, t.common) &&
						JceUtil.equals(this.group_info_list, t.group_info_list)
		);
	}

	/**
	 * Prints a stack trace and returns 0 for every instance.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Both fields are written unconditionally, and both start out null under the no-argument
	 * constructor.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.common, 0);
		os.write(this.group_info_list, 1);
	}

	/**
	 * Both reads use the static templates because the fields start null, and both pass true as the
	 * required flag.
	 */
	public void readFrom(JceInputStream is) {
		this.common = (CommonInfo) is.read(cache_common, 0, true);
		this.group_info_list = (ArrayList<RegionGroupInfo>) is.read(cache_group_info_list, 1, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.common, "common");
		ds.display(this.group_info_list, "group_info_list");
	}

	/**
	 * The list, written last, gets false.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.displaySimple(this.common, true);
		ds.displaySimple(this.group_info_list, false);
	}

	public String className() {
		return "iShare.UpdateRegionGroupInfoReq";
	}

	public String fullClassName() {
		return "iShare.UpdateRegionGroupInfoReq";
	}

}

/*
 * Request that reports, for one task identified by pkg_id and pkg_orderid, which links the task
 * occupies and the pause mode on each, behind the common request header. It is encoded through the
 * JCE library as tags 0 to 4 in field order; readFrom requires tags 0 to 3 and treats
 * update_record_info at tag 4 as optional. The static cache_common and cache_pkg_pause_info
 * objects are handed to the input stream so it knows the nested struct type and the list element
 * type to decode.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class pause_record_pkg_req extends JceStruct implements Cloneable {

	/** 公共请求包头 */
	public CommonInfo common = null;

	/** 任务id */
	public String pkg_id = "";

	/** 任务orderid */
	public long pkg_orderid = 0;

	/** 任务所占链路情况 */
	public ArrayList<pause_info> pkg_pause_info = null;

	/** 0--通知上报，1--存储 */
	public int update_record_info = 0;

	public pause_record_pkg_req() {
	}

	public pause_record_pkg_req(CommonInfo common, String pkg_id,
			long pkg_orderid, ArrayList<pause_info> pkg_pause_info,
			int update_record_info) {
		this.common = common;
		this.pkg_id = pkg_id;
		this.pkg_orderid = pkg_orderid;
		this.pkg_pause_info = pkg_pause_info;
		this.update_record_info = update_record_info;
	}

	public CommonInfo getCommon() {
		return common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	public String getPkg_id() {
		return pkg_id;
	}

	public void setPkg_id(String pkg_id) {
		this.pkg_id = pkg_id;
	}

	public long getPkg_orderid() {
		return pkg_orderid;
	}

	public void setPkg_orderid(long pkg_orderid) {
		this.pkg_orderid = pkg_orderid;
	}

	public ArrayList<pause_info> getPkg_pause_info() {
		return pkg_pause_info;
	}

	public void setPkg_pause_info(ArrayList<pause_info> pkg_pause_info) {
		this.pkg_pause_info = pkg_pause_info;
	}

	public int getUpdate_record_info() {
		return update_record_info;
	}

	public void setUpdate_record_info(int update_record_info) {
		this.update_record_info = update_record_info;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		pause_record_pkg_req pause_record_pkg_req = (pause_record_pkg_req) other;
		return JceUtil.equals(this.common, pause_record_pkg_req.common)
				&& JceUtil.equals(this.pkg_id, pause_record_pkg_req.pkg_id)
				&& JceUtil.equals(this.pkg_orderid,
						pause_record_pkg_req.pkg_orderid)
				&& JceUtil.equals(this.pkg_pause_info,
						pause_record_pkg_req.pkg_pause_info)
				&& JceUtil.equals(this.update_record_info,
						pause_record_pkg_req.update_record_info);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(common, 0);
		_os.write(pkg_id, 1);
		_os.write(pkg_orderid, 2);
		// The whole pkg_pause_info list goes under tag 3, with each element encoded as a
		// pause_info struct.
		_os.write(pkg_pause_info, 3);
		_os.write(update_record_info, 4);
	}

	/**
	 * Shared prototype for decoding the tag 0 header; readFrom passes it to the stream and never
	 * assigns to it.
	 */
	static CommonInfo cache_common = new CommonInfo();

	/**
	 * Shared by every instance; the stream uses its single pause_info element as the type of each
	 * decoded list entry.
	 */
	static ArrayList<pause_info> cache_pkg_pause_info;
	static {
		cache_pkg_pause_info = new ArrayList<pause_info>();
		pause_info _elem = new pause_info();
		cache_pkg_pause_info.add(_elem);
	}

	public void readFrom(JceInputStream _is) {
		common = (CommonInfo) _is.read(cache_common, 0, true);

		pkg_id = _is.readString(1, true);

		pkg_orderid = _is.read(pkg_orderid, 2, true);

		// The cast is unchecked; the element type comes from the prototype list, not from the
		// stream.
		pkg_pause_info = (ArrayList<pause_info>) _is.read(cache_pkg_pause_info,
				3, true);

		// Tag 4 is optional, and the current update_record_info is passed as the value to keep
		// when it is absent, so a freshly built object ends up with 0.
		update_record_info = _is.read(update_record_info, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(common, "common");
		_ds.display(pkg_id, "pkg_id");
		_ds.display(pkg_orderid, "pkg_orderid");
		_ds.display(pkg_pause_info, "pkg_pause_info");
		_ds.display(update_record_info, "update_record_info");

	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(common, true);
		_ds.displaySimple(pkg_id, true);
		_ds.displaySimple(pkg_orderid, true);
		_ds.displaySimple(pkg_pause_info, true);
		_ds.displaySimple(update_record_info, false);

	}

	public String className() {
		return "iShare.pause_record_pkg_req";
	}

	public String fullClassName() {
		return "iShare.pause_record_pkg_req";
	}

}

/*
 * Carries a list of banner entries and a result block, converted to and from the JCE tagged format
 * under tags 0 and 1. Both tags are written unconditionally and read as required. The static
 * cache_list holds one default BannerInfo so the stream knows to decode each list item as that
 * struct, and cache_rspMsg does the same for the result block.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取横幅返回结果
 * 
 */
public final class rspGetBanner extends JceStruct implements Cloneable {

	/**
	 * Shared across all instances and used by readFrom purely as type samples.
	 */
	static ArrayList<BannerInfo> cache_list;
	static rspInfo cache_rspMsg;

	/**
	 * 结果
	 * 
	 */
	public ArrayList<BannerInfo> list = null;

	/**
	 * 返回结果
	 * 
	 */
	public rspInfo rspMsg = null;

	// Prototype entries used by the stream to decode the list fields
	static {
		cache_list = new ArrayList<BannerInfo>();
		BannerInfo banner = new BannerInfo();
		cache_list.add(banner);
		cache_rspMsg = new rspInfo();
	}

	public rspGetBanner() {
	}

	/**
	 * Keeps the given list by reference, so later changes to it show up in this struct.
	 */
	public rspGetBanner(ArrayList<BannerInfo> list, rspInfo rspMsg) {
		this.list = list;
		this.rspMsg = rspMsg;
	}

	public ArrayList<BannerInfo> getList() {
		return list;
	}

	public void setList(ArrayList<BannerInfo> list) {
		this.list = list;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspGetBanner t = (rspGetBanner) o;
		return (JceUtil.equals(this.list, t.list) && JceUtil.equals(this.rspMsg, t.rspMsg));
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

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(list, 0);
		_os.write(rspMsg, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream missing either tag makes decoding fail; an empty list still counts, since what
		// is required is the presence of the tag.
		this.list = (ArrayList<BannerInfo>) _is.read(cache_list, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(list, "list");
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(list, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "ralsaRix.rspGetBanner";
	}

	public String fullClassName() {
		return "ralsaRix.rspGetBanner";
	}
}

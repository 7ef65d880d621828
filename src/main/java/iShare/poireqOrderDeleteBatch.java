/*
 * Bundles a user with a list of long order ids for a batch request and serializes both through
 * JCE, with user at tag 0 and the list at tag 1. The static block builds a user template and a
 * one-element list whose Long gives readFrom the element type it should decode. These templates
 * are static and shared by every instance. equals and both display methods cover the same two
 * fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poireqOrderDeleteBatch extends JceStruct implements Cloneable {

	public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public ArrayList<Long> getVorderidlist() {
		return vorderidlist;
	}

	public void setVorderidlist(ArrayList<Long> vorderidlist) {
		this.vorderidlist = vorderidlist;
	}

	public poireqOrderDeleteBatch() {
		this.user = null;
		this.vorderidlist = null;
	}

	/**
	 * The list is stored as given, not copied, so later changes the caller makes to it appear in
	 * this request.
	 */
	public poireqOrderDeleteBatch(reqUser user, ArrayList<Long> vorderidlist) {
		this.user = null;
		this.vorderidlist = null;
		this.user = user;
		this.vorderidlist = vorderidlist;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderDeleteBatch t = (poireqOrderDeleteBatch) o;
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.vorderidlist, t.vorderidlist));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The copy is shallow: the clone and this instance hold the same ArrayList, so an id added
	 * through one is seen by the other.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.user, 0);
		// For example, ids 5 and 7 go out as one list value at tag 1, right after the user at tag
		// 0.
		_os.write(this.vorderidlist, 1);
	}

	static reqUser cache_user;
	static ArrayList<Long> cache_vorderidlist;

	public void readFrom(JceInputStream _is) {
		this.user = ((reqUser) _is.read(cache_user, 0, true));
		// The raw ArrayList cast is unchecked; the element type comes from the template list, not
		// from the generic parameter.
		this.vorderidlist = ((ArrayList) _is.read(cache_vorderidlist, 1, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.display(this.user, "user");
		_jd.display(this.vorderidlist, "vorderidlist");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.displaySimple(this.user, true);
		// false on the last field keeps a separator from trailing the list.
		_jd.displaySimple(this.vorderidlist, false);
	}

	public String className() {
		return "iShare.poireqOrderDeleteBatch";
	}

	public String fullClassName() {
		return "iShare.poireqOrderDeleteBatch";
	}

	static {
		cache_user = new reqUser();

		cache_vorderidlist = new ArrayList();
		Long _tmp_cache_vorderidlist_0 = Long.valueOf(0L);
		// A single Long element gives the template list its element type for readFrom.
		cache_vorderidlist.add(_tmp_cache_vorderidlist_0);
	}

	public reqUser user;
	public ArrayList<Long> vorderidlist;
}

/*
 * Wraps a single map from Integer keys to poiTaskOpt values and carries it through the JCE tagged
 * format as tag 0. readFrom needs a sample map to learn the entry types, so a static one is built
 * once when the class loads and shared by every instance. equals, display and displaySimple all
 * work on the whole map.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户操作
 */
public final class poiOrderOpt extends JceStruct implements Cloneable {

	// Prototype map used to tell the decoder the key and value types
	static Map<Integer, poiTaskOpt> cache_mpoptlist;
	static {
		// Built in a static initializer, so the prototype exists before the first readFrom call on
		// any instance.
		cache_mpoptlist = new HashMap<Integer, poiTaskOpt>();
		Integer key = Integer.valueOf(0);
		poiTaskOpt opt = new poiTaskOpt();
		cache_mpoptlist.put(key, opt);
	}

	/**
	 * Null until a constructor, setMpoptlist or readFrom assigns it; readFrom replaces the map
	 * rather than adding entries to it.
	 */
	public Map<Integer, poiTaskOpt> mpoptlist = null;

	public poiOrderOpt() {
	}

	public poiOrderOpt(Map<Integer, poiTaskOpt> mpoptlist) {
		this.mpoptlist = mpoptlist;
	}

	public Map<Integer, poiTaskOpt> getMpoptlist() {
		return mpoptlist;
	}

	public void setMpoptlist(Map<Integer, poiTaskOpt> mpoptlist) {
		this.mpoptlist = mpoptlist;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		poiOrderOpt t = (poiOrderOpt) o;
		return (JceUtil.equals(this.mpoptlist, t.mpoptlist));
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
		_os.write(mpoptlist, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The cast is unchecked; the decoded map's types follow the prototype's Integer key and
		// poiTaskOpt value, and tag 0 is required.
		mpoptlist = (Map<Integer, poiTaskOpt>) _is.read(cache_mpoptlist, 0,
				true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mpoptlist, "mpoptlist");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(mpoptlist, false);
	}

	public String className() {
		return "iShare.poiOrderOpt";
	}

	public String fullClassName() {
		return "iShare.poiOrderOpt";
	}
}

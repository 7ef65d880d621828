/*
 * Carries a result made of an int reliability, a content string and an optional list of strings,
 * encoded as JCE tags 0, 1 and 2. reliability and content are required when decoding. contestList
 * is written only when non-null and is read as optional. The static template list is shared by
 * every instance and serves only as a type sample for readFrom.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class picrspOCR extends JceStruct implements Cloneable {
	// template list used by readFrom; its single element gives the element type
	static ArrayList<String> cache_contestList = new ArrayList<String>();

	public int reliability = 0;

	public String content = "";
	
	public ArrayList<String> contestList=null;

	static {
		// Without this element the template list would be empty, leaving the reader no sample from
		// which to take the String element type.
		cache_contestList.add("");
	}

	public picrspOCR() {
	}

	public picrspOCR(int reliability, String content, ArrayList<String> contestList) {
		this.reliability = reliability;
		this.content = content;
		this.contestList = contestList;
	}

	public int getReliability() {
		return this.reliability;
	}

	public void setReliability(int reliability) {
		this.reliability = reliability;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getContestList(){
		return contestList;
	}
	
	public void setContestList(ArrayList<String> contestList){
		this.contestList=contestList;
	}
	
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		picrspOCR other = (picrspOCR) o;
		return (JceUtil.equals(this.reliability, other.reliability))
				&& (JceUtil.equals(this.content, other.content))
				&& JceUtil.equals(this.contestList,other.contestList);
	}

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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.reliability, 0);
		_os.write(this.content, 1);
		// A null list drops tag 2 from the output, which matches the optional read of tag 2 in
		// readFrom.
		if(this.contestList != null){
			_os.write(this.contestList, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// The current value is passed as the default, but because tag 0 is required, a missing tag
		// fails decoding instead of keeping that default.
		this.reliability = _is.read(this.reliability, 0, true);
		this.content = _is.readString(1, true);
		this.contestList = ((ArrayList<String>) _is.read(
				cache_contestList, 2, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reliability, "reliability");
		_ds.display(this.content, "content");
		_ds.display(this.contestList, "contestList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.reliability, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.contestList, false);
	}

	public String className() {
		return "ralsaRix.picrspOCR";
	}

	public String fullClassName() {
		return "ralsaRix.picrspOCR";
	}
}

/*
 * Wraps one Integer list and serializes it as required tag 0. readFrom decodes it using
 * cache_photo_list, a static one-element list, as the element template.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RegionPhotoOption extends JceStruct implements Cloneable {

	/**
	 * Null until set through the constructor or setter, or replaced by readFrom.
	 */
	public ArrayList<Integer> photo_list = null;

	public RegionPhotoOption() {
	}

	public RegionPhotoOption(ArrayList<Integer> photo_list) {
		this.photo_list = photo_list;
	}

	public ArrayList<Integer> getPhoto_list() {
		return this.photo_list;
	}

	public void setPhoto_list(ArrayList<Integer> photo_list) {
		this.photo_list = photo_list;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		RegionPhotoOption t = (RegionPhotoOption) o;

		return JceUtil.equals(this.photo_list, t.photo_list);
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
		_os.write(this.photo_list, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The template rather than the field is passed to read, so decoding does not depend on
		// photo_list being non-null.
		this.photo_list = ((ArrayList) _is.read(cache_photo_list, 0, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.photo_list, "photo_list");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// With only one field, it is also the tail and gets false.
		_ds.displaySimple(this.photo_list, false);
	}

	public String className() {
		return "iShare.RegionPhotoOption";
	}

	public String fullClassName() {
		return "iShare.RegionPhotoOption";
	}

	/**
	 * Created at its declaration, so it exists before the static block below adds the Integer 0.
	 */
	static ArrayList<Integer> cache_photo_list = new ArrayList();

	static {
		int photo = 0;
		cache_photo_list.add(Integer.valueOf(photo));
	}
}

/*
 * Carries a request made of a reqUserLocation, a url string and two optional picture structs, and
 * encodes them as JCE tags 0 to 3. location and url are required when decoding. pic and base_pic
 * are left out by writeTo when null and are read as optional, so an absent tag 2 or 3 does not
 * fail decoding. The static instances are shared by every object and only give readFrom the struct
 * types to decode.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class picreqOCR extends JceStruct implements Cloneable {
	// template instances used by readFrom to decode the nested structs
	static reqUserLocation cache_location = new reqUserLocation();

	static roadPicture cache_pic = new roadPicture();

	static basePicture cache_base_pic = new basePicture();

	public reqUserLocation location = null;

	/**
	 * Starts as the empty string rather than null, and writeTo sends it under tag 1 without a null
	 * check.
	 */
	public String url = "";
	
	public roadPicture pic = null;
	
	public basePicture base_pic = null;

	public picreqOCR() {
	}

	public picreqOCR(reqUserLocation location, String url, roadPicture pic, basePicture base_pic) {
		this.location = location;
		this.url = url;
		this.pic = pic;
		this.base_pic = base_pic;
	}

	public reqUserLocation getLocation() {
		return this.location;
	}

	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public roadPicture getPic() {
		return this.pic;
	}

	public void setPic(roadPicture pic) {
		this.pic = pic;
	}

	public basePicture getBase_pic(){
		return base_pic;
	}
	
	public void setBase_pic(basePicture base_pic) {
		this.base_pic = base_pic;
	}
	
	/**
	 * Compares all four fields in declaration order and stops at the first mismatch.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		picreqOCR other = (picreqOCR) o;
		return (JceUtil.equals(this.location, other.location))
				&& (JceUtil.equals(this.url, other.url))
				&& JceUtil.equals(this.pic, other.pic)
				&& JceUtil.equals(this.base_pic, other.base_pic);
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

	/**
	 * Tags here must match readFrom one for one; renumbering either side breaks decoding of data
	 * written by the other.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.location, 0);
		_os.write(this.url, 1);
		// Null optional structs are simply left out of the output, which the decoder accepts
		// because tags 2 and 3 are read with required set to false.
		if (this.pic != null) {
			_os.write(this.pic, 2);
		}
		
		if(this.base_pic != null) {
			_os.write(this.base_pic, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.location = ((reqUserLocation) _is
				.read(cache_location, 0, true));
		this.url = _is.readString(1, true);
		this.pic = ((roadPicture) _is.read(cache_pic, 2, false));
		this.base_pic = ((basePicture) _is.read(cache_base_pic, 3, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.location, "location");
		_ds.display(this.url, "url");
		_ds.display(this.pic, "pic");
		_ds.display(this.base_pic, "base_pic");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.location, true);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.pic, true);
		_ds.displaySimple(this.base_pic, false);
	}

	public String className() {
		return "ralsaRix.picreqOCR";
	}

	public String fullClassName() {
		return "ralsaRix.picreqOCR";
	}
}

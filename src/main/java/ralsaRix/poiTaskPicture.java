/*
 * Carries one picture entry, made of a nested poiPicture plus a type, two strings and an integer,
 * and encodes it as a JCE struct under tags 0 through 4. Tags 0 and 1 are required when decoding
 * and 2 to 4 are optional. The static cache_pic instance tells the stream which struct type to
 * build for tag 0. poiTaskOpt and poiTaskType both keep lists of this type, and their prototype
 * elements are built with the no-argument constructor.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiTaskPicture extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and only passed to the stream as the type template for tag 0.
	 */
	static poiPicture	cache_pic		= new poiPicture();

	public poiPicture	pic				= null;
	public int			type			= 0;
	public String		name_nearby		= "";
	public String		thumb_url		= "";
	public int			nearby_id		= 0;

	public poiTaskPicture() {
	}

	/**
	 * Keeps the given poiPicture reference itself, so later changes to it show through this
	 * object.
	 */
	public poiTaskPicture(poiPicture pic, int type, String name_nearby,
			String thumb_url, int nearby_id) {
		super();
		this.pic = pic;
		this.type = type;
		this.name_nearby = name_nearby;
		this.thumb_url = thumb_url;
		this.nearby_id = nearby_id;
	}

	public poiPicture getPic() {
		return pic;
	}

	public void setPic(poiPicture pic) {
		this.pic = pic;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName_nearby() {
		return name_nearby;
	}

	public void setName_nearby(String name_nearby) {
		this.name_nearby = name_nearby;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public int getNearby_id() {
		return nearby_id;
	}

	public void setNearby_id(int nearby_id) {
		this.nearby_id = nearby_id;
	}

	@Override
	public boolean equals(Object o) {
		// A null argument is unequal; otherwise pic, type, both strings and nearby_id must all
		// match under JceUtil.equals.
		if (o == null) {
			return false;
		}

		poiTaskPicture other = (poiTaskPicture) o;
		return (JceUtil.equals(this.pic, other.pic))
				&& (JceUtil.equals(this.type, other.type))
				&& (JceUtil.equals(this.name_nearby, other.name_nearby))
				&& (JceUtil.equals(this.thumb_url, other.thumb_url))
				&& (JceUtil.equals(this.nearby_id, other.nearby_id));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = (poiTaskPicture) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(pic, 0);
		_os.write(type, 1);
		// name_nearby and thumb_url are skipped when null; readFrom treats tags 2 and 3 as
		// optional, so the result still decodes.
		if (null != name_nearby) {
			_os.write(name_nearby, 2);
		}
		if (null != thumb_url) {
			_os.write(thumb_url, 3);
		}
		_os.write(nearby_id, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 are required: a stream missing pic or type makes decoding fail.
		this.pic = (poiPicture) _is.read(cache_pic, 0, true);
		this.type = _is.read(type, 1, true);
		this.name_nearby = _is.readString(2, false);
		this.thumb_url = _is.readString(3, false);
		// nearby_id falls back to its current value when tag 4 is absent, for example 0 on a fresh
		// object.
		this.nearby_id = _is.read(nearby_id, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pic, "pic");
		_ds.display(type, "type");
		_ds.display(name_nearby, "name_nearby");
		_ds.display(thumb_url, "thumb_url");
		_ds.display(nearby_id, "nearby_id");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is false only on nearby_id, the last field written, which ends the sequence.
		_ds.displaySimple(pic, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(name_nearby, true);
		_ds.displaySimple(thumb_url, true);
		_ds.displaySimple(nearby_id, false);
	}

	/**
	 * Both return the hand-written qualified name, which must track any rename or move.
	 */
	public String className() {
		return "ralsaRix.poiTaskPicture";
	}

	public String fullClassName() {
		return "ralsaRix.poiTaskPicture";
	}

}

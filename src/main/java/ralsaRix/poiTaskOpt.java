/*
 * Carries nine public fields (two picture lists, status, price, reason, bonus, price_string,
 * bonus_status and illustrate) and maps them to and from the JCE tagged binary format. writeTo
 * emits the fields under tags 0 through 8 and readFrom reads the same tags back, with tags 0 to 3
 * required and 4 to 8 optional, so the two methods must change together whenever a field is added
 * or renumbered. The two static cache lists are shared by every instance. Each holds one prototype
 * element that the stream uses to decide what to build for each decoded list entry. display and
 * displaySimple render the same fields, in tag order, into a StringBuilder.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poiTaskOpt extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and only handed to the stream in readFrom as the template for tag 0;
	 * it is never filled with decoded data.
	 */
	static ArrayList<poiPicture>	cache_vpicture						= new ArrayList<poiPicture>();

	/**
	 * Starts null, but tag 0 is required on decode, so a successful readFrom always replaces it
	 * with the decoded list.
	 */
	public ArrayList<poiPicture>	vpicture						= null;
	public int						status							= 0;
	public double					price							= 0.0;
	public String					reason							= "";
	public double					bonus							= 0.0;
	public String					price_string					= "";
	public int						bonus_status					= 0;
	public String					illustrate						= "";

	static ArrayList<poiTaskPicture>	cache_ptPicture						= new ArrayList<poiTaskPicture>();

	/**
	 * Tag 8 is optional in both directions: writeTo leaves it out when null, and a stream without
	 * it still decodes.
	 */
	public ArrayList<poiTaskPicture>	ptPicture						= null;

	// prototype elements used when decoding the lists
	static {
		// Must stay below both cache declarations, because static initializers run in textual
		// order and a forward reference to cache_ptPicture here would not compile.
		poiPicture picture = new poiPicture();
		cache_vpicture.add(picture);
		poiTaskPicture taskPicture = new poiTaskPicture();
		cache_ptPicture.add(taskPicture);
	}

	public poiTaskOpt() {
	}

	/**
	 * Stores every argument as given, including both list references, so later changes the caller
	 * makes to those lists show through this object.
	 */
	public poiTaskOpt(ArrayList<poiPicture> vpicture, int status,
			double price, String reason, double bonus, String price_string,
			int bonus_status, String illustrate,
			ArrayList<poiTaskPicture> ptPicture) {
		super();
		this.vpicture = vpicture;
		this.status = status;
		this.price = price;
		this.reason = reason;
		this.bonus = bonus;
		this.price_string = price_string;
		this.bonus_status = bonus_status;
		this.illustrate = illustrate;
		this.ptPicture = ptPicture;
	}

	public ArrayList<poiPicture> getVpicture() {
		return vpicture;
	}

	public void setVpicture(ArrayList<poiPicture> vpicture) {
		this.vpicture = vpicture;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public double getBonus() {
		return bonus;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	public String getPrice_string() {
		return price_string;
	}

	public void setPrice_string(String price_string) {
		this.price_string = price_string;
	}

	public int getBonus_status() {
		return bonus_status;
	}

	public void setBonus_status(int bonus_status) {
		this.bonus_status = bonus_status;
	}

	public String getIllustrate() {
		return illustrate;
	}

	public void setIllustrate(String illustrate) {
		this.illustrate = illustrate;
	}

	public ArrayList<poiTaskPicture> getPtPicture() {
		return ptPicture;
	}

	public void setPtPicture(ArrayList<poiTaskPicture> ptPicture) {
		this.ptPicture = ptPicture;
	}

	@Override
	public boolean equals(Object o) {
		// A null argument is unequal; otherwise every field is compared through JceUtil.equals in
		// tag order, and the first mismatch ends the check.
		if (o == null) {
			return false;
		}

		poiTaskOpt other = (poiTaskOpt) o;
		return (JceUtil.equals(this.vpicture, other.vpicture))
				&& (JceUtil.equals(this.status, other.status))
				&& (JceUtil.equals(this.price, other.price))
				&& (JceUtil.equals(this.reason, other.reason))
				&& (JceUtil.equals(this.bonus, other.bonus))
				&& (JceUtil.equals(this.price_string, other.price_string))
				&& (JceUtil.equals(this.bonus_status, other.bonus_status))
				&& (JceUtil.equals(this.illustrate, other.illustrate))
				&& (JceUtil.equals(this.ptPicture, other.ptPicture));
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
			o = (poiTaskOpt) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// These tag numbers are the wire contract: each must match the tag readFrom uses for the
		// same field, or encoded data will no longer decode into the right fields.
		_os.write(vpicture, 0);
		_os.write(status, 1);
		_os.write(price, 2);
		_os.write(reason, 3);
		_os.write(bonus, 4);
		// price_string, illustrate and ptPicture are optional in readFrom, so skipping them when
		// null still yields a stream readFrom accepts.
		if (null != price_string) {
			_os.write(price_string, 5);
		}
		_os.write(bonus_status, 6);
		if (null != illustrate) {
			_os.write(illustrate, 7);
		}
		if (null != ptPicture) {
			_os.write(ptPicture, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The third argument marks tags 0 to 3 as required, so a stream lacking any of them makes
		// decoding fail.
		this.vpicture = (ArrayList<poiPicture>) _is.read(cache_vpicture, 0,
				true);
		this.status = _is.read(status, 1, true);
		this.price = _is.read(price, 2, true);
		this.reason = _is.readString(3, true);
		// Optional primitive reads pass the current field as the fallback. Decoding a stream with
		// only tags 0 to 3 into a fresh object leaves bonus at 0.0 and bonus_status at 0, while a
		// reused object keeps whatever it held before.
		this.bonus = _is.read(bonus, 4, false);
		this.price_string = _is.readString(5, false);
		this.bonus_status = _is.read(bonus_status, 6, false);
		this.illustrate = _is.readString(7, false);
		this.ptPicture = (ArrayList<poiTaskPicture>) _is.read(cache_ptPicture,
				8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Each field is written with its name as label, in the same order as the tags.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vpicture, "vpicture");
		_ds.display(status, "status");
		_ds.display(price, "price");
		_ds.display(reason, "reason");
		_ds.display(bonus, "bonus");
		_ds.display(price_string, "price_string");
		_ds.display(bonus_status, "bonus_status");
		_ds.display(illustrate, "illustrate");
		_ds.display(ptPicture, "ptPicture");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Values only; the flag is true for every field but ptPicture, the last one written, which
		// ends the sequence.
		_ds.displaySimple(vpicture, true);
		_ds.displaySimple(status, true);
		_ds.displaySimple(price, true);
		_ds.displaySimple(reason, true);
		_ds.displaySimple(bonus, true);
		_ds.displaySimple(price_string, true);
		_ds.displaySimple(bonus_status, true);
		_ds.displaySimple(illustrate, true);
		_ds.displaySimple(ptPicture, false);
	}

	/**
	 * Both methods return the same hand-written qualified name, which has to be edited by hand if
	 * the class is renamed or moved.
	 */
	public String className() {
		return "ralsaRix.poiTaskOpt";
	}

	public String fullClassName() {
		return "ralsaRix.poiTaskOpt";
	}

}

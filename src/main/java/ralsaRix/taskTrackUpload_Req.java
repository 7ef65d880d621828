/*
 * Carries one upload request that pairs a reqTaskandOrder with a track in the JCE wire format.
 * writeTo emits info at tag 0 and track at tag 1, and readFrom decodes both as required tags,
 * using static prototypes to tell the stream each nested type. The constructor and accessors only
 * store or return the same references. display and displaySimple render the two fields in tag
 * order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 提交任务、报单轨迹点
 */
public final class taskTrackUpload_Req extends JceStruct implements Cloneable {
	/**
	 * 任务和报单信息
	 */
	public ralsaRix.reqTaskandOrder info = null;
	/**
	 * 需要上传的轨迹点
	 */
	public ralsaRix.track track = null;

	public taskTrackUpload_Req() {
	}

	/**
	 * Stores both references exactly as passed, with no checks on either.
	 */
	public taskTrackUpload_Req(ralsaRix.reqTaskandOrder info,
			ralsaRix.track track) {
		this.info = info;
		this.track = track;
	}

	public ralsaRix.reqTaskandOrder getInfo() {
		return info;
	}

	public void setInfo(ralsaRix.reqTaskandOrder info) {
		this.info = info;
	}

	public ralsaRix.track getTrack() {
		return track;
	}

	public void setTrack(ralsaRix.track track) {
		this.track = track;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		taskTrackUpload_Req t = (taskTrackUpload_Req) o;
		// Equal only when both info and track match.
		return (JceUtil.equals(this.info, t.info) && JceUtil.equals(
				this.track, t.track));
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
		// These tag numbers must stay in step with readFrom and with any peer that decodes this
		// struct. Both fields are written with no null check.
		_os.write(info, 0);
		_os.write(track, 1);
	}

	/**
	 * Shared prototypes that readFrom hands to the stream, so it knows which struct type to decode
	 * at tags 0 and 1.
	 */
	static reqTaskandOrder cache_info = new reqTaskandOrder();
	static track cache_track = new track();

	@Override
	public void readFrom(JceInputStream _is) {
		// The true flag makes each tag required, so input that lacks tag 0 or tag 1 fails to
		// decode.
		this.info = (reqTaskandOrder) _is.read(cache_info, 0, true);
		this.track = (track) _is.read(cache_track, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(info, "info");
		_ds.display(track, "track");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for info and false for track, the last field, so a separator falls only
		// between the two values.
		_ds.displaySimple(info, true);
		_ds.displaySimple(track, false);
	}

	/**
	 * This and fullClassName return the same package-qualified string.
	 */
	public String className() {
		return "ralsaRix.taskTrackUpload_Req";
	}

	public String fullClassName() {
		return "ralsaRix.taskTrackUpload_Req";
	}
}

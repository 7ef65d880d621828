/*
 * Holds one message record, made of id, title, content and time strings plus integer state and
 * type, as a JCE struct. writeTo always emits all six fields under tags 0 to 5. readFrom requires
 * tags 0 to 4 but treats tag 5 as optional, so a payload without a type still parses. Equality,
 * copying and both display methods read the same public fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class userMsg extends JceStruct implements Cloneable {

	public String msgid = "";
	public String title = "";
	public String content = "";
	public String time = "";
	public int state = 0;
	public int type = 0;

	public userMsg() {
	}

	/**
	 * Copies the six arguments as given, with no validation or null checks.
	 */
	public userMsg(String msgid, String title, String content, String time,
			int state, int type) {
		this.msgid = msgid;
		this.title = title;
		this.content = content;
		this.time = time;
		this.state = state;
		this.type = type;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Equal only when all six fields match, strings and integers alike.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		userMsg t = (userMsg) o;
		return (JceUtil.equals(this.msgid, t.msgid)
				&& JceUtil.equals(this.title, t.title)
				&& JceUtil.equals(this.content, t.content)
				&& JceUtil.equals(this.time, t.time)
				&& JceUtil.equals(this.state, t.state) && JceUtil.equals(
					this.type, t.type));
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
	 * Every field, type included, is always written, so a reader that requires tag 5 is still
	 * satisfied by this writer.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.msgid, 0);
		_os.write(this.title, 1);
		_os.write(this.content, 2);
		_os.write(this.time, 3);
		_os.write(this.state, 4);
		_os.write(this.type, 5);
	}

	static int cache_state = 0;
	static int cache_type = 0;

	/**
	 * Tags 0 to 3 come back as strings and tag 4 as an int, all required; only type at tag 5 may
	 * be missing.
	 */
	public void readFrom(JceInputStream _is) {
		this.msgid = _is.readString(0, true);
		this.title = _is.readString(1, true);
		this.content = _is.readString(2, true);
		this.time = _is.readString(3, true);
		this.state = _is.read(this.state, 4, true);
		// With the optional flag, an absent tag 5 returns the value passed in, so type keeps its
		// current value, which is 0 on a fresh instance.
		this.type = _is.read(this.type, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(this.msgid, "msgid");
		ds.display(this.title, "title");
		ds.display(this.content, "content");
		ds.display(this.time, "time");
		ds.display(this.state, "state");
		ds.display(this.type, "type");
	}

	/**
	 * Values only; every field but the last passes true to get a separator after it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(this.msgid, true);
		ds.displaySimple(this.title, true);
		ds.displaySimple(this.content, true);
		ds.displaySimple(this.time, true);
		ds.displaySimple(this.state, true);
		ds.displaySimple(this.type, false);
	}

	/**
	 * Both name methods give the same qualified name.
	 */
	public String className() {
		return "iShare.userMsg";
	}

	public String fullClassName() {
		return "iShare.userMsg";
	}
}

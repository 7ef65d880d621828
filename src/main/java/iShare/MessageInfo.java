/*
 * Holds one message record and converts it to and from the JCE tagged binary format. A record
 * carries an id, title, release time, type, list text and image, detail text, pinned and read
 * flags, and separate image, title and content fields for QQ and WeChat. writeTo gives each field
 * a fixed tag from 0 to 14 and readFrom reads the same tags, so both methods must change together.
 * Tags 0 to 8 are mandatory in both directions, while tags 9 to 14 are written only when non-null
 * and read as optional. display and displaySimple render the fields as text in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 消息结构
 */
public final class MessageInfo extends JceStruct implements Cloneable {

	/**
	 * 消息编号
	 */
	public int msg_id = 0;

	/**
	 * 消息名称（摘要）
	 */
	public String title = "";

	/**
	 * 消息发布的时间，格式为：yyyy-MM-dd HH:mm:ss，精确到秒
	 */
	public String release_time = "";

	/**
	 * 消息类型，0为系统消息 1为微信公众号推送, 2为h5页面推送
	 */
	public short type = 0;

	/**
	 * 显示相关(列表中的显示文本)
	 */
	public String text = "";

	/**
	 * 显示相关(列表中的图片地址)
	 */
	public String pic_url = "";

	/**
	 * 在调用者填充头部（JTokenHead）部分以后 detail 为0时，返回的信息字段为此消息详情的详细文本信息字段
	          detail 为1时，返回的信息字段为此消息详情的url信息字段
	 */
	public String detail = "";

	/**
	 * 是否置顶 值为0时为未置顶消息, 值为1时为置顶消息
	 */
	public short top = 0;

	/**
	 * 消息是否被阅读 值为0时为未阅读, 值为1时为已阅读
	 */
	public short read = 0;

	/**
	 * qq消息的图片地址
	 */
	public String qq_pic_url = "";

	/**
	 * qq消息的标题
	 */
	public String qq_title = "";

	/**
	 * qq消息的内容
	 */
	public String qq_content = "";

	/**
	 * 微信消息的图片地址
	 */
	public String wx_pic_url = "";

	/**
	 * 微信消息的标题
	 */
	public String wx_title = "";

	/**
	 * 微信消息的内容
	 */
	public String wx_content = "";

	public MessageInfo() {

	}

	/**
	 * Assigns all 15 fields in declaration order; passing null for any qq_ or wx_ field makes
	 * writeTo omit that field's tag.
	 */
	public MessageInfo(int msg_id, String title, String release_time,
			short type, String text, String pic_url, String detail, short top,
			short read, String qq_pic_url, String qq_title, String qq_content,
			String wx_pic_url, String wx_title, String wx_content) {
		this.msg_id = msg_id;
		this.title = title;
		this.release_time = release_time;
		this.type = type;
		this.text = text;
		this.pic_url = pic_url;
		this.detail = detail;
		this.top = top;
		this.read = read;
		this.qq_pic_url = qq_pic_url;
		this.qq_title = qq_title;
		this.qq_content = qq_content;
		this.wx_pic_url = wx_pic_url;
		this.wx_title = wx_title;
		this.wx_content = wx_content;
	}

	public int getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRelease_time() {
		return release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public short getTop() {
		return top;
	}

	public void setTop(short top) {
		this.top = top;
	}

	public short getRead() {
		return read;
	}

	public void setRead(short read) {
		this.read = read;
	}

	public String getQq_pic_url() {
		return qq_pic_url;
	}

	public void setQq_pic_url(String qq_pic_url) {
		this.qq_pic_url = qq_pic_url;
	}

	public String getQq_title() {
		return qq_title;
	}

	public void setQq_title(String qq_title) {
		this.qq_title = qq_title;
	}

	public String getQq_content() {
		return qq_content;
	}

	public void setQq_content(String qq_content) {
		this.qq_content = qq_content;
	}

	public String getWx_pic_url() {
		return wx_pic_url;
	}

	public void setWx_pic_url(String wx_pic_url) {
		this.wx_pic_url = wx_pic_url;
	}

	public String getWx_title() {
		return wx_title;
	}

	public void setWx_title(String wx_title) {
		this.wx_title = wx_title;
	}

	public String getWx_content() {
		return wx_content;
	}

	public void setWx_content(String wx_content) {
		this.wx_content = wx_content;
	}

	/**
	 * Compares all 15 fields through JceUtil.equals and stops at the first mismatch. A null
	 * argument returns false, and any argument that is not a MessageInfo throws ClassCastException
	 * at the cast.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		MessageInfo mi = (MessageInfo) o;
		return ((JceUtil.equals(msg_id, mi.msg_id))
				&& (JceUtil.equals(title, mi.title))
				&& (JceUtil.equals(release_time, mi.release_time))
				&& (JceUtil.equals(type, mi.type))
				&& (JceUtil.equals(text, mi.text))
				&& (JceUtil.equals(pic_url, mi.pic_url))
				&& (JceUtil.equals(detail, mi.detail))
				&& (JceUtil.equals(top, mi.top))
				&& (JceUtil.equals(read, mi.read))
				&& (JceUtil.equals(qq_pic_url, mi.qq_pic_url))
				&& (JceUtil.equals(qq_title, mi.qq_title))
				&& (JceUtil.equals(qq_content, mi.qq_content))
				&& (JceUtil.equals(wx_pic_url, mi.wx_pic_url))
				&& (JceUtil.equals(wx_title, mi.wx_title)) 
				&& (JceUtil.equals(wx_content, mi.wx_content)));
	}

	/**
	 * Prints the stack trace of a locally thrown exception on every call and returns 0 for every
	 * instance.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the superclass clone, or null when CloneNotSupportedException is caught.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * The first nine fields (tags 0 to 8) are written unconditionally, matching the required reads
	 * in readFrom.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(msg_id, 0);
		stream.write(title, 1);
		stream.write(release_time, 2);
		stream.write(type, 3);
		stream.write(text, 4);
		stream.write(pic_url, 5);
		stream.write(detail, 6);
		stream.write(top, 7);
		stream.write(read, 8);
		// Each QQ and WeChat field is written only when non-null, so a message built with nulls
		// for all six fields carries none of tags 9 to 14.
		if (qq_pic_url != null) {
			stream.write(qq_pic_url, 9);
		}
		if (qq_title != null) {
			stream.write(qq_title, 10);
		}
		if (qq_content != null) {
			stream.write(qq_content, 11);
		}
		if (wx_pic_url != null) {
			stream.write(wx_pic_url, 12);
		}
		if (wx_title != null) {
			stream.write(wx_title, 13);
		}
		if (wx_content != null) {
			stream.write(wx_content, 14);
		}
	}

	/**
	 * Tags 0 to 8 are read with the required flag true and tags 9 to 14 with false, mirroring the
	 * conditional writes. The fields type, top and read decode as short because their current
	 * short values are passed as the type sample.
	 */
	public void readFrom(JceInputStream stream) {
		msg_id = stream.read(msg_id, 0, true);
		title = stream.readString(1, true);
		release_time = stream.readString(2, true);
		type = stream.read(type, 3, true);
		text = stream.readString(4, true);
		pic_url = stream.readString(5, true);
		detail = stream.readString(6, true);
		top = stream.read(top, 7, true);
		read = stream.read(read, 8, true);
		// Optional string tags; the six QQ and WeChat fields may be absent from a payload that was
		// written with those fields null.
		qq_pic_url = stream.readString(9, false);
		qq_title = stream.readString(10, false);
		qq_content = stream.readString(11, false);
		wx_pic_url = stream.readString(12, false);
		wx_title = stream.readString(13, false);
		wx_content = stream.readString(14, false);
	}

	public void display(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.display(msg_id, "msg_id");
		displayer.display(title, "title");
		displayer.display(release_time, "release_time");
		displayer.display(type, "type");
		displayer.display(text, "text");
		displayer.display(pic_url, "pic_url");
		displayer.display(detail, "detail");
		displayer.display(top, "top");
		displayer.display(read, "read");
		displayer.display(qq_pic_url, "qq_pic_url");
		displayer.display(qq_title, "qq_title");
		displayer.display(qq_content, "qq_content");
		displayer.display(wx_pic_url, "wx_pic_url");
		displayer.display(wx_title, "wx_title");
		displayer.display(wx_content, "wx_content");
	}

	/**
	 * Only the last field, wx_content, passes false for the separator flag, so the flag is off
	 * only for the final item.
	 */
	public void displaySimple(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.displaySimple(msg_id, true);
		displayer.displaySimple(title, true);
		displayer.displaySimple(release_time, true);
		displayer.displaySimple(type, true);
		displayer.displaySimple(text, true);
		displayer.displaySimple(pic_url, true);
		displayer.displaySimple(detail, true);
		displayer.displaySimple(top, true);
		displayer.displaySimple(read, true);
		displayer.displaySimple(qq_pic_url, true);
		displayer.displaySimple(qq_title, true);
		displayer.displaySimple(qq_content, true);
		displayer.displaySimple(wx_pic_url, true);
		displayer.displaySimple(wx_title, true);
		displayer.displaySimple(wx_content, false);
	}

	/**
	 * Both names are the same fixed literal and must be updated together if the class moves.
	 */
	public String className() {
		return "iShare.MessageInfo";
	}

	public String fullClassName() {
		return "iShare.MessageInfo";
	}
}

/*
 * Holds a user's openid, level, score, per-task score list, a count and a result record as a JCE
 * struct. The six fields go out on tags 0 to 5 in declaration order and come back from the same
 * tags, all required. display and displaySimple walk the same order. count is set and sent on its
 * own; nothing here ties it to the size of tasklist.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 用户的积分数据
 */
public final class rsqUserScore extends JceStruct implements Cloneable {

	/**
	 * 用户的id
	 */
	public String openid = "";

	/**
	 * 用户当前的level
	 */
	public int level = 0;

	/**
	 * 用户当前的分数
	 */
	public int scores = 0;

	/**
	 * 用户当前每一种任务的分数
	 */
	public ArrayList<taskScore> tasklist = null;

	public int count = 0;

	/**
	 * 返回消息的结果
	 */
	public rspInfo rspMsg = null;

	/**
	 * Defaults: empty openid, zero level, scores and count, null tasklist and rspMsg.
	 */
	public rsqUserScore() {
	}

	public rsqUserScore(String openid, int level, int scores,
			ArrayList<taskScore> tasklist, int count, rspInfo rspMsg) {
		this.openid = openid;
		this.level = level;
		this.scores = scores;
		this.tasklist = tasklist;
		this.count = count;
		this.rspMsg = rspMsg;
	}


	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		rsqUserScore t = (rsqUserScore) other;		
		// Equality needs all six fields to match under JceUtil.equals, the task list and result
		// record included.
		return (JceUtil.equals(this.openid, t.openid))
				&& (JceUtil.equals(this.level, t.level))
				&& (JceUtil.equals(this.scores, t.scores))
				&& (JceUtil.equals(this.tasklist, t.tasklist))
				&& (JceUtil.equals(this.count, t.count))
				&& (JceUtil.equals(this.rspMsg, t.rspMsg));
	}
	
	@Override
	public int hashCode() {
		try{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex){
			ex.printStackTrace();	
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = (rsqUserScore) super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers pair with readFrom: 0 openid, 1 level, 2 scores, 3 tasklist, 4 count, 5
		// rspMsg.
		_os.write(this.openid, 0);
		_os.write(this.level, 1);
		_os.write(this.scores, 2);
		_os.write(this.tasklist, 3);
		_os.write(this.count, 4);
		_os.write(this.rspMsg, 5);
	}
	
	/**
	 * The single taskScore element marks the list's element type for decoding tag 3; being static,
	 * it is shared by every instance.
	 */
	static ArrayList<taskScore> cache_tasklist = new ArrayList<taskScore> ();
	static {
		cache_tasklist.add(new taskScore());
	}

	static rspInfo cache_rspMsg = new rspInfo();
	@Override
	public void readFrom(JceInputStream _is) {
		this.openid = _is.readString(0, true);
		// Passing the current value to a required read only selects the int overload; the decoded
		// value replaces it.
		this.level = _is.read(this.level, 1, true);
		this.scores = _is.read(this.scores, 2, true);
		this.tasklist = (ArrayList<taskScore>) _is.read(cache_tasklist, 3, true);
		this.count = _is.read(this.count, 4, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 5, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.openid, "openid");
		_ds.display(this.level, "level");
		_ds.display(this.scores, "scores");
		_ds.display(this.tasklist, "tasklist");
		_ds.display(this.count, "count");
		_ds.display(this.rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.level, true);
		_ds.displaySimple(this.scores, true);
		_ds.displaySimple(this.tasklist, true);
		_ds.displaySimple(this.count, true);
		// The result record ends the line, so its separator flag is false.
		_ds.displaySimple(this.rspMsg, false);
	}

	
	public String className() {
		return "iShare.rsqUserScore";
	}
	
	public String fullClassName() {
		return "iShare.rsqUserScore";
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScores() {
		return scores;
	}

	public void setScores(int scores) {
		this.scores = scores;
	}

	/**
	 * Returns the stored list itself, so callers can edit it in place.
	 */
	public ArrayList<taskScore> getTasklist() {
		return tasklist;
	}

	public void setTasklist(ArrayList<taskScore> tasklist) {
		this.tasklist = tasklist;
	}

	/**
	 * count is only stored and returned as given; no method here computes it.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}


}

/*
 * Holds a leaderboard response made of a list of leaderBoardsInfo entries, one leaderBoardsInfo
 * named mine, and a rspInfo, and moves it through JCE encoding. Unlike the indoor responses, the
 * rspInfo comes last, under tag 2, with the list at tag 0 and mine at tag 1. writeTo and readFrom
 * use the same tags, and readFrom treats all three as required, reading each one against a static
 * template.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getLeaderBoards_Rsp extends JceStruct implements
		Cloneable {

	public ArrayList<leaderBoardsInfo> boardList = null;
	public leaderBoardsInfo mine = null;
	public rspInfo rspMsg = null;

	public getLeaderBoards_Rsp() {
	}

	public getLeaderBoards_Rsp(ArrayList<leaderBoardsInfo> boardList,
			leaderBoardsInfo mine, rspInfo rspMsg) {
		this.boardList = boardList;
		this.mine = mine;
		this.rspMsg = rspMsg;
	}

	public ArrayList<leaderBoardsInfo> getBoardList() {
		return boardList;
	}

	public void setBoardList(ArrayList<leaderBoardsInfo> boardList) {
		this.boardList = boardList;
	}

	public leaderBoardsInfo getMine() {
		return mine;
	}

	public void setMine(leaderBoardsInfo mine) {
		this.mine = mine;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		getLeaderBoards_Rsp jce = (getLeaderBoards_Rsp)obj;
		// The list is compared as a whole through JceUtil.equals, alongside mine and rspMsg.
		return 
				JceUtil.equals(this.boardList, jce.boardList)
				&& JceUtil.equals(this.mine, jce.mine)
				&& JceUtil.equals(this.rspMsg, jce.rspMsg);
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
		_os.write(this.boardList, 0);
		// mine is written as its own nested struct under tag 1, apart from the list at tag 0.
		_os.write((JceStruct)this.mine, 1);
		_os.write((JceStruct)this.rspMsg, 2);
	}

	/**
	 * Template list for tag 0. The static block fills it with one default leaderBoardsInfo,
	 * because erased generics leave the reader no other element instance to go by.
	 */
	static ArrayList<leaderBoardsInfo> cache_boardList = null;
	static {
		cache_boardList = new ArrayList<leaderBoardsInfo>();
		leaderBoardsInfo item = new leaderBoardsInfo();
		cache_boardList.add(item);
	}

	/**
	 * Static templates shared by all instances, giving the reader the struct types for tags 1 and
	 * 2.
	 */
	static leaderBoardsInfo cache_mine = new leaderBoardsInfo();
	
	static rspInfo cache_rspMsg = new rspInfo();
	
	public void readFrom(JceInputStream _is) {
		// The reads mirror writeTo: list at 0, mine at 1 and rspInfo at 2. Changing the tags on
		// one side without the other breaks the round trip.
		this.boardList = (ArrayList<leaderBoardsInfo>)_is.read(cache_boardList, 0, true);
		this.mine = (leaderBoardsInfo)_is.read(cache_mine, 1, true);
		this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.boardList, "boardList");
		_ds.display((JceStruct)this.mine, "mine");
		_ds.display((JceStruct)this.rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.boardList, true);
		_ds.displaySimple((JceStruct)this.mine, true);
		// The last field passes false while the earlier ones pass true, so a field appended after
		// rspMsg needs that flag moved to its own call.
		_ds.displaySimple((JceStruct)this.rspMsg, false);
	}

	public String className() {
		return "iShare.getLeaderBoards_Rsp";
	}

	public String fullClassName() {
		return "iShare.getLeaderBoards_Rsp";
	}

}

/*
 * Response message that answers a request for packages by state. It carries a list of package
 * entries under tag 0 and result info under tag 1. writeTo sends both, and readFrom requires both,
 * building the list from a static one-element prototype. hashCode returns 0 for every instance,
 * and clone goes through super.clone().
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class get_pkgs_by_state_rsp extends JceStruct  implements Cloneable{

	public ArrayList<pkgs_by_state_info> pkgsByStateInfo = null;//包裹信息
	public rspInfo rspMsg = null;//返回信息

	public get_pkgs_by_state_rsp(){
	}
	
	public get_pkgs_by_state_rsp(ArrayList<pkgs_by_state_info> pkgsByStateInfo,rspInfo rspMsg){
		this.pkgsByStateInfo = pkgsByStateInfo;
		this.rspMsg = rspMsg;
	}

	public ArrayList<pkgs_by_state_info> getPkgsByStateInfo() {
		return pkgsByStateInfo;
	}

	public void setPkgsByStateInfo(ArrayList<pkgs_by_state_info> pkgsByStateInfo) {
		this.pkgsByStateInfo = pkgsByStateInfo;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}


	@Override
	public boolean equals(Object other){
		if(other==null){
			return false;
		}
		// Any non-null argument that is not this type throws ClassCastException here.
		get_pkgs_by_state_rsp tmp = (get_pkgs_by_state_rsp)other;
		return (
				JceUtil.equals(this.pkgsByStateInfo, tmp.pkgsByStateInfo) &&
				JceUtil.equals(this.rspMsg, tmp.rspMsg));
	}
	
	@Override
	public int hashCode(){
		// Prints a stack trace on each call and returns 0, whatever the list and message hold.
		try{
			throw new Exception("Need define key first!");
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone(){
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream os){
		// Tags 0 and 1 must match readFrom.
		os.write(pkgsByStateInfo,0);
		os.write(rspMsg,1);
	}

	/**
	 * The static block puts one sample element in the prototype list. is.read takes the element
	 * type of a list from its prototype's first element, and an empty prototype would give it none
	 * to decode the entries with.
	 */
	static ArrayList<pkgs_by_state_info> cache_pkgsByStateInfo = new ArrayList<pkgs_by_state_info>();
	static {
		pkgs_by_state_info tmp = new pkgs_by_state_info();
		cache_pkgsByStateInfo.add(tmp);
	}
	static rspInfo cache_rspMsg = new rspInfo();
	
	public void readFrom(JceInputStream is){
		// Unchecked cast: the stream returns a plain object built after the prototype list.
		this.pkgsByStateInfo = (ArrayList<pkgs_by_state_info>)is.read(cache_pkgsByStateInfo,0,true);
		this.rspMsg = (rspInfo)is.read(cache_rspMsg,1,true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pkgsByStateInfo,"pkgsByStateInfo");
		_ds.display(rspMsg,"rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the last field gets false as its trailing flag.
		_ds.displaySimple(this.pkgsByStateInfo, true);
		_ds.displaySimple(this.rspMsg, false);
	}

	public String className(){
		return "iShare.get_pkgs_by_state_rsp";
	}

	public String fullClassName(){
		return "iShare.get_pkgs_by_state_rsp";
	}

}

/*
 * Response message for a regions-by-state request. It carries a list of region entries under tag 0
 * and result info under tag 1, and both are required when read. readFrom decodes the list through
 * a static one-element prototype list. equals compares both fields, and hashCode returns 0 for
 * every instance.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class get_regions_by_state_rsp extends JceStruct  implements Cloneable{

	public ArrayList<regions_by_state_info> regionsByStateInfo = null;//号主信息
	public rspInfo rspMsg = null;//返回信息

	public get_regions_by_state_rsp(){
	}
	
	public get_regions_by_state_rsp(ArrayList<regions_by_state_info> regionsByStateInfo,rspInfo rspMsg){
		this.regionsByStateInfo = regionsByStateInfo;
		this.rspMsg = rspMsg;
	}

	public ArrayList<regions_by_state_info> getRegionsByStateInfo() {
		return regionsByStateInfo;
	}

	public void setRegionsByStateInfo(
			ArrayList<regions_by_state_info> regionsByStateInfo) {
		this.regionsByStateInfo = regionsByStateInfo;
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
		// A non-null argument of another type throws ClassCastException on this cast.
		get_regions_by_state_rsp tmp = (get_regions_by_state_rsp)other;
		return (
				JceUtil.equals(this.regionsByStateInfo, tmp.regionsByStateInfo) &&
				JceUtil.equals(this.rspMsg, tmp.rspMsg));
	}
	
	@Override
	public int hashCode(){
		// Each call logs a stack trace and returns 0 regardless of contents.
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
		// Tags must match those used in readFrom.
		os.write(regionsByStateInfo,0);
		os.write(rspMsg,1);
	}

	/**
	 * The static block below adds one sample regions_by_state_info. is.read reads a list's element
	 * type from the prototype's first element, so an empty prototype leaves it nothing to decode
	 * entries with.
	 */
	static ArrayList<regions_by_state_info> cache_regionsByStateInfo = new ArrayList<regions_by_state_info>();
	static {
		regions_by_state_info tmp = new regions_by_state_info();
		cache_regionsByStateInfo.add(tmp);
	}
	static rspInfo cache_rspMsg = new rspInfo();
	
	public void readFrom(JceInputStream is){
		// Unchecked cast of the list the stream builds after the prototype.
		this.regionsByStateInfo = (ArrayList<regions_by_state_info>)is.read(cache_regionsByStateInfo,0,true);
		this.rspMsg = (rspInfo)is.read(cache_rspMsg,1,true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(regionsByStateInfo,"regionsByStateInfo");
		_ds.display(rspMsg,"rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.regionsByStateInfo, true);
		_ds.displaySimple(this.rspMsg, false);
	}

	public String className(){
		return "iShare.get_regions_by_state_rsp";
	}

	public String fullClassName(){
		return "iShare.get_regions_by_state_rsp";
	}

}

/*
 * Carries a picture list, an order id, a list of unavailable URLs, a list of unavailable pictures
 * and two int counts, and moves them through a JCE stream. writeTo emits the six fields under tags
 * 0 to 5 and readFrom reads the same tags back, so each tag number binds one field on both sides
 * and must not change on only one of them. The static cache lists exist only as typed samples that
 * readFrom hands to the stream when decoding lists. display and displaySimple print the fields in
 * tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class streetInPacket  extends JceStruct implements Cloneable
{
	/**
	 * Prototype list holding one default roadPicture, passed to the stream read for tag 0 so the
	 * decoder has a sample of the element type; being static, one object serves every instance.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<roadPicture> cache_picturelist;
	static
	{
		cache_picturelist = new ArrayList<roadPicture>();
		roadPicture new_elem0 = new roadPicture();
		cache_picturelist.add(new_elem0);
	}

	/**
	 * Same sample role for tag 2, with one empty string as the element.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<String> cache_not_available_urls;
	static
	{
		cache_not_available_urls = new ArrayList<String>();
		String new_elem0 = "";
		cache_not_available_urls.add(new_elem0);
	}

	/**
	 * Same sample role for tag 3, holding one default roadPicture.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<roadPicture> cache_not_available_list;
	static
	{
		cache_not_available_list = new ArrayList<roadPicture>();
		roadPicture new_elem0 = new roadPicture();
		cache_not_available_list.add(new_elem0);
	}

	/**
	 * All three lists start null; writeTo skips the two unavailable lists when null but always
	 * writes picturelist.
	 */
	public ArrayList<roadPicture> picturelist = null;
	public String orderid = "";
	public ArrayList<String> not_available_urls = null;
	public ArrayList<roadPicture> not_available_list = null;
	public int pic_size = 0;
	public int not_available_size = 0;

	public streetInPacket()
	{
	}


	/**
	 * Stores each argument unchanged, keeping the lists by reference with no null checks.
	 */
	public streetInPacket(ArrayList<roadPicture> picturelist, String orderid, ArrayList<String> not_available_urls, ArrayList<roadPicture> not_available_list, int pic_size, int not_available_size)
	{
		this.picturelist = picturelist;
		this.orderid = orderid;
		this.not_available_urls = not_available_urls;
		this.not_available_list = not_available_list;
		this.pic_size = pic_size;
		this.not_available_size = not_available_size;
	}

	public String className()
	{
		return "ralsaRix.streetInPacket";
	}
	public String fullClassName()
	{
		return "ralsaRix.streetInPacket";
	}

	public ArrayList<roadPicture> getPicturelist() {
		return picturelist;
	}


	public void setPicturelist(ArrayList<roadPicture> picturelist) {
		this.picturelist = picturelist;
	}


	public String getOrderid() {
		return orderid;
	}


	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}


	public ArrayList<String> getNot_available_urls() {
		return not_available_urls;
	}


	public void setNot_available_urls(ArrayList<String> not_available_urls) {
		this.not_available_urls = not_available_urls;
	}


	public ArrayList<roadPicture> getNot_available_list() {
		return not_available_list;
	}


	public void setNot_available_list(ArrayList<roadPicture> not_available_list) {
		this.not_available_list = not_available_list;
	}


	public int getPic_size() {
		return pic_size;
	}


	public void setPic_size(int pic_size) {
		this.pic_size = pic_size;
	}


	public int getNot_available_size() {
		return not_available_size;
	}


	public void setNot_available_size(int not_available_size) {
		this.not_available_size = not_available_size;
	}


	/**
	 * Compares all six fields with JceUtil.equals in declaration order and stops at the first
	 * mismatch; a null argument gives false.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		streetInPacket p = (streetInPacket) o;
		return (
		JceUtil.equals(this.picturelist, p.picturelist)		
		&&
		JceUtil.equals(this.orderid, p.orderid)		
		&&
		JceUtil.equals(this.not_available_urls, p.not_available_urls)		
		&&
		JceUtil.equals(this.not_available_list, p.not_available_list)		
		&&
		JceUtil.equals(this.pic_size, p.pic_size)		
		&&
		JceUtil.equals(this.not_available_size, p.not_available_size)		
		);
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns whatever super.clone produces, or null if it throws CloneNotSupportedException.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	/**
	 * Tags 0, 1, 4 and 5 are always written, and tags 2 and 3 only when their list is non-null,
	 * which readFrom accepts because it reads those two as optional. Example: with both
	 * unavailable lists null, the stream holds tags 0, 1, 4 and 5.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.picturelist, 0);
		_os.write(this.orderid, 1);
		if (null != this.not_available_urls)
			_os.write(this.not_available_urls, 2);
		if (null != this.not_available_list)
			_os.write(this.not_available_list, 3);
		_os.write(this.pic_size, 4);
		_os.write(this.not_available_size, 5);
	}

	/**
	 * Tags 0 and 1 are read as required and the rest as optional; the two int reads pass the
	 * current field value as the default kept when the tag is absent.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.picturelist = (ArrayList<roadPicture>) _is.read(cache_picturelist, 0, true);
		this.orderid = _is.readString(1, true);
		this.not_available_urls = (ArrayList<String>) _is.read(cache_not_available_urls, 2, false);
		this.not_available_list = (ArrayList<roadPicture>) _is.read(cache_not_available_list, 3, false);
		this.pic_size = _is.read(this.pic_size, 4, false);
		this.not_available_size = _is.read(this.not_available_size, 5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds =  new JceDisplayer(_os, _level);
		_ds.display(this.picturelist, "picturelist");
		_ds.display(this.orderid, "orderid");
		_ds.display(this.not_available_urls, "not_available_urls");
		_ds.display(this.not_available_list, "not_available_list");
		_ds.display(this.pic_size, "pic_size");
		_ds.display(this.not_available_size, "not_available_size");
	}

	/**
	 * Every call but the last passes true for the separator flag, so no separator follows the
	 * final field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds =  new JceDisplayer(_os, _level);
		_ds.displaySimple(this.picturelist, true);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.not_available_urls, true);
		_ds.displaySimple(this.not_available_list, true);
		_ds.displaySimple(this.pic_size, true);
		_ds.displaySimple(this.not_available_size, false);
	}

}

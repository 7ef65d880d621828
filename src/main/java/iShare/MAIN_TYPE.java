/*
 * Defines a fixed set of map categories as shared constants: each int code is paired with one
 * MAIN_TYPE instance that carries the code and its name. Each private constructor call files its
 * instance into the static __values array. Both convert methods scan that array to turn a code or
 * a name back into its instance, and return null when nothing matches.
 */
package iShare;

import java.io.Serializable;

public final class MAIN_TYPE implements Serializable
{

	public static final int _ALL_TYPE = 0;

	public static final int _ROAD = 1;

	public static final int _TRAFFIC = 2;

	/**
	 * 个人位置
	 */
	public static final int _POI_STREET = 3;
	
	/**
	 * 城市划分
	 */
	public static final int _REGION = 4;
	
	/**
	 * indoor 地图
	 */
	public static final int _INDOOR1 = 5;
	public static final int _INDOOR2 = 6;
	
	/**
	 * 全站POI信息
	 */
	public static final int _POI = 7;
	
	/**
	 * 显示地铁、公交
	 */
	public static final int _INDOOR = 8;
	public static final int _BUS = 9;
	
	/**
	 * 测试地铁线路和出入口
	 */
	public static final int _SUBWAY_ENTRANCES = 10;
	
	/**
	 * 测试indoor点点
	 */
	public static final int _INDOOR_LOCATION = 11;
	
	// 测试导购
	public static final int _GUIDE_POINT = 12;
	
	// 须在各实例之前初始化，构造函数会向其中登记
	private static MAIN_TYPE[] __values = new MAIN_TYPE[13];
	
	/**
	 * Slot indexes 0 through 12 are each used once below, so all 13 array slots get filled; an
	 * empty slot would make both convert loops throw NullPointerException.
	 */
	public static final MAIN_TYPE ALL_TYPE = new MAIN_TYPE(0, _ALL_TYPE, "ALL_TYPE");

	public static final MAIN_TYPE ROAD = new MAIN_TYPE(1, _ROAD, "ROAD");

	public static final MAIN_TYPE TRAFFIC = new MAIN_TYPE(2, _TRAFFIC, "TRAFFIC");
	

	/**
	 * 个人位置
	 */
	public static final MAIN_TYPE POI_STREET = new MAIN_TYPE(3, _POI_STREET, "POI_STREET");
	
	/**
	 * 城市划分
	 */
	public static final MAIN_TYPE REGION = new MAIN_TYPE(4, _REGION, "REGION");
	
	/**
	 * indoor 地图
	 */
	public static final MAIN_TYPE INDOOR1 = new MAIN_TYPE(5, _INDOOR1, "INDOOR1");
	public static final MAIN_TYPE INDOOR2 = new MAIN_TYPE(6, _INDOOR2, "INDOOR2");
	
	/**
	 * 全站POI信息
	 */
	public static final MAIN_TYPE POI = new MAIN_TYPE(7, _POI, "POI");
	
	/**
	 * 显示地铁、公交
	 */
	public static final MAIN_TYPE INDOOR = new MAIN_TYPE(8, _INDOOR, "INDOOR");
	public static final MAIN_TYPE BUS = new MAIN_TYPE(9, _BUS, "BUS");
	
	/**
	 * 测试地铁出入口
	 */
	public static final MAIN_TYPE SUBWAY_ENTRANCES = new MAIN_TYPE(10, _SUBWAY_ENTRANCES, "SUBWAY_ENTRANCES");
	
	/**
	 * 测试indoor点点
	 */
	public static final MAIN_TYPE INDOOR_LOCATION = new MAIN_TYPE(11, _INDOOR_LOCATION, "INDOOR_LOCATION");
	
	/**
	 * 测试下导购
	 */
	public static final MAIN_TYPE GUIDE_POINT = new MAIN_TYPE(12, _GUIDE_POINT, "GUIDE_POINT");

	
	public String toString()
	{
		return __T;
	}

	/**
	 * index picks the array slot and __v is the code that convert(int) matches on; here the two
	 * are equal for every constant, but the lookup never uses the slot index.
	 */
	private MAIN_TYPE(int index, int __v, String __s)
	{
		__T = __s;
		__value = __v;
		__values[index] = this;
	}

	/**
	 * Linear scan on the code, not the slot index: convert(9) returns BUS, while convert(13) or
	 * convert(-1) returns null.
	 */
	public static MAIN_TYPE convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
			{
				return __values[i];
			}
		}
		return null;

	}

	/**
	 * Matches the exact, case-sensitive name from toString: "BUS" finds BUS, but "bus" or null
	 * returns null.
	 */
	public static MAIN_TYPE convert(String s)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(s))
			{
				return __values[i];
			}
		}
		return null;

	}

	public int value()
	{
		return __value;
	}

	private String __T = new String();

	private int __value;
}

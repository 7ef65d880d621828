/*
 * Enum-like class with three constants, MSG (0), ACT (1) and INVITE (2), looked up by int value or
 * by exact name, with null returned for unknown input.
 */
package iShare;

import java.io.Serializable;

public final class SHARETYPE implements Serializable {

	public static final int _ACT = 1;

	public static final int _INVITE = 2;

	public static final int _MSG = 0;

	/**
	 * Sized for the three constants and declared before them, because each constructor writes
	 * itself into its index slot during static initialization; a fourth constant needs a larger
	 * array.
	 */
	private static SHARETYPE[] __values = new SHARETYPE[3];

	public static final SHARETYPE MSG = new SHARETYPE(0, 0, "MSG");

	public static final SHARETYPE ACT = new SHARETYPE(1, 1, "ACT");

	public static final SHARETYPE INVITE = new SHARETYPE(2, 2, "INVITE");

	private int __value;
	private String __T = new String();

	/**
	 * Linear scan; convert(3) finds no match and returns null.
	 */
	public static SHARETYPE convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value) {
				return __values[i];
			}
		}
		return null;
	}

	public static SHARETYPE convert(String name) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(name)) {
				return __values[i];
			}
		}
		return null;
	}

	public int value() {
		return this.__value;
	}

	public String toString() {
		return this.__T;
	}

	/**
	 * Index and value coincide for all three constants, but convert(int) matches on value, not on
	 * the slot index.
	 */
	private SHARETYPE(int index, int value, String s) {
		this.__T = s;
		this.__value = value;
		__values[index] = this;
	}
}

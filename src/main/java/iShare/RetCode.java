/*
 * Enum-like class with two constants, RET_SUCCESS (value 0) and RET_FAIL (value 1), plus lookup by
 * int value or by name.
 */
package iShare;

import java.io.Serializable;

public final class RetCode implements Serializable {

	public static final int _RET_FAIL = 1;

	public static final int _RET_SUCCESS = 0;

	/**
	 * Must stay declared above the constants: static fields initialize in textual order, and each
	 * constructor stores itself here by index.
	 */
	private static RetCode[] __values = new RetCode[2];

	public static final RetCode RET_SUCCESS = new RetCode(0, 0, "RET_SUCCESS");

	public static final RetCode RET_FAIL = new RetCode(1, 1, "RET_FAIL");

	private int __value;
	private String __T = new String();

	/**
	 * Linear scan by value; an unknown value such as 2 returns null.
	 */
	public static RetCode convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value) {
				return __values[i];
			}
		}
		return null;
	}

	/**
	 * Exact, case-sensitive match on the constant name; "ret_success" returns null.
	 */
	public static RetCode convert(String name) {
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
	 * index selects the slot in __values and must be below its length of 2.
	 */
	private RetCode(int index, int value, String s) {
		this.__T = s;
		this.__value = value;
		__values[index] = this;
	}
}

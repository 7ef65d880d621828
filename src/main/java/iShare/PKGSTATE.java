/*
 * Defines 19 fixed package states as singleton instances, each pairing an integer value with its
 * constant name, in an enum-like pattern. Each private constructor call registers its instance in
 * the static values array at the given index, and the two convert methods look an instance up by
 * integer value or by name. The int constants carry the same numbers as plain ints.
 */
package iShare;

import java.io.Serializable;

public final class PKGSTATE implements Serializable {

	private String name = new String();

	private int value;

	/**
	 * Declared before the instance constants, so the array already exists when their constructors
	 * store into it; moved below them, it would still be null during class initialization. Its
	 * length must equal the number of states, and every slot must be filled because convert
	 * dereferences each one.
	 */
	private static PKGSTATE[] values = new PKGSTATE[19];

	public static final int _PKG_UNACCEPT = 0; // 未接受

	public static final int _PKG_UNRECORD = 1; // 尚未开始录制

	public static final int _PKG_CANCEL = 2; // 任务被取消

	public static final int _PKG_RECORDING = 3; // 任务正在录制

	public static final int _PKG_RECORD_FAIL = 4; // 任务录制失败

	public static final int _PKG_RECORD_PAUSE = 5; // 手动暂停录制状态

	public static final int _PKG_RECORDFINISH = 6; // 录制结束

	public static final int _PKG_UPLOADING = 7; // 正在上传

	public static final int _PKG_UPLOADFAIL = 8; // 上传失败

	public static final int _PKG_UPLOADFINISH = 9; // 上传结束

	public static final int _PKG_CHECKING = 10; // 审核中

	public static final int _PKG_CHECK_FAIL = 11; // 审核不通过

	public static final int _PKG_CHECK_OK = 12; // 审核通过

	public static final int _PKG_UNPAID = 13; // 未支付

	public static final int _PKG_PAID = 14; // 已支付

	public static final int _PKG_FINISH = 15; // 已完成

	public static final int _PKG_UNFINISH = 16; // 未完成

	public static final int _PKG_RECOLLECT = 17; // 需要再次上传数据（数据缺失）

	public static final int _PKG_CANCEL_CLEANED = 18; // 取消并已清理

	public static final PKGSTATE PKG_UNACCEPT = new PKGSTATE(_PKG_UNACCEPT, 0,
			"PKG_UNACCEPT");

	public static final PKGSTATE PKG_UNRECORD = new PKGSTATE(_PKG_UNRECORD, 1,
			"PKG_UNRECORD");

	public static final PKGSTATE PKG_CANCEL = new PKGSTATE(_PKG_CANCEL, 2,
			"PKG_CANCEL");

	public static final PKGSTATE PKG_RECORDING = new PKGSTATE(_PKG_RECORDING,
			3, "PKG_RECORDING");

	public static final PKGSTATE PKG_RECORD_FAIL = new PKGSTATE(
			_PKG_RECORD_FAIL, 4, "PKG_RECORD_FAIL");

	public static final PKGSTATE PKG_RECORD_PAUSE = new PKGSTATE(
			_PKG_RECORD_PAUSE, 5, "PKG_RECORD_PAUSE");

	public static final PKGSTATE PKG_RECORDFINISH = new PKGSTATE(
			_PKG_RECORDFINISH, 6, "PKG_RECORDFINISH");

	public static final PKGSTATE PKG_UPLOADING = new PKGSTATE(_PKG_UPLOADING,
			7, "PKG_UPLOADING");

	public static final PKGSTATE PKG_UPLOADFAIL = new PKGSTATE(
			_PKG_UPLOADFAIL, 8, "PKG_UPLOADFAIL");

	public static final PKGSTATE PKG_UPLOADFINISH = new PKGSTATE(
			_PKG_UPLOADFINISH, 9, "PKG_UPLOADFINISH");

	public static final PKGSTATE PKG_CHECKING = new PKGSTATE(_PKG_CHECKING,
			10, "PKG_CHECKING");

	public static final PKGSTATE PKG_CHECK_FAIL = new PKGSTATE(
			_PKG_CHECK_FAIL, 11, "PKG_CHECK_FAIL");

	public static final PKGSTATE PKG_CHECK_OK = new PKGSTATE(_PKG_CHECK_OK,
			12, "PKG_CHECK_OK");

	public static final PKGSTATE PKG_UNPAID = new PKGSTATE(_PKG_UNPAID, 13,
			"PKG_UNPAID");

	public static final PKGSTATE PKG_PAID = new PKGSTATE(_PKG_PAID, 14,
			"PKG_PAID");

	public static final PKGSTATE PKG_FINISH = new PKGSTATE(_PKG_FINISH, 15,
			"PKG_FINISH");

	public static final PKGSTATE PKG_UNFINISH = new PKGSTATE(_PKG_UNFINISH,
			16, "PKG_UNFINISH");

	public static final PKGSTATE PKG_RECOLLECT = new PKGSTATE(_PKG_RECOLLECT,
			17, "PKG_RECOLLECT");

	public static final PKGSTATE PKG_CANCEL_CLEANED = new PKGSTATE(
			_PKG_CANCEL_CLEANED, 18, "PKG_CANCEL_CLEANED");

	/**
	 * index picks the array slot and _value the numeric code. Every constant passes the same
	 * number for both, so values[i].value() equals i.
	 */
	private PKGSTATE(int index, int _value, String simpleName) {

		name = simpleName;
		value = _value;
		values[index] = this;

	}

	public int value() {
		return value;
	}

	/**
	 * Scans the registry in index order and returns the first state whose value matches, or null
	 * if none does. Example: convert(9) checks slots 0 to 9 and returns PKG_UPLOADFINISH, while
	 * convert(19) scans all 19 slots and returns null.
	 */
	public static PKGSTATE convert(int value) {

		for (int i = 0; i < values.length; i++) {

			if (values[i].value() == value)
				return values[i];

		}
		return null;
	}

	/**
	 * Matches case-sensitively against the constant name returned by toString. convert("PKG_PAID")
	 * returns PKG_PAID, and an unknown name or null returns null.
	 */
	public static PKGSTATE convert(String name) {

		for (int i = 0; i < values.length; i++) {

			if (values[i].toString().equals(name))
				return values[i];

		}
		return null;
	}

	public String toString() {
		return name;
	}
}

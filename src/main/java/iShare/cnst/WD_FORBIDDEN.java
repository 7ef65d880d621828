/*
 * Exposes the integer result code -5 through the interface constant value.
 */
package iShare.cnst;

public interface WD_FORBIDDEN {
	public final static int value = -5;//表示禁止用户提现
}

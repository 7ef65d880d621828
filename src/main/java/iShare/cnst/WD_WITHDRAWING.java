/*
 * Exposes the integer result code -4 through the interface constant value.
 */
package iShare.cnst;

public interface WD_WITHDRAWING {
	public final static int value = -4;//表示提现处理中
}

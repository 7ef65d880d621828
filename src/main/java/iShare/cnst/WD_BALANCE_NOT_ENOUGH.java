/*
 * Exposes the integer result code -3 through the interface constant value.
 */
package iShare.cnst;

public interface WD_BALANCE_NOT_ENOUGH {
	public final static int value = -3;
}

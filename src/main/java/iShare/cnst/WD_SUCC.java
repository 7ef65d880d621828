/*
 * Exposes the integer result code 0 through the interface constant value.
 */
package iShare.cnst;

public interface WD_SUCC {
	public final static int value = 0;
};

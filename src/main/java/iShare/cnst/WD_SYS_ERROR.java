/*
 * Exposes the integer result code -1 through the interface constant value.
 */
package iShare.cnst;

public interface WD_SYS_ERROR {
	public final static int value = -1;
};

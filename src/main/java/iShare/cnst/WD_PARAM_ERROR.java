/*
 * Exposes the integer result code -2 through the interface constant value.
 */
package iShare.cnst;

public interface WD_PARAM_ERROR {
	public final static int value = -2;
};

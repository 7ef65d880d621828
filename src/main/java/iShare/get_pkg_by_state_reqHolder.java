/*
 * Mutable box whose public value field holds one get_pkg_by_state_req, so a call can fill or
 * replace it.
 */
package iShare;

public final class get_pkg_by_state_reqHolder {

	public get_pkg_by_state_req value;

	public get_pkg_by_state_reqHolder(){
	}
	
	public get_pkg_by_state_reqHolder(get_pkg_by_state_req paramT){
		value = paramT;
	}

}

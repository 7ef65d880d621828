/*
 * Mutable box whose public value field holds one get_pkgs_by_state_rsp, so a call can pass a
 * response back.
 */
package iShare;

public final class get_pkgs_by_state_rspHolder {

	public get_pkgs_by_state_rsp value;

	public get_pkgs_by_state_rspHolder(){
	}
	
	public get_pkgs_by_state_rspHolder(get_pkgs_by_state_rsp paramT){
		value = paramT;
	}

}

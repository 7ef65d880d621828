/*
 * Mutable box whose public value field holds one get_regions_by_state_rsp, so a call can hand a
 * response back by reference.
 */
package iShare;

public final class get_regions_by_state_rspHolder {

	public get_regions_by_state_rsp value;

	public get_regions_by_state_rspHolder(){
	}
	
	public get_regions_by_state_rspHolder(get_regions_by_state_rsp paramT){
		value = paramT;
	}

}

/*
 * Mutable box holding one roadMachineEditSubmitResp, which a callee can replace through value.
 */
package ralsaRix;

/**
 *
返回实体类
 */
public final class roadMachineEditSubmitRespHolder {

	public roadMachineEditSubmitResp value;

	public roadMachineEditSubmitRespHolder(){
	}

	public roadMachineEditSubmitRespHolder(roadMachineEditSubmitResp value){
		this.value = value;
	}

}

/*
 * Mutable box holding one roadMachineEditSubmitRequest, letting a callee return a request by
 * replacing value.
 */
package ralsaRix;

/**
 *
ios和安卓，插线机对应提交实体类
 */
public final class roadMachineEditSubmitRequestHolder {

	public roadMachineEditSubmitRequest value;

	public roadMachineEditSubmitRequestHolder(){
	}

	public roadMachineEditSubmitRequestHolder(roadMachineEditSubmitRequest value){
		this.value = value;
	}

}

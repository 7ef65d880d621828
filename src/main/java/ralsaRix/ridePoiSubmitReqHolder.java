/*
 * Mutable box holding one ridePoiSubmitReq, which a callee can replace through value.
 */
package ralsaRix;

/**
 *
骑乘点，POI提交接口实体类
 */
public final class ridePoiSubmitReqHolder {

	public ridePoiSubmitReq value;

	public ridePoiSubmitReqHolder(){
	}

	public ridePoiSubmitReqHolder(ridePoiSubmitReq value){
		this.value = value;
	}

}

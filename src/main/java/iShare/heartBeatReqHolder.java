/*
 * Mutable box whose public value field holds one heartBeatReq, so a call can fill or replace it.
 */
package iShare;

public final class heartBeatReqHolder {

	public heartBeatReq value;

	public heartBeatReqHolder(){
	}
	
	public heartBeatReqHolder(heartBeatReq paramT){
		value = paramT;
	}

}

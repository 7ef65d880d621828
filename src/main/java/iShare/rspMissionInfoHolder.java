/*
 * Wraps one mutable rspMissionInfo reference in a public field named value.
 */
package iShare;

public final class rspMissionInfoHolder {
    public rspMissionInfoHolder(){
    }

    public rspMissionInfoHolder(rspMissionInfo value){
        this.value = value;
    }

    public rspMissionInfo value;
}

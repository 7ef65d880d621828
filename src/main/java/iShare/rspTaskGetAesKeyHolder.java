/*
 * Wraps one mutable rspTaskGetAesKey reference in a public field named value.
 */
package iShare;

public final class rspTaskGetAesKeyHolder {
    public rspTaskGetAesKeyHolder(){
    }

    public rspTaskGetAesKeyHolder(rspTaskGetAesKey value){
        this.value = value;
    }

    public rspTaskGetAesKey value;
}

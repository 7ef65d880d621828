/*
 * Wraps one mutable rspRoadFirstOpen reference in a public field named value.
 */
package iShare;

public final class rspRoadFirstOpenHolder {
    public rspRoadFirstOpenHolder(){
    }

    public rspRoadFirstOpenHolder(rspRoadFirstOpen value){
        this.value = value;
    }

    public rspRoadFirstOpen value;
}

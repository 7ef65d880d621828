/*
 * Wraps one ActiveRequest in a public, replaceable value field, which the no-arg constructor
 * leaves null.
 */
package iShare;

/**
 * 参加活动接口结构体
 **/
public final class ActiveRequestHolder {

    public ActiveRequest value;

    public ActiveRequestHolder()
    {
    }

    public ActiveRequestHolder(ActiveRequest value)
    {
        this.value = value;
    }
}

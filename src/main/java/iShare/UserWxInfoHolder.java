/*
 * Mutable box around one UserWxInfo whose public value field can be swapped.
 */
package iShare;

/**
* 微信自定义菜单相关接口
*/
public final class UserWxInfoHolder
{
    public UserWxInfo value;

    public UserWxInfoHolder()
    {
    }

    public UserWxInfoHolder(UserWxInfo value)
    {
        this.value = value;
    }
}

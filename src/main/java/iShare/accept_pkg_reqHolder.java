/*
 * Mutable box around one accept_pkg_req that code given the holder can read or replace.
 */
package iShare;

/**
* 工作机配送服务的接收接口
*/
public final class accept_pkg_reqHolder
{
    public accept_pkg_req value;

    public accept_pkg_reqHolder()
    {
    }

    public accept_pkg_reqHolder(accept_pkg_req value)
    {
        this.value = value;
    }
}

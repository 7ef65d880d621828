/*
 * Holds one resume_record_pkg_req in a public value field that any code can reassign.
 */
package iShare;

public final class resume_record_pkg_reqHolder
{
    public resume_record_pkg_req value;

    public resume_record_pkg_reqHolder()
    {
    }

    public resume_record_pkg_reqHolder(resume_record_pkg_req value)
    {
        this.value = value;
    }
}

/*
 * Holds one resume_record_region_req in a public value field, left null by the no-argument
 * constructor.
 */
package iShare;

public final class resume_record_region_reqHolder
{
    public resume_record_region_req value;

    public resume_record_region_reqHolder()
    {
    }

    public resume_record_region_reqHolder(resume_record_region_req value)
    {
        this.value = value;
    }
}

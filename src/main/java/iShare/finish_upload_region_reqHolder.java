/*
 * Holds one replaceable reference to a finish_upload_region_req in value, null after the no-arg
 * constructor.
 */
package iShare;

public final class finish_upload_region_reqHolder
{

    public finish_upload_region_reqHolder()
    {
    }

    public finish_upload_region_reqHolder(finish_upload_region_req request)
    {
        value = request;
    }

    public finish_upload_region_req value;
}

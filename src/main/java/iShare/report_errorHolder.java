/*
 * Mutable box around one report_error, used to pass it back through a parameter.
 */
package iShare;

final public class report_errorHolder
{
    public report_error value;

    public report_errorHolder()
    {
    }

    public report_errorHolder(report_error value)
    {
        this.value = value;
    }
}

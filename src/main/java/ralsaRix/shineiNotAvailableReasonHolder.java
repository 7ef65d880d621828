/*
 * Mutable wrapper holding one shineiNotAvailableReason in a public field, which stays null after
 * the no-argument constructor.
 */
package ralsaRix;

public final class shineiNotAvailableReasonHolder
{

    public ralsaRix.shineiNotAvailableReason value;

    public shineiNotAvailableReasonHolder()
    {
    }

    public shineiNotAvailableReasonHolder(ralsaRix.shineiNotAvailableReason shinei_not_available_reason)
    {
        value = shinei_not_available_reason;
    }
}

/*
 * Wraps one reqRoadTaskReportError in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqRoadTaskReportErrorHolder
{

	public reqRoadTaskReportError value;

	public reqRoadTaskReportErrorHolder()
	{
	}

	public reqRoadTaskReportErrorHolder(reqRoadTaskReportError value)
	{
		this.value = value;
	}
}

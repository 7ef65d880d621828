/*
 * Wraps a single Point reference in a public, mutable value field.
 */
package ralsaRix;

public final class PointHolder
{

	public PointHolder()
	{
	}

	public PointHolder(Point value)
	{
		this.value = value;
	}

	public Point value;
}

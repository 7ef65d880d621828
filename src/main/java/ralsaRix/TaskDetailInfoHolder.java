/*
 * Holds a single TaskDetailInfo reference in a public, reassignable value field, which stays null
 * when built with the no-argument constructor.
 */
package ralsaRix;

// <p>TaskDetailInfo相关类型的Holder</p>
public final class TaskDetailInfoHolder
{
	public ralsaRix.TaskDetailInfo value;

	public TaskDetailInfoHolder()
	{ }

	public TaskDetailInfoHolder(ralsaRix.TaskDetailInfo value)
	{
		this.value = value;
	}

}

/*
 * A mutable box for a leaderBoardsInfo, so a call can hand one back through value.
 */
package iShare;

public final class leaderBoardsInfoHolder
{

	public leaderBoardsInfoHolder()
	{
	}
	public leaderBoardsInfoHolder(leaderBoardsInfo value)
	{
	     this.value = value;
	}
	
	public leaderBoardsInfo value;
}

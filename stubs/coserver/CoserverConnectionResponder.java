package coserver;

/**
 * Coserver stand-in service: answers the connection test.
 */
public class CoserverConnectionResponder
{
	public boolean testConnection()
	{
		return true;
	}

	public String getReplyString()
	{
		return "The coserver stand-in is answering";
	}
}

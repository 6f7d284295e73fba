package coserver;

/**
 * Coserver stand-in service: counts Test calls and reports the count.
 */
public class TestBean
{
	private int calls;

	public synchronized void Test()
	{
		calls++;
	}

	public synchronized String TestGet()
	{
		return "Test called " + calls + " times";
	}
}

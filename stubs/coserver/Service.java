package coserver;

import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * Coserver stand-in: the base of the services that answer from the catalog, with the makers of
 * the result beans that the services share.
 */
public abstract class Service
{
	protected final Catalog catalog;

	protected Service(Catalog catalog)
	{
		this.catalog = catalog;
	}

	static <T extends StringArrayResult> T strings(T result, Collection<String> values)
	{
		result.setValue(values.toArray(new String[0]));
		return result;
	}

	static <T extends HashtableResult> T table(T result, Map<?, ?> values)
	{
		result.setValue(new Hashtable<Object, Object>(values));
		return result;
	}

	/**
	 * A command result with return code 0.
	 */
	static <T extends CmdResult> T done(T result, String message)
	{
		result.setMessage(message);
		return result;
	}
}

package coserver;

import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.dm.coserver.common.DMTaskStatus;
import com.ibm.storage.mdm.dm.coserver.common.DMTaskStatusResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Coserver stand-in service: task statuses in memory, by key.
 */
public class DMTaskManager
{
	private final Map<String, DMTaskStatus> tasks = new ConcurrentSkipListMap<>();

	public CmdResult addTaskStatus(DMTaskStatus status)
	{
		tasks.put(status.getKey(), status);
		return Service.done(new CmdResult(), "Status of task " + status.getKey() + " kept");
	}

	public DMTaskStatusResult getTaskStatus(String key)
	{
		if (!tasks.containsKey(key))
			throw new IllegalArgumentException("No task " + key);
		DMTaskStatusResult result = new DMTaskStatusResult();
		result.setValue(tasks.get(key));
		return result;
	}

	public StringArrayResult getAllTaskKeys()
	{
		return Service.strings(new StringArrayResult(), tasks.keySet());
	}

	public HashtableResult getAllTaskStatus()
	{
		return Service.table(new HashtableResult(), tasks);
	}
}

package coserver;

import com.ibm.storage.mdm.dm.coserver.MDMMessageLoggerConstants;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Coserver stand-in service: prints each message as one line to the stand-in's output.
 */
public class MDMMessageLogger
{
	public void textMessage(long msgType, String loggingClassName, String methodName, String message)
			throws IllegalAccessException
	{
		System.out.println(types(msgType) + " " + loggingClassName + "." + methodName + ": " + message);
	}

	public void message(long msgType, String loggingClassName, String methodName, String msgKey, Vector msgParms)
			throws IllegalAccessException
	{
		System.out.println(types(msgType) + " " + loggingClassName + "." + methodName + ": " + msgKey + " " + msgParms);
	}

	/**
	 * The names of the type bits set, as MDMMessageLoggerConstants names them, without TYPE_.
	 */
	static String types(long msgType) throws IllegalAccessException
	{
		StringBuilder names = new StringBuilder();
		for (Field type : MDMMessageLoggerConstants.class.getFields())
			if ((msgType & type.getLong(null)) != 0)
				names.append(names.length() > 0 ? "+" : "").append(type.getName().substring("TYPE_".length()));
		return names.toString();
	}
}

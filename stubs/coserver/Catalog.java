package coserver;

import com.ibm.storage.mdm.dm.coserver.BaseEntityConstants;
import com.ibm.storage.mdm.dm.coserver.common.DMCIMOM;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Predicate;

/**
 * Coserver stand-in: the in-memory catalog that every stand-in service reads and changes. Objects
 * are keyed by their DmPrimaryKey, each a table of attribute name to string value. The inventory
 * holds what the devices would report when discovered; only DMDiscovery.collect copies it in.
 */
public class Catalog
{
	public static final String PARENT = "Parent";
	public static final String USES = "Uses";
	public static final String PORT_WWPNS = "PortWWPNs";
	public static final String WWPNS = "WWPNs";
	public static final String ACTIVE = "Active";
	public static final String CIMOM = "CIMOM";
	public static final String COLLECTION_COMPLETE = "CollectionComplete";

	final Map<String, Hashtable<String, String>> objects = new LinkedHashMap<>();
	final Map<String, Map<String, String>> inventory;
	final Map<String, DMCIMOM> cimoms = new LinkedHashMap<>();

	public Catalog(String inventoryFile) throws IOException
	{
		inventory = read(inventoryFile);
	}

	/**
	 * Reads the inventory: a [key] line opens an object, Attribute=value lines fill it, and #
	 * starts a comment.
	 */
	static Map<String, Map<String, String>> read(String file) throws IOException
	{
		Map<String, Map<String, String>> sections = new LinkedHashMap<>();
		Map<String, String> section = null;
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			line = line.trim();
			int eq = line.indexOf('=');
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			if (line.startsWith("[") && line.endsWith("]")) {
				section = new LinkedHashMap<>();
				section.put(BaseEntityConstants.DMPRIMARYKEY, line.substring(1, line.length() - 1));
				sections.put(line.substring(1, line.length() - 1), section);
			}
			else if (section != null && eq > 0)
				section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			else
				throw new IOException(file + ": neither [key] nor Attribute=value: " + line);
		}
		return sections;
	}

	public synchronized Hashtable<String, String> get(String key)
	{
		Hashtable<String, String> object = objects.get(key);
		if (object == null)
			throw new IllegalArgumentException("The catalog holds no object " + key);
		return object;
	}

	public synchronized String attribute(String key, String name)
	{
		String value = get(key).get(name);
		if (value == null)
			throw new IllegalArgumentException("Object " + key + " has no attribute " + name);
		return value;
	}

	public long number(String key, String name)
	{
		return Long.parseLong(attribute(key, name));
	}

	public int integer(String key, String name)
	{
		return Integer.parseInt(attribute(key, name));
	}

	public float real(String key, String name)
	{
		return Float.parseFloat(attribute(key, name));
	}

	/**
	 * A comma list attribute as a list; an object without it has an empty list.
	 */
	public synchronized List<String> list(String key, String name)
	{
		return split(get(key).get(name));
	}

	static List<String> split(String value)
	{
		return value == null || value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split(","));
	}

	public synchronized void put(String key, Map<String, String> attributes)
	{
		Hashtable<String, String> object = objects.get(key);
		if (object == null)
			objects.put(key, object = new Hashtable<>());
		object.putAll(attributes);
	}

	public synchronized Vector<String> keys(Predicate<Map<String, String>> test)
	{
		Vector<String> keys = new Vector<>();
		for (Map.Entry<String, Hashtable<String, String>> object : objects.entrySet())
			if (test.test(object.getValue()))
				keys.add(object.getKey());
		return keys;
	}

	public Vector<String> ofType(String type)
	{
		return keys(object -> type.equals(object.get(BaseEntityConstants.OBJECTTYPE)));
	}

	public Vector<String> children(String parent, String type)
	{
		get(parent);
		return keys(object -> parent.equals(object.get(PARENT))
				&& (type == null || type.equals(object.get(BaseEntityConstants.OBJECTTYPE))));
	}

	public synchronized Vector<String> below(String ancestor, String type)
	{
		get(ancestor);
		return keys(object -> isBelow(objects, object, ancestor)
				&& (type == null || type.equals(object.get(BaseEntityConstants.OBJECTTYPE))));
	}

	/**
	 * Objects of the type that the Uses of key lists.
	 */
	public Vector<String> usedBy(String key, String type)
	{
		List<String> uses = list(key, USES);
		return keys(object -> uses.contains(object.get(BaseEntityConstants.DMPRIMARYKEY))
				&& type.equals(object.get(BaseEntityConstants.OBJECTTYPE)));
	}

	/**
	 * Objects of the type whose Uses lists key.
	 */
	public Vector<String> using(String key, String type)
	{
		get(key);
		return keys(object -> type.equals(object.get(BaseEntityConstants.OBJECTTYPE)) && split(object.get(USES)).contains(key));
	}

	/**
	 * Whether the Parent chain of the object reaches the ancestor.
	 */
	static boolean isBelow(Map<String, ? extends Map<String, String>> all, Map<String, String> object, String ancestor)
	{
		String parent = object.get(PARENT);
		return parent != null && (parent.equals(ancestor) || all.containsKey(parent) && isBelow(all, all.get(parent), ancestor));
	}
}

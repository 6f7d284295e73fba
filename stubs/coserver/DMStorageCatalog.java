package coserver;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Coserver stand-in service: the attribute names of each object type, and the catalog's objects.
 */
public class DMStorageCatalog extends Service
{
	public DMStorageCatalog(Catalog catalog)
	{
		super(catalog);
	}

	/**
	 * The String values of the type's constants interface and the ones it inherits, without the
	 * type names and without repeats.
	 */
	public Vector<String> getAttributesForClass(String className) throws ReflectiveOperationException
	{
		Vector<String> names = new Vector<>();
		for (Field field : Class.forName("com.ibm.storage.mdm.dm.coserver." + className + "Constants").getFields())
			if (field.getType() == String.class && !field.getName().endsWith("_OBJECT_TYPE") && !names.contains(field.get(null)))
				names.add((String) field.get(null));
		return names;
	}

	public Vector<String> getAllKeys()
	{
		return catalog.keys(object -> true);
	}

	public Hashtable<String, String> getAttributesFor(String dmPrimaryKey)
	{
		return new Hashtable<>(catalog.get(dmPrimaryKey));
	}
}

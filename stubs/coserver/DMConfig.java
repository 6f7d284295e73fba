/*
 * Keeps properties only in memory and encrypts with an AES key generated per instance, so text
 * encrypted before a restart no longer decrypts after it.
 */
package coserver;

import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.StringResult;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Coserver stand-in service: properties in memory, and AES under a key made at start.
 */
public class DMConfig
{
	private final Hashtable<String, String> properties = new Hashtable<>();
	private final SecretKey key;

	public DMConfig() throws GeneralSecurityException
	{
		key = KeyGenerator.getInstance("AES").generateKey();
	}

	public CmdResult setMDMProperty(String key, String value)
	{
		properties.put(key, value);
		return Service.done(new CmdResult(), "Property " + key + " set");
	}

	public CmdResult setMDMProperties(Map<String, String> properties)
	{
		this.properties.putAll(properties);
		return Service.done(new CmdResult(), properties.size() + " properties set");
	}

	public StringResult getMDMProperty(String key)
	{
		return text(properties.get(key));
	}

	/**
	 * Those of the asked properties that are set.
	 */
	public HashtableResult getMDMProperties(String[] query)
	{
		Hashtable<String, String> found = new Hashtable<>();
		for (String key : query)
			if (properties.containsKey(key))
				found.put(key, properties.get(key));
		return Service.table(new HashtableResult(), found);
	}

	public StringResult encrypt(String plain) throws GeneralSecurityException
	{
		return text(Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8))));
	}

	public StringResult decrypt(String password) throws GeneralSecurityException
	{
		return text(new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(password)), StandardCharsets.UTF_8));
	}

	private Cipher cipher(int mode) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(mode, key);
		return cipher;
	}

	private static StringResult text(String value)
	{
		StringResult result = new StringResult();
		result.setValue(value);
		return result;
	}
}

package coserver;

import com.ibm.etools.webservice.runtime.XSDAnyTypeSerializer;
import com.ibm.storage.mdm.common.CmdResult;
import com.ibm.storage.mdm.dm.coserver.DMSSIConstants;
import com.ibm.storage.mdm.dm.coserver.DMSSIVOLConstants;
import com.ibm.storage.mdm.dm.coserver.common.BooleanResult;
import com.ibm.storage.mdm.dm.coserver.common.CIMOMArrayResult;
import com.ibm.storage.mdm.dm.coserver.common.CmdResultExt;
import com.ibm.storage.mdm.dm.coserver.common.DMCIMOM;
import com.ibm.storage.mdm.dm.coserver.common.DMTaskStatus;
import com.ibm.storage.mdm.dm.coserver.common.DMTaskStatusResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResult;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResultExt;
import com.ibm.storage.mdm.dm.coserver.common.HostArrayResultExt;
import com.ibm.storage.mdm.dm.coserver.common.HostWithPorts;
import com.ibm.storage.mdm.dm.coserver.common.LongResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResult;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResultExt;
import com.ibm.storage.mdm.dm.coserver.common.StringResult;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.apache.soap.server.BaseConfigManager;
import org.apache.soap.server.DeploymentDescriptor;
import org.apache.soap.server.ServiceManager;
import org.apache.soap.server.TypeMapping;
import org.apache.soap.server.http.RPCRouterServlet;
import org.apache.soap.util.xml.QName;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Coserver stand-in. The real coserver commands storage devices and fabrics on other machines and
 * is not rebuilt here: this plain replacement serves Apache SOAP's RPC router at
 * /DMCoserverSoap/servlet/rpcrouter with one stand-in service per proxy, answering from an
 * in-memory catalog and the inventory file. It is no part of the product.
 */
public class Coserver
{
	static final String URI = "http://www.ibm.com/mdm/com.ibm.storage.mdm.dm.coserver.";

	static final Class<?>[] BEANS = { CmdResult.class, CmdResultExt.class, StringResult.class, LongResult.class,
			BooleanResult.class, StringArrayResult.class, StringArrayResultExt.class, HashtableResult.class,
			HashtableResultExt.class, DMCIMOM.class, CIMOMArrayResult.class, DMTaskStatus.class,
			DMTaskStatusResult.class, HostWithPorts.class, HostArrayResultExt.class };

	/**
	 * Every bean class, in the namespace the proxies map it in, moved by the proxies' serializer.
	 */
	static final TypeMapping[] MAPPINGS = new TypeMapping[BEANS.length];

	static {
		for (int i = 0; i < BEANS.length; i++)
			MAPPINGS[i] = new TypeMapping(Constants.NS_URI_SOAP_ENC, new QName(BEANS[i] == CmdResult.class
					? "http://common.mdm.storage.ibm.com/" : "http://common.coserver.dm.mdm.storage.ibm.com/",
					BEANS[i].getSimpleName()), BEANS[i].getName(), XSDAnyTypeSerializer.class.getName(),
					XSDAnyTypeSerializer.class.getName());
	}

	/**
	 * Arguments: the port (9080 when not given) and the inventory file
	 * (stubs/coserver/inventory.ini when not given).
	 */
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9080;
		Server server = start(port, args.length > 1 ? args[1] : "stubs/coserver/inventory.ini");
		System.out.println("Coserver stand-in at http://localhost:" + port + "/DMCoserverSoap/servlet/rpcrouter");
		server.join();
	}

	/**
	 * Starts a coserver with an empty catalog on the port, 0 for a free one.
	 */
	public static Server start(int port, String inventoryFile) throws Exception
	{
		Catalog catalog = new Catalog(inventoryFile);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/DMCoserverSoap");
		context.addServlet(RPCRouterServlet.class, "/servlet/rpcrouter");
		// The deployments live in memory only: Apache SOAP's default registry would save them to
		// a file in the current folder.
		ServiceManager manager = new ServiceManager(context.getServletContext(), null) {
			{
				configMgr = new BaseConfigManager() {
					public void loadRegistry() {}
					public void saveRegistry() {}
					public void setOptions(Hashtable options) {}
				};
			}
		};
		context.setAttribute("serviceManager", manager);

		Map<String, Object> services = new LinkedHashMap<>();
		services.put(URI + "CoserverConnectionResponder", new CoserverConnectionResponder());
		services.put("http://www.ibm.com/MDM/com.ibm.storage.mdm.dm.coserver.TestBean", new TestBean());
		services.put(URI + "DMDiscovery", new DMDiscovery(catalog));
		services.put(URI + "DMStorageCatalog", new DMStorageCatalog(catalog));
		services.put(URI + "SVC", new SVC(catalog));
		services.put(URI + "ESS", new ESS(catalog));
		services.put(URI + "CIMOM", new CIMOM(catalog));
		services.put(URI + "DMInternal", new DMInternal(catalog));
		services.put(URI + "DMConfig", new DMConfig());
		services.put(URI + "DMTaskManager", new DMTaskManager());
		services.put(URI + "MDMMessageLogger", new MDMMessageLogger());
		services.put(URI + "SVCMDISK", new SVCMDISK(catalog));
		services.put(URI + "SVCVDISK", new SVCVDISK(catalog));
		services.put(URI + "ESSLSS", new ESSLSS(catalog));
		services.put(URI + "ESSVOL", new Volume(catalog));
		services.put(URI + "SSIVOL", new Volume(catalog));
		services.put(URI + "SSI", new DiskArray(catalog, DMSSIConstants.DMSSI_OBJECT_TYPE,
				DMSSIVOLConstants.DMSSIVOL_OBJECT_TYPE));
		services.put(URI + "SFS", new SFS(catalog));
		services.put(URI + "StorageController", new StorageController(catalog));
		services.put(URI + "DMFabric", new DMFabric(catalog));
		for (Map.Entry<String, Object> service : services.entrySet())
			deploy(manager, context, service.getKey(), service.getValue());

		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}

	/**
	 * Deploys the service object under the id, with its public methods and the bean mappings, and
	 * hands the object itself to the router as the application-scope instance.
	 */
	static void deploy(ServiceManager manager, ServletContextHandler context, String id, Object service)
			throws SOAPException
	{
		Set<String> methods = new LinkedHashSet<>();
		for (Method method : service.getClass().getMethods())
			if (method.getDeclaringClass() != Object.class)
				methods.add(method.getName());
		DeploymentDescriptor descriptor = new DeploymentDescriptor();
		descriptor.setID(id);
		descriptor.setProviderType(DeploymentDescriptor.PROVIDER_JAVA);
		descriptor.setProviderClass(service.getClass().getName());
		descriptor.setScope(DeploymentDescriptor.SCOPE_APPLICATION);
		descriptor.setMethods(methods.toArray(new String[0]));
		descriptor.setMappings(MAPPINGS);
		manager.deploy(descriptor);
		context.setAttribute(id, service);
	}
}

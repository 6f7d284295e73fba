/*
 * Answers fabric queries from the catalog's Parent links: elements, hosts and zone sets are
 * children of the fabric key, zones are children of a zone set, and WWPN lists are comma-separated
 * attributes; the create and add calls change the catalog under its lock.
 */
package coserver;

import com.ibm.storage.mdm.dm.coserver.BaseEntityConstants;
import com.ibm.storage.mdm.dm.coserver.DMESSConstants;
import com.ibm.storage.mdm.dm.coserver.DMSSIConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCMDISKConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCPOOLConstants;
import com.ibm.storage.mdm.dm.coserver.DMSVCVDISKConstants;
import com.ibm.storage.mdm.dm.coserver.common.CmdResultExt;
import com.ibm.storage.mdm.dm.coserver.common.HashtableResultExt;
import com.ibm.storage.mdm.dm.coserver.common.HostArrayResultExt;
import com.ibm.storage.mdm.dm.coserver.common.HostWithPorts;
import com.ibm.storage.mdm.dm.coserver.common.StringArrayResultExt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Coserver stand-in service: the elements, hosts and zoning of a fabric, whose children are the
 * objects whose Parent it is, and the provisioning of SVC volumes.
 */
public class DMFabric extends Service
{
	static final String HOST = "Host";
	static final String ZONE_SET = "ZoneSet";
	static final String ZONE = "Zone";

	public DMFabric(Catalog catalog)
	{
		super(catalog);
	}

	public HashtableResultExt getAllElementsInFabric(String dmEJBPK)
	{
		Map<String, String> elements = new HashMap<>();
		for (String key : catalog.children(dmEJBPK, null))
			elements.put(key, catalog.attribute(key, BaseEntityConstants.OBJECTTYPE));
		return table(new HashtableResultExt(), elements);
	}

	public StringArrayResultExt getAllDiskArraysInFabric(String dmEJBPK)
	{
		List<String> arrays = new ArrayList<>(catalog.children(dmEJBPK, DMESSConstants.DMESS_OBJECT_TYPE));
		arrays.addAll(catalog.children(dmEJBPK, DMSSIConstants.DMSSI_OBJECT_TYPE));
		return strings(new StringArrayResultExt(), arrays);
	}

	public HostArrayResultExt getAllHostsInFabric(String dmEJBPK)
	{
		List<HostWithPorts> hosts = new ArrayList<>();
		for (String key : catalog.children(dmEJBPK, HOST)) {
			HostWithPorts host = new HostWithPorts();
			host.setName(key);
			host.setPorts(catalog.list(key, Catalog.PORT_WWPNS).toArray(new String[0]));
			hosts.add(host);
		}
		HostArrayResultExt result = new HostArrayResultExt();
		result.setValue(hosts.toArray(new HostWithPorts[0]));
		return result;
	}

	public HashtableResultExt getAllZoneSetsInFabric(String dmEJBPK)
	{
		Map<String, String> zoneSets = new HashMap<>();
		for (String key : catalog.children(dmEJBPK, ZONE_SET))
			zoneSets.put(key, catalog.attribute(key, Catalog.ACTIVE));
		return table(new HashtableResultExt(), zoneSets);
	}

	/**
	 * Each WWPN that a child of the fabric has as a port, to that child's key.
	 */
	public HashtableResultExt getAliasesForWWPNs(String[] WWPNs, String EJBPK)
	{
		Map<String, String> aliases = new HashMap<>();
		for (String key : catalog.children(EJBPK, null))
			for (String wwpn : WWPNs)
				if (catalog.list(key, Catalog.PORT_WWPNS).contains(wwpn))
					aliases.put(wwpn, key);
		return table(new HashtableResultExt(), aliases);
	}

	/**
	 * The zones of the zone set that hold any of the WWPNs, each to its WWPNs.
	 */
	public HashtableResultExt getZones(String[] WWPNs, String zoneSetInstanceID)
	{
		Map<String, String> zones = new HashMap<>();
		for (String key : catalog.children(zoneSetInstanceID, ZONE))
			if (!Collections.disjoint(catalog.list(key, Catalog.WWPNS), Arrays.asList(WWPNs)))
				zones.put(key, catalog.attribute(key, Catalog.WWPNS));
		return table(new HashtableResultExt(), zones);
	}

	public CmdResultExt createZone(String EJBPK, String[] WWPNs, String zoneName, String zoneSetInstanceID,
			boolean activate)
	{
		synchronized (catalog) {
			if (!EJBPK.equals(catalog.attribute(zoneSetInstanceID, Catalog.PARENT)))
				throw new IllegalArgumentException("Zone set " + zoneSetInstanceID + " is not in fabric " + EJBPK);
			Map<String, String> zone = new HashMap<>();
			zone.put(BaseEntityConstants.DMPRIMARYKEY, zoneName);
			zone.put(BaseEntityConstants.OBJECTTYPE, ZONE);
			zone.put(Catalog.PARENT, zoneSetInstanceID);
			zone.put(Catalog.WWPNS, String.join(",", WWPNs));
			catalog.put(zoneName, zone);
			if (activate)
				catalog.get(zoneSetInstanceID).put(Catalog.ACTIVE, "true");
		}
		return done(new CmdResultExt(), "Zone " + zoneName + " created in " + zoneSetInstanceID);
	}

	/**
	 * Adds VDiskNumber vdisks named by VDiskNames to the SVC in the pool, of Size bytes in blocks
	 * of 512, and returns their keys, which are their names.
	 */
	public StringArrayResultExt createSVCVolumes(String SVCEJBPK, long Size, String SVCPOOLEJBPK, int VDiskNumber,
			String[] VDiskNames, boolean FormatOnCreate, String[] HostWWPNs)
	{
		List<String> keys = new ArrayList<>();
		synchronized (catalog) {
			catalog.get(SVCEJBPK);
			String poolId = catalog.attribute(SVCPOOLEJBPK, DMSVCPOOLConstants.POOLID);
			// VDiskNames needs at least VDiskNumber entries, else ArrayIndexOutOfBoundsException
			// after earlier vdisks were already added.
			for (int i = 0; i < VDiskNumber; i++) {
				Map<String, String> vdisk = new HashMap<>();
				vdisk.put(BaseEntityConstants.DMPRIMARYKEY, VDiskNames[i]);
				vdisk.put(BaseEntityConstants.OBJECTTYPE, DMSVCVDISKConstants.DMSVCVDISK_OBJECT_TYPE);
				vdisk.put(Catalog.PARENT, SVCEJBPK);
				vdisk.put(DMSVCVDISKConstants.ELEMENTNAME, VDiskNames[i]);
				vdisk.put(DMSVCVDISKConstants.POOLID, poolId);
				vdisk.put(DMSVCVDISKConstants.BLOCKSIZE, "512");
				// Size is truncated to whole 512-byte blocks: 1,000,000 bytes gives 1953 blocks,
				// dropping 64 bytes.
				vdisk.put(DMSVCVDISKConstants.NUMBEROFBLOCKS, Long.toString(Size / 512));
				catalog.put(VDiskNames[i], vdisk);
				keys.add(VDiskNames[i]);
			}
		}
		return strings(new StringArrayResultExt(), keys);
	}

	/**
	 * Moves the mdisk into the pool: its PoolID and PoolName become the pool's PoolId and Name.
	 */
	public CmdResultExt addMDiskToMDiskGroup(String SVCPOOLEJBPK, String SVCMDISKEJBPK)
	{
		synchronized (catalog) {
			Hashtable<String, String> mdisk = catalog.get(SVCMDISKEJBPK);
			mdisk.put(DMSVCMDISKConstants.POOLID, catalog.attribute(SVCPOOLEJBPK, DMSVCPOOLConstants.POOLID));
			mdisk.put(DMSVCMDISKConstants.POOLNAME, catalog.attribute(SVCPOOLEJBPK, DMSVCPOOLConstants.NAME));
		}
		return done(new CmdResultExt(), "MDisk " + SVCMDISKEJBPK + " added to " + SVCPOOLEJBPK);
	}
}

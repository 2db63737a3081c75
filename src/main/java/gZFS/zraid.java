/*
 * Builds four descriptors for a raid group (name, pool name, id and raid type) and keeps them in a
 * public table keyed by property name. As in the pool set, every entry is typed "noupdateable",
 * starts with an empty value and has no permitted-value table.
 */
package gZFS;

import java.util.Hashtable;

public class zraid {
	
	public Hashtable<String,zProperties > zProperties =new Hashtable<String,zProperties>();


	zraid(){

		/* Property Name  */
		Hashtable<Object,Object>    permitValueName = new Hashtable<Object,Object>();
		permitValueName.clear();
		
		zProperties zPropertyName = new zProperties();
		zPropertyName.setNameProperty ("name");
		zPropertyName.setLabelProperty ("Name");
		zPropertyName.setType("noupdateable");
		zPropertyName.setValue("");
		zPropertyName.setPermitValue(null);
		zProperties.put ("name", zPropertyName);
		
		/* Property Pool Name  */
		Hashtable<Object,Object>    permitValuePoolName = new Hashtable<Object,Object>();
		permitValuePoolName.clear();
		
		zProperties zPropertyPoolName = new zProperties();
		// The value starts empty, and nothing here ties it to a zpool instance or checks it
		// against one.
		zPropertyPoolName.setNameProperty ("poolname");
		zPropertyPoolName.setLabelProperty ("PoolName");
		zPropertyPoolName.setType("noupdateable");
		zPropertyPoolName.setValue("");
		zPropertyPoolName.setPermitValue(null);
		zProperties.put ("poolname", zPropertyPoolName);
		
		
		/* Property raidid   */
		Hashtable<Object,Object>    permitValueRaidID = new Hashtable<Object,Object>();
		permitValueRaidID.clear();
		
		zProperties zPropertyRaidID = new zProperties();
		// Key and label differ only in case here ("raidid" against "RaidID"); lookups go by the
		// lowercase key.
		zPropertyRaidID .setNameProperty ("raidid");
		zPropertyRaidID .setLabelProperty ("RaidID");
		zPropertyRaidID .setType("noupdateable");
		zPropertyRaidID .setValue("");
		zPropertyRaidID .setPermitValue(null);
		zProperties.put ("raidid", zPropertyRaidID );

		
		/* Property raidtype   */
		Hashtable<Object,Object>    permitValueRaidType = new Hashtable<Object,Object>();
		permitValueRaidType.clear();
		
		zProperties zPropertyRaidType = new zProperties();
		zPropertyRaidType .setNameProperty ("raidtype");
		zPropertyRaidType .setLabelProperty ("RaidType");
		zPropertyRaidType .setType("noupdateable");
		zPropertyRaidType .setValue("");
		zPropertyRaidType .setPermitValue(null);
		zProperties.put ("raidtype", zPropertyRaidType );

		
		
		
		
		
	}
	
	
}

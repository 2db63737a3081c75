/*
 * Builds the descriptor table for one disk's properties. The constructor puts 18 descriptors into
 * the public zProperties map. Each goes under a lowercase key that is also set as its name, with a
 * display label, the type "noupdateable", an empty string as value and a null permitted value.
 * Lookups must use the lowercase keys, because Hashtable keys are case-sensitive.
 */
package gZFS;

import java.util.Hashtable;

public class zdisk {

	/**
	 * The constructor fills this map, so every new zdisk starts with all 18 entries present.
	 */
	public Hashtable<String, zProperties> zProperties = new Hashtable<String, zProperties>();

	/**
	 * Package-private, so only classes in gZFS can create a zdisk.
	 */
	zdisk()
	{
		// Inside this constructor zProperties.put refers to the field, not the type of the same
		// name, because Java reads a name that could be either as the variable. The type name
		// appears only in declarations and after new.
		Hashtable<Object, Object> permitValuePoolname = new Hashtable<Object,Object>();
		permitValuePoolname.clear();
		zProperties zPropertyPoolname = new zProperties();
		// The key "poolname" and the name property are the same string, as in every entry below.
		zPropertyPoolname.setNameProperty("poolname");
		zPropertyPoolname.setLabelProperty("Poolname");
		zPropertyPoolname.setType("noupdateable");
		zPropertyPoolname.setValue("");
		zPropertyPoolname.setPermitValue(null);
		zProperties.put("poolname", zPropertyPoolname);
		Hashtable<Object, Object> permitValueDevid = new Hashtable<Object,Object>();
		permitValueDevid.clear();
		// The devid entry, like the rest, is given an empty string rather than null as its value.
		zProperties zPropertyDevid = new zProperties();
		zPropertyDevid.setNameProperty("devid");
		zPropertyDevid.setLabelProperty("Devid");
		zPropertyDevid.setType("noupdateable");
		zPropertyDevid.setValue("");
		zPropertyDevid.setPermitValue(null);
		zProperties.put("devid", zPropertyDevid);
		// path, vendor, product and revision follow the same pattern, each label being its key
		// with the first letter capitalised.
		Hashtable<Object, Object> permitValuePath = new Hashtable<Object,Object>();
		permitValuePath.clear();
		zProperties zPropertyPath = new zProperties();
		zPropertyPath.setNameProperty("path");
		zPropertyPath.setLabelProperty("Path");
		zPropertyPath.setType("noupdateable");
		zPropertyPath.setValue("");
		zPropertyPath.setPermitValue(null);
		zProperties.put("path", zPropertyPath);
		Hashtable<Object, Object> permitValueVendor = new Hashtable<Object,Object>();
		permitValueVendor.clear();
		zProperties zPropertyVendor = new zProperties();
		zPropertyVendor.setNameProperty("vendor");
		zPropertyVendor.setLabelProperty("Vendor");
		zPropertyVendor.setType("noupdateable");
		zPropertyVendor.setValue("");
		zPropertyVendor.setPermitValue(null);
		zProperties.put("vendor", zPropertyVendor);
		Hashtable<Object, Object> permitValueProduct = new Hashtable<Object,Object>();
		permitValueProduct.clear();
		zProperties zPropertyProduct = new zProperties();
		zPropertyProduct.setNameProperty("product");
		zPropertyProduct.setLabelProperty("Product");
		zPropertyProduct.setType("noupdateable");
		zPropertyProduct.setValue("");
		zPropertyProduct.setPermitValue(null);
		zProperties.put("product", zPropertyProduct);
		Hashtable<Object, Object> permitValueRevision = new Hashtable<Object,Object>();
		permitValueRevision.clear();
		zProperties zPropertyRevision = new zProperties();
		zPropertyRevision.setNameProperty("revision");
		zPropertyRevision.setLabelProperty("Revision");
		zPropertyRevision.setType("noupdateable");
		zPropertyRevision.setValue("");
		zPropertyRevision.setPermitValue(null);
		zProperties.put("revision", zPropertyRevision);
		// For usercapacity the label adds an inner capital, UserCapacity, so the label cannot
		// serve as a map key: get("UserCapacity") would return null.
		Hashtable<Object, Object> permitValueUserCapacity = new Hashtable<Object,Object>();
		permitValueUserCapacity.clear();
		zProperties zPropertyUserCapacity = new zProperties();
		zPropertyUserCapacity.setNameProperty("usercapacity");
		zPropertyUserCapacity.setLabelProperty("UserCapacity");
		zPropertyUserCapacity.setType("noupdateable");
		zPropertyUserCapacity.setValue("");
		zPropertyUserCapacity.setPermitValue(null);
		zProperties.put("usercapacity", zPropertyUserCapacity);
		// logicalblocksize and logicalunitid come next; only the second label gains an inner
		// capital, LogicalUnitid.
		Hashtable<Object, Object> permitValueLogicalblocksize = new Hashtable<Object,Object>();
		permitValueLogicalblocksize.clear();
		zProperties zPropertyLogicalblocksize = new zProperties();
		zPropertyLogicalblocksize.setNameProperty("logicalblocksize");
		zPropertyLogicalblocksize.setLabelProperty("Logicalblocksize");
		zPropertyLogicalblocksize.setType("noupdateable");
		zPropertyLogicalblocksize.setValue("");
		zPropertyLogicalblocksize.setPermitValue(null);
		zProperties.put("logicalblocksize", zPropertyLogicalblocksize);
		Hashtable<Object, Object> permitValueLogicalUnitid = new Hashtable<Object,Object>();
		permitValueLogicalUnitid.clear();
		zProperties zPropertyLogicalUnitid = new zProperties();
		zPropertyLogicalUnitid.setNameProperty("logicalunitid");
		zPropertyLogicalUnitid.setLabelProperty("LogicalUnitid");
		zPropertyLogicalUnitid.setType("noupdateable");
		zPropertyLogicalUnitid.setValue("");
		zPropertyLogicalUnitid.setPermitValue(null);
		zProperties.put("logicalunitid", zPropertyLogicalUnitid);
		// serialnumber, devicetype and transportprotocol keep labels with a single leading
		// capital.
		Hashtable<Object, Object> permitValueSerialnumber = new Hashtable<Object,Object>();
		permitValueSerialnumber.clear();
		zProperties zPropertySerialnumber = new zProperties();
		zPropertySerialnumber.setNameProperty("serialnumber");
		zPropertySerialnumber.setLabelProperty("Serialnumber");
		zPropertySerialnumber.setType("noupdateable");
		zPropertySerialnumber.setValue("");
		zPropertySerialnumber.setPermitValue(null);
		zProperties.put("serialnumber", zPropertySerialnumber);
		Hashtable<Object, Object> permitValueDevicetype = new Hashtable<Object,Object>();
		permitValueDevicetype.clear();
		zProperties zPropertyDevicetype = new zProperties();
		zPropertyDevicetype.setNameProperty("devicetype");
		zPropertyDevicetype.setLabelProperty("Devicetype");
		zPropertyDevicetype.setType("noupdateable");
		zPropertyDevicetype.setValue("");
		zPropertyDevicetype.setPermitValue(null);
		zProperties.put("devicetype", zPropertyDevicetype);
		Hashtable<Object, Object> permitValueTransportprotocol = new Hashtable<Object,Object>();
		permitValueTransportprotocol.clear();
		zProperties zPropertyTransportprotocol = new zProperties();
		zPropertyTransportprotocol.setNameProperty("transportprotocol");
		zPropertyTransportprotocol.setLabelProperty("Transportprotocol");
		zPropertyTransportprotocol.setType("noupdateable");
		zPropertyTransportprotocol.setValue("");
		zPropertyTransportprotocol.setPermitValue(null);
		zProperties.put("transportprotocol", zPropertyTransportprotocol);
		// The label keeps SMART in capitals while the key smarthealthstatus is all lowercase.
		Hashtable<Object, Object> permitValueSMARTHealthStatus = new Hashtable<Object,Object>();
		permitValueSMARTHealthStatus.clear();
		zProperties zPropertySMARTHealthStatus = new zProperties();
		zPropertySMARTHealthStatus.setNameProperty("smarthealthstatus");
		zPropertySMARTHealthStatus.setLabelProperty("SMARTHealthStatus");
		zPropertySMARTHealthStatus.setType("noupdateable");
		zPropertySMARTHealthStatus.setValue("");
		zPropertySMARTHealthStatus.setPermitValue(null);
		zProperties.put("smarthealthstatus", zPropertySMARTHealthStatus);
		// The three error entries, errorread, errorwrite and errorchecksum, start as empty strings
		// rather than zero counts, like every other value.
		Hashtable<Object, Object> permitValueErrorRead = new Hashtable<Object,Object>();
		permitValueErrorRead.clear();
		zProperties zPropertyErrorRead = new zProperties();
		zPropertyErrorRead.setNameProperty("errorread");
		zPropertyErrorRead.setLabelProperty("ErrorRead");
		zPropertyErrorRead.setType("noupdateable");
		zPropertyErrorRead.setValue("");
		zPropertyErrorRead.setPermitValue(null);
		zProperties.put("errorread", zPropertyErrorRead);
		Hashtable<Object, Object> permitValueErrorWrite = new Hashtable<Object,Object>();
		permitValueErrorWrite.clear();
		zProperties zPropertyErrorWrite = new zProperties();
		zPropertyErrorWrite.setNameProperty("errorwrite");
		zPropertyErrorWrite.setLabelProperty("ErrorWrite");
		zPropertyErrorWrite.setType("noupdateable");
		zPropertyErrorWrite.setValue("");
		zPropertyErrorWrite.setPermitValue(null);
		zProperties.put("errorwrite", zPropertyErrorWrite);
		Hashtable<Object, Object> permitValueErrorChecksum = new Hashtable<Object,Object>();
		permitValueErrorChecksum.clear();
		zProperties zPropertyErrorChecksum = new zProperties();
		zPropertyErrorChecksum.setNameProperty("errorchecksum");
		zPropertyErrorChecksum.setLabelProperty("ErrorChecksum");
		zPropertyErrorChecksum.setType("noupdateable");
		zPropertyErrorChecksum.setValue("");
		zPropertyErrorChecksum.setPermitValue(null);
		zProperties.put("errorchecksum", zPropertyErrorChecksum);
		// raidid and raidtype are the last of the 18 keys. All keys are distinct, so no put
		// replaces an earlier descriptor, which a repeated key would do in a Hashtable.
		Hashtable<Object, Object> permitValueRaidID = new Hashtable<Object,Object>();
		permitValueRaidID.clear();
		zProperties zPropertyRaidID = new zProperties();
		zPropertyRaidID.setNameProperty("raidid");
		zPropertyRaidID.setLabelProperty("RaidID");
		zPropertyRaidID.setType("noupdateable");
		zPropertyRaidID.setValue("");
		zPropertyRaidID.setPermitValue(null);
		zProperties.put("raidid", zPropertyRaidID);
		Hashtable<Object, Object> permitValueRaidType = new Hashtable<Object,Object>();
		permitValueRaidType.clear();
		zProperties zPropertyRaidType = new zProperties();
		zPropertyRaidType.setNameProperty("raidtype");
		zPropertyRaidType.setLabelProperty("RaidType");
		zPropertyRaidType.setType("noupdateable");
		zPropertyRaidType.setValue("");
		zPropertyRaidType.setPermitValue(null);
		zProperties.put("raidtype", zPropertyRaidType);
	}


}

/*
 * Builds a fixed set of eleven property descriptors for an iSCSI export, going by the labels (IQN,
 * export type, CHAP login), and keeps them in a public table keyed by property name. The
 * package-private constructor does all the work. For each property it creates a zProperties object
 * and sets its name, label, type string and an empty value, sometimes with a table of permitted
 * values. It then stores the object under a key equal to that name. The class has no other
 * methods, so code in the package fills in and reads the values through the field.
 */
package gZFS;

import java.util.Hashtable;

public class ziscsi {
	
	/**
	 * Each key is the same string passed to setNameProperty on its entry, e.g. "devPath" maps to
	 * the entry named "devPath". The field shares its value type's name: in an expression like
	 * zProperties.put the simple name means this field, while in a declaration like zProperties
	 * zPropertyTID it means the type. Hashtable iteration order is not the order of the puts
	 * below, so a listing of entries cannot rely on it.
	 */
	public Hashtable<String,zProperties > zProperties =new Hashtable<String,zProperties>();


	/**
	 * Each call creates fresh zProperties objects, so two instances never share an entry, and
	 * editing one export's values leaves another's unchanged. The constructor has no access
	 * modifier, so only code in package gZFS can call it.
	 */
	ziscsi(){

		/* Property Name */
		Hashtable<Object,Object>    permitValueName = new Hashtable<Object,Object>();
		zProperties zPropertyName = new zProperties();
		permitValueName.clear();

		zPropertyName.setNameProperty ("name");
		zPropertyName.setLabelProperty ("Name Device");
		// The first four entries (name, tid, target, devPath) all use type "noupdateable" and no
		// permitted-value table; only their labels differ.
		zPropertyName.setType("noupdateable");
		zPropertyName.setValue("");
		zPropertyName.setPermitValue(null);
		zProperties.put ("name", zPropertyName);
		
		
		/* Property target id   */
		Hashtable<Object,Object>    permitValueTID = new Hashtable<Object,Object>();
		zProperties zPropertyTID = new zProperties();
		permitValueTID.clear();

		zPropertyTID.setNameProperty ("tid");
		zPropertyTID.setLabelProperty ("target Id");
		zPropertyTID.setType("noupdateable");
		zPropertyTID.setValue("");
		zPropertyTID.setPermitValue(null);
		zProperties.put ("tid", zPropertyTID);
		
		
		/* Property target   */
		Hashtable<Object,Object>    permitValueTarget = new Hashtable<Object,Object>();
		zProperties zPropertyTarget = new zProperties();
		permitValueTarget.clear();

		zPropertyTarget.setNameProperty ("target");
		zPropertyTarget.setLabelProperty ("Name for IQN");
		zPropertyTarget.setType("noupdateable");
		zPropertyTarget.setValue("");
		zPropertyTarget.setPermitValue(null);
		zProperties.put ("target", zPropertyTarget);

		/* Property devPath    */
		Hashtable<Object,Object>    permitValueDevPath = new Hashtable<Object,Object>();
		zProperties zPropertyDevPath = new zProperties();
		permitValueDevPath.clear();

		zPropertyDevPath.setNameProperty ("devPath");
		zPropertyDevPath.setLabelProperty ("Device path to iscsi export");
		zPropertyDevPath.setType("noupdateable");
		zPropertyDevPath.setValue("");
		zPropertyDevPath.setPermitValue(null);
		zProperties.put ("devPath", zPropertyDevPath);	
		
		
		/* Property type    */
		Hashtable<Object,Object>    permitValueExportType = new Hashtable<Object,Object>();
		zProperties zPropertyExportType = new zProperties();
		permitValueExportType.clear();

		zPropertyExportType.setNameProperty ("exportType");
		zPropertyExportType.setLabelProperty ("ISCSI Export Type");
		// exportType and iomode are the only entries here with type "nofreeentry" and the only
		// ones given a permitted-value table. Each table maps a value to itself, so its keys and
		// values are the same two strings.
		zPropertyExportType.setType("nofreeentry");
		zPropertyExportType.setValue("");
		permitValueExportType.put("fileio", "fileio");
		permitValueExportType.put("blockio", "blockio");
		
		zPropertyExportType.setPermitValue(permitValueExportType);
		zProperties.put ("exportType", zPropertyExportType);	
		
		
		/* Property IO mode    */
		Hashtable<Object,Object>    permitValueIOMode = new Hashtable<Object,Object>();
		zProperties zPropertyIOMode = new zProperties();
		permitValueIOMode.clear();

		zPropertyIOMode.setNameProperty ("iomode");
		zPropertyIOMode.setLabelProperty ("IO Mode");
		zPropertyIOMode.setType("nofreeentry");
		zPropertyIOMode.setValue("");
		// Two choices, "wt" and "ro", each stored as both key and value, as in the exportType
		// table above.
		permitValueIOMode.put("wt", "wt");
		permitValueIOMode.put("ro", "ro");
		zPropertyIOMode.setPermitValue(permitValueIOMode);
		zProperties.put ("iomode", zPropertyIOMode);	
	
		
		/* chap auth    */
		
		Hashtable<Object,Object>    permitValueIscsiLogin = new Hashtable<Object,Object>();
		zProperties zPropertyIscsiLogin = new zProperties();
		permitValueIscsiLogin.clear();

		zPropertyIscsiLogin.setNameProperty ("login");
		zPropertyIscsiLogin.setLabelProperty ("Login CHAP");
		// login, passwd and allowIP use type "freeentry" and have no permitted-value table, unlike
		// the two "nofreeentry" entries above.
		zPropertyIscsiLogin.setType("freeentry");
		zPropertyIscsiLogin.setValue("");
		zPropertyIscsiLogin.setPermitValue(null);
		zProperties.put ("login", zPropertyIscsiLogin);	
		
		
		/* chap auth    */
		
		Hashtable<Object,Object>    permitValueIscsiPasswd = new Hashtable<Object,Object>();
		zProperties zPropertyIscsiPasswd = new zProperties();
		permitValueIscsiPasswd.clear();

		zPropertyIscsiPasswd.setNameProperty ("passwd");
		zPropertyIscsiPasswd.setLabelProperty ("Password CHAP");
		zPropertyIscsiPasswd.setType("freeentry");
		zPropertyIscsiPasswd.setValue("");
		zPropertyIscsiPasswd.setPermitValue(null);
		zProperties.put ("passwd", zPropertyIscsiPasswd);	
		
		/* allowed client IPs    */
		
		Hashtable<Object,Object>    permitValueAllowIP = new Hashtable<Object,Object>();
		zProperties zPropertyAllowIP = new zProperties();
		permitValueAllowIP.clear();

		zPropertyAllowIP.setNameProperty ("allowIP");
		// The label asks for several addresses joined by ';', but this class stores only the
		// initial empty string and neither splits nor checks it.
		zPropertyAllowIP.setLabelProperty ("Restricted IP (separate by ;)");
		zPropertyAllowIP.setType("freeentry");
		zPropertyAllowIP.setValue("");
		zPropertyAllowIP.setPermitValue(null);
		zProperties.put ("allowIP", zPropertyAllowIP);		
		
		/* session id list */
		
		Hashtable<Object,Object>    permitValueSession = new Hashtable<Object,Object>();
		zProperties zPropertySession = new zProperties();
		permitValueSession.clear();

		zPropertySession.setNameProperty ("sid");
		zPropertySession.setLabelProperty ("ISCSI Session ID :)");
		// sid and sessionIP are the only entries typed "multinoupdateable", and the only ones on
		// which setMultivalues is called, here with null.
		zPropertySession.setType("multinoupdateable");
		zPropertySession.setValue("");
		zPropertySession.setPermitValue(null);
		zPropertySession.setMultivalues(null);
		zProperties.put ("sid", zPropertySession);	
		
		
		
		/* session list ip client */
		
		Hashtable<Object,Object>    permitValueSessionIP = new Hashtable<Object,Object>();
		zProperties zPropertySessionIP = new zProperties();
		permitValueSessionIP.clear();

		zPropertySessionIP.setNameProperty ("sessionIP");
		zPropertySessionIP.setLabelProperty ("ISCSI Session IP Client;)");
		zPropertySessionIP.setType("multinoupdateable");
		zPropertySessionIP.setValue("");
		zPropertySessionIP.setPermitValue(null);
		zPropertySessionIP.setMultivalues(null);
		zProperties.put ("sessionIP", zPropertySessionIP);	
		

		
	}
	
	
}

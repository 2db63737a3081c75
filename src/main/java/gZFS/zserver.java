/*
 * Holds one server's settings as a table of zProperties keyed by property name. Three freeentry
 * values (address, login and password) are what the Servers tab draws as editable texts; the rest
 * are noupdateable tool paths. add writes every value to a properties file, load reads one back
 * over the current values, and remove deletes it; the caller chooses the path each time. Any I/O
 * failure is only logged at debug level and never reaches the caller.
 */
package gZFS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * One server: its address and login, typed by the user, and the paths of the tools that zfs runs
 * on it, which zfs.getServer takes from config.properties. add, remove and load keep the values in
 * one properties file per server.
 */
public class zserver {

	/**
	 * The log category is the package name, a space, then the canonical class name.
	 */
	private Logger log = Logger.getLogger(getClass().getPackage().getName()
			+ " " + getClass().getCanonicalName());

	/**
	 * Each key equals the entry's nameProperty; the GUI draws and saves widgets by these keys.
	 */
	public Hashtable<String,zProperties > zProperties =new Hashtable<String,zProperties>();

	/**
	 * Every entry starts with an empty value and no permitted values, so each is drawn as a text
	 * field: editable for freeentry, read-only for noupdateable.
	 */
	zserver(){

		/* Property serverIP  */
		zProperties zPropertyServerIP = new zProperties();
		// The map key and nameProperty are kept identical for every entry.
		zPropertyServerIP.setNameProperty ("serverIP");
		zPropertyServerIP.setLabelProperty ("Server IP");
		// freeentry with a null permitValue is drawn as a plain editable text.
		zPropertyServerIP.setType("freeentry");
		zPropertyServerIP.setValue("");
		zPropertyServerIP.setPermitValue(null);
		zProperties.put ("serverIP", zPropertyServerIP);

		/* Property userLogin  */
		zProperties zPropertyUserLogin = new zProperties();
		zPropertyUserLogin.setNameProperty ("userLogin");
		zPropertyUserLogin.setLabelProperty ("Login");
		zPropertyUserLogin.setType("freeentry");
		zPropertyUserLogin.setValue("");
		zPropertyUserLogin.setPermitValue(null);
		zProperties.put ("userLogin", zPropertyUserLogin);

		/* Property userPasswd  */
		zProperties zPropertyUserPasswd = new zProperties();
		// The key ends in "asswd", so the GUI masks this field.
		zPropertyUserPasswd.setNameProperty ("userPasswd");
		zPropertyUserPasswd.setLabelProperty ("Password");
		zPropertyUserPasswd.setType("freeentry");
		zPropertyUserPasswd.setValue("");
		zPropertyUserPasswd.setPermitValue(null);
		zProperties.put ("userPasswd", zPropertyUserPasswd);

		/* Property pathzfsvoldevice  */
		zProperties zPropertyPathzfsvoldevice = new zProperties();
		zPropertyPathzfsvoldevice.setNameProperty ("pathzfsvoldevice");
		zPropertyPathzfsvoldevice.setLabelProperty ("Path of the volume devices");
		// noupdateable entries are drawn read-only wherever they are shown.
		zPropertyPathzfsvoldevice.setType("noupdateable");
		zPropertyPathzfsvoldevice.setValue("");
		zPropertyPathzfsvoldevice.setPermitValue(null);
		zProperties.put ("pathzfsvoldevice", zPropertyPathzfsvoldevice);

		/* Property binzfs  */
		zProperties zPropertyBinzfs = new zProperties();
		// Each tool entry follows the same pattern: noupdateable, empty until a value is loaded
		// into it.
		zPropertyBinzfs.setNameProperty ("binzfs");
		zPropertyBinzfs.setLabelProperty ("Tool zfs");
		zPropertyBinzfs.setType("noupdateable");
		zPropertyBinzfs.setValue("");
		zPropertyBinzfs.setPermitValue(null);
		zProperties.put ("binzfs", zPropertyBinzfs);

		/* Property binzpoolgetstate  */
		zProperties zPropertyBinzpoolgetstate = new zProperties();
		zPropertyBinzpoolgetstate.setNameProperty ("binzpoolgetstate");
		zPropertyBinzpoolgetstate.setLabelProperty ("Tool zpoolgetstate");
		zPropertyBinzpoolgetstate.setType("noupdateable");
		zPropertyBinzpoolgetstate.setValue("");
		zPropertyBinzpoolgetstate.setPermitValue(null);
		zProperties.put ("binzpoolgetstate", zPropertyBinzpoolgetstate);

		/* Property bingetdiskinfo  */
		zProperties zPropertyBingetdiskinfo = new zProperties();
		zPropertyBingetdiskinfo.setNameProperty ("bingetdiskinfo");
		zPropertyBingetdiskinfo.setLabelProperty ("Tool getdiskinfo");
		zPropertyBingetdiskinfo.setType("noupdateable");
		zPropertyBingetdiskinfo.setValue("");
		zPropertyBingetdiskinfo.setPermitValue(null);
		zProperties.put ("bingetdiskinfo", zPropertyBingetdiskinfo);

		/* Property bingetconfsnapshot  */
		zProperties zPropertyBingetconfsnapshot = new zProperties();
		zPropertyBingetconfsnapshot.setNameProperty ("bingetconfsnapshot");
		zPropertyBingetconfsnapshot.setLabelProperty ("Tool getconfsnapshot");
		zPropertyBingetconfsnapshot.setType("noupdateable");
		zPropertyBingetconfsnapshot.setValue("");
		zPropertyBingetconfsnapshot.setPermitValue(null);
		zProperties.put ("bingetconfsnapshot", zPropertyBingetconfsnapshot);

		/* Property bingetconfreplica  */
		zProperties zPropertyBingetconfreplica = new zProperties();
		zPropertyBingetconfreplica.setNameProperty ("bingetconfreplica");
		zPropertyBingetconfreplica.setLabelProperty ("Tool getconfreplica");
		zPropertyBingetconfreplica.setType("noupdateable");
		zPropertyBingetconfreplica.setValue("");
		zPropertyBingetconfreplica.setPermitValue(null);
		zProperties.put ("bingetconfreplica", zPropertyBingetconfreplica);

		/* Property binzfsenablesnapshots  */
		zProperties zPropertyBinzfsenablesnapshots = new zProperties();
		zPropertyBinzfsenablesnapshots.setNameProperty ("binzfsenablesnapshots");
		zPropertyBinzfsenablesnapshots.setLabelProperty ("Tool zfsenablesnapshots");
		zPropertyBinzfsenablesnapshots.setType("noupdateable");
		zPropertyBinzfsenablesnapshots.setValue("");
		zPropertyBinzfsenablesnapshots.setPermitValue(null);
		zProperties.put ("binzfsenablesnapshots", zPropertyBinzfsenablesnapshots);

		/* Property binzfsdisablesnapshots  */
		zProperties zPropertyBinzfsdisablesnapshots = new zProperties();
		zPropertyBinzfsdisablesnapshots.setNameProperty ("binzfsdisablesnapshots");
		zPropertyBinzfsdisablesnapshots.setLabelProperty ("Tool zfsdisablesnapshots");
		zPropertyBinzfsdisablesnapshots.setType("noupdateable");
		zPropertyBinzfsdisablesnapshots.setValue("");
		zPropertyBinzfsdisablesnapshots.setPermitValue(null);
		zProperties.put ("binzfsdisablesnapshots", zPropertyBinzfsdisablesnapshots);

		/* Property binzfssnapshots  */
		zProperties zPropertyBinzfssnapshots = new zProperties();
		zPropertyBinzfssnapshots.setNameProperty ("binzfssnapshots");
		zPropertyBinzfssnapshots.setLabelProperty ("Tool zfssnapshots");
		zPropertyBinzfssnapshots.setType("noupdateable");
		zPropertyBinzfssnapshots.setValue("");
		zPropertyBinzfssnapshots.setPermitValue(null);
		zProperties.put ("binzfssnapshots", zPropertyBinzfssnapshots);

		/* Property binzfsenablereplicas  */
		zProperties zPropertyBinzfsenablereplicas = new zProperties();
		zPropertyBinzfsenablereplicas.setNameProperty ("binzfsenablereplicas");
		zPropertyBinzfsenablereplicas.setLabelProperty ("Tool zfsenablereplicas");
		zPropertyBinzfsenablereplicas.setType("noupdateable");
		zPropertyBinzfsenablereplicas.setValue("");
		zPropertyBinzfsenablereplicas.setPermitValue(null);
		zProperties.put ("binzfsenablereplicas", zPropertyBinzfsenablereplicas);

		/* Property binzfsdisablereplicas  */
		zProperties zPropertyBinzfsdisablereplicas = new zProperties();
		zPropertyBinzfsdisablereplicas.setNameProperty ("binzfsdisablereplicas");
		zPropertyBinzfsdisablereplicas.setLabelProperty ("Tool zfsdisablereplicas");
		zPropertyBinzfsdisablereplicas.setType("noupdateable");
		zPropertyBinzfsdisablereplicas.setValue("");
		zPropertyBinzfsdisablereplicas.setPermitValue(null);
		zProperties.put ("binzfsdisablereplicas", zPropertyBinzfsdisablereplicas);

		/* Property binzfsreplica  */
		zProperties zPropertyBinzfsreplica = new zProperties();
		zPropertyBinzfsreplica.setNameProperty ("binzfsreplica");
		zPropertyBinzfsreplica.setLabelProperty ("Tool zfsreplica");
		zPropertyBinzfsreplica.setType("noupdateable");
		zPropertyBinzfsreplica.setValue("");
		zPropertyBinzfsreplica.setPermitValue(null);
		zProperties.put ("binzfsreplica", zPropertyBinzfsreplica);

		/* Property binzfscreatevolume  */
		zProperties zPropertyBinzfscreatevolume = new zProperties();
		zPropertyBinzfscreatevolume.setNameProperty ("binzfscreatevolume");
		zPropertyBinzfscreatevolume.setLabelProperty ("Tool zfscreatevolume");
		zPropertyBinzfscreatevolume.setType("noupdateable");
		zPropertyBinzfscreatevolume.setValue("");
		zPropertyBinzfscreatevolume.setPermitValue(null);
		zProperties.put ("binzfscreatevolume", zPropertyBinzfscreatevolume);

		/* Property binzfscreatefilesystem  */
		zProperties zPropertyBinzfscreatefilesystem = new zProperties();
		zPropertyBinzfscreatefilesystem.setNameProperty ("binzfscreatefilesystem");
		zPropertyBinzfscreatefilesystem.setLabelProperty ("Tool zfscreatefilesystem");
		zPropertyBinzfscreatefilesystem.setType("noupdateable");
		zPropertyBinzfscreatefilesystem.setValue("");
		zPropertyBinzfscreatefilesystem.setPermitValue(null);
		zProperties.put ("binzfscreatefilesystem", zPropertyBinzfscreatefilesystem);

		/* Property binzfsdelvolume  */
		zProperties zPropertyBinzfsdelvolume = new zProperties();
		zPropertyBinzfsdelvolume.setNameProperty ("binzfsdelvolume");
		zPropertyBinzfsdelvolume.setLabelProperty ("Tool zfsdelvolume");
		zPropertyBinzfsdelvolume.setType("noupdateable");
		zPropertyBinzfsdelvolume.setValue("");
		zPropertyBinzfsdelvolume.setPermitValue(null);
		zProperties.put ("binzfsdelvolume", zPropertyBinzfsdelvolume);

		/* Property binzfsdelfilesystem  */
		zProperties zPropertyBinzfsdelfilesystem = new zProperties();
		zPropertyBinzfsdelfilesystem.setNameProperty ("binzfsdelfilesystem");
		zPropertyBinzfsdelfilesystem.setLabelProperty ("Tool zfsdelfilesystem");
		zPropertyBinzfsdelfilesystem.setType("noupdateable");
		zPropertyBinzfsdelfilesystem.setValue("");
		zPropertyBinzfsdelfilesystem.setPermitValue(null);
		zProperties.put ("binzfsdelfilesystem", zPropertyBinzfsdelfilesystem);

		/* Property binzfsclone  */
		zProperties zPropertyBinzfsclone = new zProperties();
		zPropertyBinzfsclone.setNameProperty ("binzfsclone");
		zPropertyBinzfsclone.setLabelProperty ("Tool zfsclone");
		zPropertyBinzfsclone.setType("noupdateable");
		zPropertyBinzfsclone.setValue("");
		zPropertyBinzfsclone.setPermitValue(null);
		zProperties.put ("binzfsclone", zPropertyBinzfsclone);

		/* Property binzfsaddiscsi  */
		zProperties zPropertyBinzfsaddiscsi = new zProperties();
		zPropertyBinzfsaddiscsi.setNameProperty ("binzfsaddiscsi");
		zPropertyBinzfsaddiscsi.setLabelProperty ("Tool zfsaddiscsi");
		zPropertyBinzfsaddiscsi.setType("noupdateable");
		zPropertyBinzfsaddiscsi.setValue("");
		zPropertyBinzfsaddiscsi.setPermitValue(null);
		zProperties.put ("binzfsaddiscsi", zPropertyBinzfsaddiscsi);

		/* Property binzfsdeliscsi  */
		zProperties zPropertyBinzfsdeliscsi = new zProperties();
		zPropertyBinzfsdeliscsi.setNameProperty ("binzfsdeliscsi");
		zPropertyBinzfsdeliscsi.setLabelProperty ("Tool zfsdeliscsi");
		zPropertyBinzfsdeliscsi.setType("noupdateable");
		zPropertyBinzfsdeliscsi.setValue("");
		zPropertyBinzfsdeliscsi.setPermitValue(null);
		zProperties.put ("binzfsdeliscsi", zPropertyBinzfsdeliscsi);
	}

	/**
	 * Saves every value to the properties file at path.
	 */
	public void add(String path) {
		Properties prop = new Properties();
		// Keys are taken in Hashtable order; Properties keeps no order either, so the saved file's
		// line order is not fixed.
		String[] keysProp = zProperties.keySet().toArray(new String[] {});
		for (int i = 0; i < keysProp.length; i++) {
			// Empty values are stored as empty strings, and load restores them as such.
			prop.setProperty(keysProp[i], zProperties.get(keysProp[i]).getValue());
		}
		// Parent folders are created first; the path must name a parent folder, since
		// getParentFile is null otherwise.
		new File(path).getParentFile().mkdirs();
		// try-with-resources closes the stream even when store fails.
		try (FileOutputStream out = new FileOutputStream(path)) {
			prop.store(out, "gZFS server");
		} catch (IOException e) {
			// A write failure is only logged, so callers cannot tell the file was not saved.
			log.debug("add " + e.getMessage());
		}
	}

	public void remove(String path) {
		// delete returns false when the file is missing or cannot be removed; only a debug line
		// records it.
		if (!new File(path).delete()) {
			log.debug("remove " + path + " not deleted");
		}
	}

	/**
	 * Reads back the values that add saved at path.
	 */
	public void load(String path) {
		Properties prop = new Properties();
		// A missing or unreadable file leaves prop empty, so no value changes.
		try (FileInputStream in = new FileInputStream(path)) {
			prop.load(in);
		} catch (IOException e) {
			log.debug("load " + e.getMessage());
		}
		// Only keys known to this table are read; extra keys in the file are ignored.
		String[] keysProp = zProperties.keySet().toArray(new String[] {});
		for (int i = 0; i < keysProp.length; i++) {
			// Keys absent from the file keep their current values instead of being cleared.
			if (prop.containsKey(keysProp[i])) {
				zProperties.get(keysProp[i]).setValue(prop.getProperty(keysProp[i]));
			}
		}
	}

}

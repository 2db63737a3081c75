/*
 * Exports ZFS volumes over iSCSI through the zfs class and reads the configuration back from the
 * test host. It then checks the refusals for a filesystem, for an empty CHAP login and for a
 * second export of one volume.
 */
package gZFS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class iscsiTest extends hostTest {

	/** Loads the export of a dataset and fills the form as the iSCSI tab does. */
	static Hashtable<String, zProperties> export(zfs zfs, String name, String login) {
		zfs.zfsGetAllVolume(name);
		// Loads the volume's current export, if any, into getZiscsi before the form values are set
		// over it.
		zfs.getIscsiListConfigVol(name);
		Hashtable<String, zProperties> iscsi = zfs.getZiscsi().zProperties;
		iscsi.get("exportType").setValue("fileio");
		iscsi.get("iomode").setValue("wt");
		iscsi.get("login").setValue(login);
		iscsi.get("passwd").setValue("chapsecret12");
		return iscsi;
	}

	@Test
	void volumeExportedReadBackAndDeleted() {
		zfs zfs = connect("secret");
		create(zfs, "tank", "lun1", "volume", "1G");
		// Two allowed addresses, separated by a semicolon; they read back as given.
		export(zfs, "tank/lun1", "initiator").get("allowIP").setValue("127.0.0.2;127.0.0.3");
		zfs.zfsCreateIscsi();
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());

		zfs.getIscsiListConfigVol("tank/lun1");
		Hashtable<String, zProperties> iscsi = zfs.getZiscsi().zProperties;
		assertEquals("1", iscsi.get("tid").getValue());
		// The device path is the volume name under /dev/zvol/.
		assertEquals("/dev/zvol/tank/lun1", iscsi.get("devPath").getValue());
		assertEquals("fileio", iscsi.get("exportType").getValue());
		assertEquals("initiator", iscsi.get("login").getValue());
		assertEquals("127.0.0.2;127.0.0.3", iscsi.get("allowIP").getValue());
		assertTrue(iscsi.get("sid").getMultivalues().isEmpty());

		zfs.zfsDelIscsi();
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());
		zfs.getIscsiListConfigVol("tank/lun1");
		// With the target deleted, the volume's tid reads back empty.
		assertEquals("", zfs.getZiscsi().zProperties.get("tid").getValue());
	}

	@Test
	void exportRefusedForFilesystemTwiceAndWithoutLogin() {
		zfs zfs = connect("secret");
		create(zfs, "tank", "share", "filesystem", null);
		export(zfs, "tank/share", "initiator");
		zfs.zfsCreateIscsi();
		assertEquals("You cannot add a iscsi configuration for a zfs filesystem", zfs.getError().get("type"));

		create(zfs, "tank", "lun2", "volume", "1G");
		export(zfs, "tank/lun2", "");
		zfs.zfsCreateIscsi();
		assertEquals("Login CHAP cannot be empty", zfs.getError().get("login"));
		export(zfs, "tank/lun2", "initiator");
		zfs.zfsCreateIscsi();
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());
		export(zfs, "tank/lun2", "initiator");
		zfs.zfsCreateIscsi();
		// export reloads the target just made, so a second export of lun2 is refused under the tid
		// key.
		assertEquals("Iscsi is already configured for this volume", zfs.getError().get("tid"));
	}
}

/*
 * Checks the pool and disk details the zfs class reads from the test host: a pool's sizes, space
 * and health, disks grouped by raid group, and one disk's hardware details.
 */
package gZFS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class poolTest extends hostTest {

	@Test
	void zpoolGetAllFillsSizeSpaceAndHealth() {
		zfs zfs = connect("secret");
		zfs.zpoolGetAll("tank");
		assertEquals("tank", zfs.getZpool().zProperties.get("name").getValue());
		// tank holds only its root filesystem, 96K; spread over 12G of raw disk for 8G usable,
		// that is 96K × 12 / 8 = 144K.
		assertEquals("144K", zfs.getZpool().zProperties.get("allocated").getValue());
		assertEquals("12.0G", zfs.getZpool().zProperties.get("free").getValue());
		// Three 4G raidz disks less one for parity: 4G × 2 = 8.0G.
		assertEquals("8.0G", zfs.getZpool().zProperties.get("realuseablespace").getValue());
		assertEquals("0.0G", zfs.getZpool().zProperties.get("provisionspace").getValue());
		assertEquals("ONLINE", zfs.getZpool().zProperties.get("health").getValue());
		assertEquals("none requested", zfs.getZpool().zProperties.get("scan").getValue());
	}

	@Test
	void zpoolStatusPutsDisksIntoTheirRaidGroups() {
		zfs zfs = connect("secret");
		zfs.zpoolGetAll("tank");
		zfs.getZpoolStatus();
		// Group keys join pool, raid type and group number; both pools appear.
		assertEquals("[backup-mirror-0, tank-raidz-0]", new TreeSet<String>(zfs.getHashZRaid().keySet()).toString());
		TreeSet<String> disks = new TreeSet<String>();
		for (zdisk disk : zfs.getHashDisks().values()) {
			disks.add(disk.zProperties.get("poolname").getValue() + "-" + disk.zProperties.get("raidtype").getValue()
					+ "-" + disk.zProperties.get("raidid").getValue() + " " + disk.zProperties.get("path").getValue());
		}
		assertEquals("[backup-mirror-0 /dev/sde, backup-mirror-0 /dev/sdf, tank-raidz-0 /dev/sdb, "
				+ "tank-raidz-0 /dev/sdc, tank-raidz-0 /dev/sdd]", disks.toString());
	}

	@Test
	void infoDiskFillsTheDiskDetails() {
		zfs zfs = connect("secret");
		zfs.getZdisk().zProperties.get("path").setValue("/dev/sdc");
		zfs.getInfoDisk();
		assertEquals("STANDIN", zfs.getZdisk().zProperties.get("vendor").getValue());
		assertEquals("SISDC", zfs.getZdisk().zProperties.get("serialnumber").getValue());
		// 4G in bytes, with no space before the unit.
		assertEquals("4,294,967,296bytes", zfs.getZdisk().zProperties.get("usercapacity").getValue());
		assertEquals("OK", zfs.getZdisk().zProperties.get("smarthealthstatus").getValue());
	}
}

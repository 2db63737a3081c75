/*
 * Checks dataset work of the zfs class against the test ZFS host: creating volumes and filesystems
 * and reading their properties back, refused creations, cloning and destroying, unmounting, and
 * guiTrt's chart figures. The host lasts for the whole class, so each test uses dataset names of
 * its own and must not rely on another test having run.
 */
package gZFS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class datasetTest extends hostTest {

	@Test
	void volumeAndFilesystemCreatedAndReadBack() {
		zfs zfs = connect("secret");
		create(zfs, "tank", "vol1", "volume", "1G");
		create(zfs, "tank", "fs1", "filesystem", null);
		assertTrue(zfs.zfsList().contains("tank/vol1"));

		zfs.zfsGetAllVolume("tank/vol1");
		assertEquals("volume", zfs.getZvol().zProperties.get("type").getValue());
		assertEquals("1G", zfs.getZvol().zProperties.get("volsize").getValue());
		assertEquals("8K", zfs.getZvol().zProperties.get("volblocksize").getValue());
		// The date changes with the clock, so only its shape is checked: five space-separated
		// words.
		assertEquals(5, zfs.getZvol().zProperties.get("creation").getValue().split(" ").length);
		zfs.zfsGetAllVolume("tank/fs1");
		assertEquals("filesystem", zfs.getZvol().zProperties.get("type").getValue());
		assertEquals("/tank/fs1", zfs.getZvol().zProperties.get("mountpoint").getValue());
		assertEquals("yes", zfs.getZvol().zProperties.get("mounted").getValue());
		zfs.zpoolGetAll("tank");
		// Provisioned space of tank, read after vol1 was made; 1.0G matches the 1G volume.
		assertEquals("1.0G", zfs.getZpool().zProperties.get("provisionspace").getValue());
	}

	@Test
	void creationRefusedForBadSizeAndWithoutPool() {
		zfs zfs = connect("secret");
		zfs.zpoolGetAll("tank");
		zfs.setZvol();
		zfs.getZvol().zProperties.get("name").setValue("bad");
		zfs.getZvol().zProperties.get("type").setValue("volume");
		zfs.getZvol().zProperties.get("volblocksize").setValue("8K");
		zfs.getZvol().zProperties.get("volsize").setValue("10");
		zfs.zfsCreateVolFS();
		assertEquals("Field size : Unit valid est T,G or M", zfs.getError().get("volsize"));
		zfs.getZvol().zProperties.get("volsize").setValue("100G");
		// 100G exceeds tank's usable space, which is three 4G raidz disks less one for parity: 4G
		// × 2 = 8G.
		zfs.zfsCreateVolFS();
		assertTrue(zfs.getError().get("freespace").toString().startsWith("No space available"));

		// With no pool chosen, a valid size still fails, this time at the pool check.
		zfs.setZpool();
		zfs.getZvol().zProperties.get("volsize").setValue("1G");
		zfs.zfsCreateVolFS();
		assertEquals("Please select a pool", zfs.getError().get("pool"));
		assertFalse(zfs.zfsList().contains("tank/bad"));
	}

	@Test
	void cloneMadeAndDatasetsDestroyed() {
		zfs zfs = connect("secret");
		create(zfs, "tank", "vol2", "volume", "512M");
		zfs.zfsGetAllVolume("tank/vol2");
		// Afterwards getZvol holds the clone, named after the source with -clone- and a timestamp,
		// and made from a snapshot with the same label.
		zfs.zfsClone();
		String clone = zfs.getZvol().zProperties.get("name").getValue();
		assertTrue(clone.startsWith("tank/vol2-clone-"), clone);
		assertEquals("volume", zfs.getZvol().zProperties.get("type").getValue());
		assertTrue(zfs.getZvol().zProperties.get("origin").getValue().startsWith("tank/vol2@clone-"));
		assertEquals(1, zfs.zfsListSnapshotsByVolFS("tank/vol2").size());

		zfs.zfsGetAllVolume("tank/vol2");
		zfs.zfsDestroyVolFS();
		// The source cannot be destroyed while the clone depends on its snapshot; the host's
		// message is kept under the tool's key.
		assertTrue(zfs.getError().get("binzfsdelvolume").toString().contains("dependent clones"));
		zfs.zfsGetAllVolume(clone);
		zfs.zfsDestroyVolFS();
		zfs.zfsGetAllVolume("tank/vol2");
		zfs.zfsDestroyVolFS();
		// Clone first, then the source; the error map reflects only the last call.
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());
		assertFalse(zfs.zfsList().contains("tank/vol2"));
		assertFalse(zfs.zfsList().contains(clone));
	}

	@Test
	void filesystemUnmounted() {
		zfs zfs = connect("secret");
		create(zfs, "tank", "fs2", "filesystem", null);
		zfs.zfsGetAllVolume("tank/fs2");
		zfs.zfsUmountFS();
		assertTrue(zfs.getError().isEmpty());
		zfs.zfsGetAllVolume("tank/fs2");
		assertEquals("no", zfs.getZvol().zProperties.get("mounted").getValue());
	}

	@Test
	void chartValuesForTAndGTotalsAndEmptyInput() {
		guiTrt trt = new guiTrt();
		// Total 2T, data 512G, snapshots 0: the figures are in the total's unit, so data is 0.5T
		// of 2T = 25%, and free is 2 − 0.5 = 1.5T, which is 75%.
		trt.formatChartValue("2T", "512G", "0");
		assertEquals("T", trt.getUnit());
		assertEquals(25f, trt.getZfsUsedByData(), 0.001);
		assertEquals(1.5f, trt.getZfsFree(), 0.001);
		assertEquals(75f, trt.getZfsFreePourcent(), 0.001);
		// 2.5 of 10 gives 25 percent.
		assertEquals(25f, trt.formatChartDataInPourcent("2.5G", "10"), 0.001);

		// 10G total: data 4/10 = 40%, snapshots 1/10 = 10%, free 10 − 4 − 1 = 5G, which is 50%.
		trt.formatChartValue("10G", "4G", "1G");
		assertEquals(40f, trt.getZfsUsedByData(), 0.001);
		assertEquals(10f, trt.getZfsUsedBySnapshots(), 0.001);
		assertEquals(5f, trt.getZfsFree(), 0.001);
		assertEquals(50f, trt.getZfsFreePourcent(), 0.001);

		// An empty total gives an empty unit and zero figures.
		trt.formatChartValue("", "4G", "1G");
		assertEquals("", trt.getUnit());
		assertEquals(0f, trt.getZfsUsedByData());
		assertEquals(0f, trt.getZfsFreePourcent());
	}
}

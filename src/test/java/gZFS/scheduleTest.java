/*
 * Drives snapshot and replication schedules through the zfs class. Each schedule is loaded with
 * its get...Config call, has its fields set, and is then enabled, read back, run and disabled; the
 * tests check what the test host keeps and the errors for incomplete or conflicting input. The
 * last two tests check formatCronValue without a host and a replication aimed at another server.
 */
package gZFS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class scheduleTest extends hostTest {

	/** Chooses the cron fields of a schedule as the tab's lists choose them: minutes, then the rest. */
	static void cron(Hashtable<String, zProperties> schedule, String suffix, String... minutes) {
		// The minutes take the given values; each other field takes the single value *, so the
		// schedule runs at those minutes every hour of every day.
		schedule.get("minutesof" + suffix).setMultivalues(new ArrayList<Object>(Arrays.asList((Object[]) minutes)));
		for (String field : new String[] { "hoursof", "dayofmonth", "month", "dayofweek" }) {
			schedule.get(field + suffix).setMultivalues(new ArrayList<Object>(Arrays.asList("*")));
		}
	}

	static zfs dataset(String name, String type, String size) {
		zfs zfs = connect("secret");
		create(zfs, "tank", name, type, size);
		// Loads the new dataset, which the schedule calls that follow act on.
		zfs.zfsGetAllVolume("tank/" + name);
		return zfs;
	}

	@Test
	void snapshotScheduleEnabledTakenAndDisabled() {
		zfs zfs = dataset("fs1", "filesystem", null);
		zfs.zfsSnapshots();
		// Running before any schedule exists is refused; the error key is fileconf followed by a
		// space.
		assertEquals("Please configure the Snapshots", zfs.getError().get("fileconf "));

		zfs.getZsnapshotConfig();
		Hashtable<String, zProperties> schedule = zfs.getZsnapshots().zSchedulerProperties;
		schedule.get("nbsnapshots").setValue("3");
		// Minutes 1 and 31 of every hour, keeping 3 snapshots.
		cron(schedule, "snapshots", "1", "31");
		zfs.zfsEnableSnapshots();
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());

		zfs.getZsnapshotConfig();
		schedule = zfs.getZsnapshots().zSchedulerProperties;
		// The chosen minutes come back joined by commas.
		assertEquals("1,31", schedule.get("minutesofsnapshots").getValue());
		assertEquals("*", schedule.get("dayofweeksnapshots").getValue());
		assertEquals("3", schedule.get("nbsnapshots").getValue());
		assertEquals("filesystem", schedule.get("type").getValue());
		zfs.zfsSnapshots();
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());
		// One run makes one snapshot, well under the 3 kept.
		assertEquals(1, zfs.zfsListSnapshotsByVolFS("tank/fs1").size());

		zfs.zfsDisableSnapshots();
		zfs.getZsnapshotConfig();
		assertEquals("", zfs.getZsnapshots().zSchedulerProperties.get("fileconf").getValue());
		zfs.zfsDisableSnapshots();
		// With no schedule left, a second disable fails; the host's message is kept under the
		// tool's key.
		assertTrue(zfs.getError().containsKey("binzfsdisablesnapshots"));
	}

	@Test
	void snapshotEnableRefusedForEmptyFieldAndAllWithOthers() {
		zfs zfs = dataset("fs2", "filesystem", null);
		zfs.getZsnapshotConfig();
		Hashtable<String, zProperties> schedule = zfs.getZsnapshots().zSchedulerProperties;
		cron(schedule, "snapshots", "*", "5");
		zfs.zfsEnableSnapshots();
		// Both problems are reported at once: * is mixed with 5 in the minutes, and no number of
		// snapshots was set.
		assertEquals("[minutesofsnapshots, nbsnapshots]", new java.util.TreeSet<String>(zfs.getError().keySet()).toString());
		assertEquals("minutesofsnapshots All is not compatible with others selections",
				zfs.getError().get("minutesofsnapshots"));
		zfs.getZsnapshotConfig();
		assertEquals("", zfs.getZsnapshots().zSchedulerProperties.get("fileconf").getValue());
	}

	@Test
	void replicationEnabledAndRun() {
		zfs zfs = dataset("vol1", "volume", "1G");
		zfs.getZreplicaConfig();
		Hashtable<String, zProperties> replica = zfs.getZreplicas().zSchedulerProperties;
		replica.get("nbreplica").setValue("2");
		cron(replica, "replicas", "*/10");
		zfs.zfsEnableReplicas();
		// The error key is spelt replicaPool, while the property is replicapool.
		assertEquals("replicapool cannot be empty", zfs.getError().get("replicaPool"));

		replica.get("replicapool").setValue("backup");
		zfs.zfsEnableReplicas();
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());
		zfs.getZreplicaConfig();
		// The replica takes the dataset's name in the chosen pool: tank/vol1 becomes backup/vol1.
		assertEquals("backup/vol1", zfs.getZreplicas().zSchedulerProperties.get("namereplica").getValue());
		zfs.zfsReplicas();
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());
		assertTrue(zfs.zfsList().contains("backup/vol1"));
		zfs.getZreplicaConfig();
		String last = zfs.getZreplicas().zSchedulerProperties.get("lastsnapshotreplicated").getValue();
		// The last snapshot replicated is one of the source.
		assertTrue(last.startsWith("tank/vol1@"), last);

		zfs.zfsDisableReplicas();
		zfs.getZreplicaConfig();
		assertEquals("", zfs.getZreplicas().zSchedulerProperties.get("fileconf").getValue());

		create(zfs, "tank", "fs5", "filesystem", null);
		create(zfs, "tank", "fs5/sub", "filesystem", null);
		zfs.zfsGetAllVolume("tank/fs5/sub");
		zfs.getZreplicaConfig();
		replica = zfs.getZreplicas().zSchedulerProperties;
		replica.get("nbreplica").setValue("1");
		replica.get("replicapool").setValue("backup");
		cron(replica, "replicas", "0");
		zfs.zfsEnableReplicas();
		zfs.getZreplicaConfig();
		// A nested filesystem keeps its path below the pool: tank/fs5/sub becomes backup/fs5/sub.
		assertEquals("backup/fs5/sub", zfs.getZreplicas().zSchedulerProperties.get("namereplica").getValue());
	}

	@Test
	void cronFieldsFromFrequencyLabels() {
		zsnapshots snapshots = new zsnapshots();
		Hashtable<String, zProperties> schedule = snapshots.zSchedulerProperties;
		// 0 is offered as a minute and 60 is not.
		assertTrue(schedule.get("minutesofsnapshots").getPermitValue().containsKey("0"));
		assertFalse(schedule.get("minutesofsnapshots").getPermitValue().containsKey("60"));
		schedule.get("hoursofsnapshots").setValue("14");
		snapshots.formatCronValue("Every 02 Days", "");
		assertEquals("*/02", schedule.get("dayofmonthsnapshots").getValue());
		assertEquals("14", schedule.get("hoursofsnapshots").getValue());
		snapshots.formatCronValue("Every 03 Hours", "");
		assertEquals("*/03", schedule.get("hoursofsnapshots").getValue());

		zreplicas replicas = new zreplicas();
		assertTrue(replicas.zSchedulerProperties.get("minutesofreplicas").getPermitValue().containsKey("0"));
		replicas.formatCronValue("Every 03 Hours", "");
		assertEquals("*/03", replicas.zSchedulerProperties.get("hoursofreplicas").getValue());
		replicas.formatCronValue("Every 02 Months", "");
		assertEquals("*/02", replicas.zSchedulerProperties.get("monthreplicas").getValue());
	}

	@Test
	void replicationToAnotherServerIsPassedOnAndRefused() {
		zfs zfs = dataset("fs3", "filesystem", null);
		zfs.getZreplicaConfig();
		Hashtable<String, zProperties> replica = zfs.getZreplicas().zSchedulerProperties;
		replica.get("nbreplica").setValue("1");
		replica.get("replicapool").setValue("backup");
		replica.get("server").setValue("backup-host");
		cron(replica, "replicas", "1");
		zfs.zfsEnableReplicas();
		zfs.getZreplicaConfig();
		assertEquals("backup-host", zfs.getZreplicas().zSchedulerProperties.get("server").getValue());
		zfs.zfsReplicas();
		// The test host replicates only into its own pools, so the run fails, and its message
		// naming backup-host is kept under binzfsreplica.
		assertTrue(zfs.getError().get("binzfsreplica").toString().contains("backup-host"));
	}
}

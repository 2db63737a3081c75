/*
 * Covers saving, loading, removing and connecting servers and the check of the host's tools, all
 * through the zfs class and the test host's SSH login.
 */
package gZFS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class serverTest extends hostTest {

	@Test
	void serverSavedListedLoadedAndConnected() {
		zfs saved = connect("secret");
		assertTrue(saved.getListServer().contains("127.0.0.1"));

		zfs zfs = new zfs();
		// A fresh zfs reads back the server that connect saved, with the zfs tool path filled in
		// although connect never set it.
		zfs.getServer("127.0.0.1");
		assertEquals("admin", zfs.getZserver().zProperties.get("userLogin").getValue());
		assertEquals("secret", zfs.getZserver().zProperties.get("userPasswd").getValue());
		assertEquals("/sbin/zfs", zfs.getZserver().zProperties.get("binzfs").getValue());
		assertTrue(zfs.connectServer("127.0.0.1", port, "admin", "secret"));
		// Pools come back in name order.
		assertEquals(Arrays.asList("backup", "tank"), zfs.zpoolList());
		// an answer longer than the channel's 32K pipe
		String name = "x".repeat(200);
		// 200 filesystems with names of over 200 characters, made directly in the host's state,
		// push the list answer past 40K; the timeout fails the test rather than letting a stalled
		// read hang it.
		for (int i = 0; i < 200; i++) {
			host.state.run(List.of("/usr/local/sbin/zfs-create-filesystem", "-p", "backup", "-n", name + i),
					new StringBuilder(), new StringBuilder());
		}
		assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(30), () -> zfs.zfsList()).contains("backup/" + name + 199));
		zfs.disconnectServer();
		// After disconnecting, a command reports failure.
		assertFalse(zfs.executeCmd("/sbin/zpool list -H"));
	}

	@Test
	void addWithoutIpSavesNothing() {
		zfs zfs = new zfs();
		int before = zfs.getListServer().size();
		assertFalse(zfs.addServer());
		assertEquals(before, zfs.getListServer().size());
	}

	@Test
	void wrongPasswordRefused() {
		zfs zfs = new zfs();
		assertFalse(zfs.connectServer("127.0.0.1", port, "admin", "wrong"));
	}

	@Test
	void serverRemoved() {
		zfs zfs = connect("secret");
		zfs.removeServer();
		assertFalse(zfs.getListServer().contains("127.0.0.1"));
	}

	@Test
	void checkBinEnvReportsOnlyMissingTools() {
		zfs zfs = connect("secret");
		zfs.checkBinEnv();
		assertEquals("{}", zfs.getError().toString());

		// The host is shared, so the clone tool stays missing for the rest of this class's tests;
		// only that tool is reported, with the shell's message.
		host.state.programs.remove("/usr/local/sbin/zfs-clone");
		zfs.checkBinEnv();
		assertEquals("[binzfsclone]", zfs.getError().keySet().toString());
		assertTrue(zfs.getError().get("binzfsclone").toString().contains("No such file or directory"));
	}
}

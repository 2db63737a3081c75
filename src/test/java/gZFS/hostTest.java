package gZFS;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.zfshost;

/**
 * Starts the stand-in ZFS host on a free loopback port, with the pools tank (raidz, 3 disks of 4G)
 * and backup (mirror, 2 disks of 8G), and saves servers under a home of its own.
 */
abstract class hostTest {

	static zfshost host;
	static int port;

	@BeforeAll
	static void startHost() throws Exception {
		// Servers saved by the tests go to a fresh directory instead of the real home.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		// Port 0 lets the server pick a free port, which start() returns.
		host = new zfshost("127.0.0.1", 0, "admin", "secret", "tank raidz 3 4G backup mirror 2 8G");
		port = host.start();
	}

	@AfterAll
	static void stopHost() throws Exception {
		host.stop();
	}

	/** A zfs connected to the stand-in as the Servers tab connects: saved, loaded back, connected. */
	static zfs connect(String password) {
		zfs zfs = new zfs();
		zfs.getZserver().zProperties.get("serverIP").setValue("127.0.0.1");
		zfs.getZserver().zProperties.get("userLogin").setValue("admin");
		zfs.getZserver().zProperties.get("userPasswd").setValue(password);
		zfs.addServer();
		// The server is loaded back before connecting, so a login or password that does not
		// survive saving makes the connect fail.
		zfs.getServer("127.0.0.1");
		zfs.connectServer("127.0.0.1", port, zfs.getZserver().zProperties.get("userLogin").getValue(),
				zfs.getZserver().zProperties.get("userPasswd").getValue());
		return zfs;
	}

	/** Creates POOL/NAME in the pool chosen as the Pools tab chooses it; size for a volume only. */
	static void create(zfs zfs, String pool, String name, String type, String size) {
		// zfsCreateVolFS takes the pool from the loaded zpool; without this it answers "Please
		// select a pool".
		zfs.zpoolGetAll(pool);
		zfs.setZvol();
		zfs.getZvol().zProperties.get("name").setValue(name);
		zfs.getZvol().zProperties.get("type").setValue(type);
		if (size != null) {
			zfs.getZvol().zProperties.get("volsize").setValue(size);
			zfs.getZvol().zProperties.get("volblocksize").setValue("8K");
		}
		zfs.zfsCreateVolFS();
		assertTrue(zfs.getError().isEmpty(), zfs.getError().toString());
	}
}

/*
 * Drives ZFS storage servers over SSH. It opens JSch sessions, runs zfs, zpool and helper scripts
 * remotely, and parses their text output into the property maps of the zpool, zvol, ziscsi, zdisk,
 * zraid, zsnapshots and zreplicas models it holds. Every remote call goes through executeCmd. That
 * method picks the cached session whose key equals the zserver serverIP property and leaves
 * standard output in outCmd and standard error in outErr, which the caller parses right after.
 * Validating operations first clear the shared error map, then fill it with field-to-message
 * entries, and run their command only while it stays empty. A host must be connected, its zserver
 * properties loaded and a pool or volume selected before the query and action methods give
 * meaningful results.
 */
package gZFS;

import com.ibm.icu.math.BigDecimal;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * One instance holds one working state. The selected models, the last command's output and the
 * error map are plain fields reused by every call, so calls on one instance must not overlap.
 */
public class zfs {
	private Logger log = Logger.getLogger(getClass().getPackage().getName()
			+ " " + getClass().getCanonicalName());
	private String userLogin;
	private String userPassword;
	private String sshHost;
	private int sshPort;
	private Session session;
	/**
	 * Open SSH sessions keyed by the host string given to connectServer. executeCmd looks them up
	 * by the zserver serverIP value, so both must be exactly the same string.
	 */
	private Hashtable<String, Session> cacheSession = new Hashtable<String, Session>();
	private JSch jsch = new JSch();
	/**
	 * Standard output of the most recent executeCmd call. It is reset to an empty string at the
	 * start of each call and grown chunk by chunk while the command runs.
	 */
	private String outCmd = null;
	/**
	 * Standard error of the most recent executeCmd call, its lines appended with the line breaks
	 * dropped. Many methods treat any text here as a failure of the script.
	 */
	private StringBuilder outErr;

	private List<Object> zpoolList = new ArrayList<Object>();
	private List<Object> zfsList = new ArrayList<Object>();
	private List<Object> zfsListSnapshots = new ArrayList<Object>();
	private List<Object> zfsGetAllList = new ArrayList<Object>();
	private List<Object> iscsiListConfigVol = new ArrayList<Object>();
	private Hashtable<String, Object> modelZfsVolAndFS = new Hashtable<String, Object>();
	/**
	 * Validation and failure messages from the last operation, keyed by property or script name.
	 * Most operations clear it first, so it only describes the latest call.
	 */
	private Hashtable<String, Object> error = new Hashtable<String, Object>();
	/**
	 * Disks found by getZpoolStatus, keyed by "disk" plus the index of the separator line that
	 * closed their block.
	 */
	private Hashtable<String, zdisk> hashDisks = new Hashtable<String, zdisk>();
	/**
	 * Raid groups found by getZpoolStatus, keyed poolname-raidtype-raidid.
	 */
	private Hashtable<String, zraid> hashZRaid = new Hashtable<String, zraid>();

	private zpool zpool;
	private zserver zserver;
	private zvol zvol;
	private zsnapshots zsnapshots;
	private zreplicas zreplicas;
	private ziscsi ziscsi;
	private zdisk zdisk;
	private zraid zraid;
	/**
	 * Session ids collected by getIscsiListConfigVol. The list is rebuilt on each call and handed
	 * to the ziscsi model as the multi-values of sid.
	 */
	private List<Object> sidList;
	/**
	 * Session IPs collected the same way and handed to the ziscsi model as the multi-values of
	 * sessionIP.
	 */
	private List<Object> ipList;

	/**
	 * Settings read from config.properties. Besides serverConfDir, it maps zserver property keys
	 * to command paths, which getServer and checkBinEnv read by the same keys.
	 */
	private Properties prop = new Properties();

	/**
	 * Reads the configuration before creating each model in its empty state. The log level is
	 * raised to DEBUG only at the end, so output logged while loading follows the logger's prior
	 * level.
	 */
	zfs() {
		loadConfig();
		setZserver();
		setZpool();
		setZdisk();
		setZvol();
		setZsnapshots();
		setZreplicas();
		setZiscsi();
		setZraid();
		log.setLevel(Level.DEBUG);
	}

	/**
	 * Each argument-less model setter replaces the model with a new instance. The methods below
	 * use this to discard previously loaded values.
	 */
	public void setZvol() {
		zvol = new zvol();
	}

	public zvol getZvol() {
		return zvol;
	}

	/**
	 * Opens a password-authenticated session with host key checking turned off and makes it the
	 * current session. Returns false when JSch throws; the stack trace is printed and nothing is
	 * cached.
	 */
	public boolean connectServer(String host, int port, String userLogin,
			String userPasswd) {
		try {
			setSession(jsch.getSession(userLogin, host, port));
			session.setPassword(userPasswd);
			java.util.Properties config = new java.util.Properties();
			config.put("StrictHostKeyChecking", "no");
			// standard output is buffered whole while executeCmd waits for the end of standard error
			config.put("max_input_buffer_size", String.valueOf(Integer.MAX_VALUE));
			session.setConfig(config);
			session.connect();
			// Session.connect throws on failure, so only a session whose connect call returned
			// reaches the cache. A second connect to the same host replaces the cached entry.
			getCacheSession().put(host, session);
			if (session.isConnected()) {
				log.debug("Connected");
				return true;
			} else {
				log.debug("not Connected");
				return false;
			}

		} catch (JSchException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Disconnects every cached session in sorted host order. The map keeps its entries, and the
	 * current session ends as the last one disconnected.
	 */
	public void disconnectServer() {
		String[] keysProp = getCacheSession().keySet()
				.toArray(new String[] {});
		Arrays.sort(keysProp);
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];
			setSession(getCacheSession().get(keyProp));
			session.disconnect();
		}
	}

	/**
	 * Returns false only on a JSch or I/O exception. A command that runs but fails still yields
	 * true, so callers judge success from outErr and outCmd.
	 */
	public Boolean executeCmd(String cmd) {
		setOutCmd("");
		outErr = new StringBuilder();
		try {
			// The session is chosen on each call, so changing the serverIP property retargets
			// later commands without reconnecting.
			setSession(getCacheSession().get(
					getZserver().zProperties.get("serverIP").getValue()));
			log.debug("executeCMD : "
					+ getZserver().zProperties.get("serverIP").getValue());
			ChannelExec channel = (ChannelExec) session
					.openChannel("exec");
			// The command string goes to the remote exec channel as is. Argument quoting is done
			// by the callers through shellQuote.
			channel.setCommand(cmd);

			InputStream in = channel.getInputStream();
			channel.getOutputStream();
			channel.setErrStream(System.err);

			InputStream err = channel.getErrStream();
			channel.connect();
			// the command line may carry credentials, only its program is logged
			log.debug("executeCmd " + (cmd == null ? null : cmd.split(" ")[0]));
			// Standard error is read to its end before standard output is polled, so the polling
			// loop only starts once the remote side has closed that stream.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					err));
			String line;
			while ((line = reader.readLine()) != null) {
				outErr.append(line);

			}

			// Drains the standard output bytes available now and checks whether the channel has
			// closed; otherwise it sleeps 900 ms. Bytes are decoded with the platform default
			// charset.
			byte[] tmp = new byte[4096];
			while (true) {

				while (in.available() > 0) {
					int i = in.read(tmp, 0, 4096);
					if (i < 0)
						break;
					setOutCmd(getOutCmd() + new String(tmp, 0, i));
				}
				// The loop ends only after a drain pass that then finds the channel closed.
				if (channel.isClosed()) {
					channel.disconnect();
					break;
				}
				try {
					Thread.sleep(900);
				} catch (Exception ee) {
					log.debug(ee);
				}
			}

		} catch (JSchException e) {
			log.debug("executeCMD " + e.getMessage());
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			log.debug("executeCmd " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Reloads the zvol model from zfs get all for volName. Only keys already present in
	 * zProperties are stored. Always returns true; when the command cannot run, every property
	 * stays empty, name included.
	 */
	public Boolean zfsGetAllVolume(String volName) {
		zfsGetAllList.clear();

		// Clearing first makes properties missing from the output read as empty instead of keeping
		// the previous volume's values.
		String[] keysProp = getZvol().zProperties.keySet().toArray(
				new String[] {});
		Arrays.sort(keysProp);
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];
			getZvol().zProperties.get(keyProp).setMultivalues(null);
			getZvol().zProperties.get(keyProp).setValue("");

		}

		if (executeCmd("/sbin/zfs get all " + shellQuote(volName))) {
			log.debug(getOutCmd());
			String[] Tsplit = getOutCmd().split("\n");
			// Starts at 1 to skip the header row that zfs get prints without -H.
			for (int cpt = 1; cpt < Tsplit.length; cpt++) {
				log.debug(Tsplit[cpt]
						.replaceAll(volName + "\\s+", "")
						.replaceAll("\n", "").replaceAll("\\s+", " "));

				// Each row loses its leading dataset name and has its whitespace runs collapsed
				// before the split on single spaces. For example, the row "tank/v1   used   1.5G
				// -" becomes ["used", "1.5G", "-"], and used is set to 1.5G.
				String[] TsplitLine = Tsplit[cpt]
						.replaceAll("^" + volName + "\\s+", "").replaceAll("\n", "")
						.replaceAll("\\s+", " ").split(" ");
				log.debug(TsplitLine[0]);
				// The creation value contains spaces, so its five words, tokens 1 to 5, are joined
				// back with single spaces. Other properties keep only their first value word.
				if ("creation".equalsIgnoreCase(TsplitLine[0])) {
					getZvol().zProperties.get("creation").setValue(
							TsplitLine[1] + " " + TsplitLine[2] + " "
									+ TsplitLine[3] + " " + TsplitLine[4] + " "
									+ TsplitLine[5]);
				} else {
					if (getZvol().zProperties.containsKey(TsplitLine[0])) {
						getZvol().zProperties.get(TsplitLine[0]).setValue(
								TsplitLine[1]);
						log.debug(("ZFS DEBUG "
								+ getZvol().zProperties.get(TsplitLine[0])
										.getNameProperty() + " " + getZvol().zProperties
								.get(TsplitLine[0]).getValue()));
					}
				}

			}

			// The name comes from the argument, not from the output.
			getZvol().zProperties.get("name").setValue(volName);

		}
		return true;
	}

	/**
	 * Reads one property with -H, so no header is printed and the loop starts at 0. Results land
	 * in the zvol model even when volName is a pool, and name is overwritten with volName. Callers
	 * that only want a figure must therefore save and restore the zvol name around this call.
	 */
	public void zfsGetInfoByProperty(String volName, String propertyName) {
		zfsGetAllList.clear();

		if (executeCmd("/sbin/zfs get " + shellQuote(propertyName) + " -H "
				+ shellQuote(volName))) {
			log.debug(getOutCmd());
			String[] Tsplit = getOutCmd().split("\n");
			for (int cpt = 0; cpt < Tsplit.length; cpt++) {
				log.debug(Tsplit[cpt].replaceAll(volName + "\\s+", "")
						.replaceAll("\n", "").replaceAll("\\s+", " "));

				String[] TsplitLine = Tsplit[cpt]
						.replaceAll(volName + "\\s+", "").replaceAll("\n", "")
						.replaceAll("\\s+", " ").split(" ");
				log.debug(TsplitLine[0]);

				if ("creation".equalsIgnoreCase(TsplitLine[0])) {
					getZvol().zProperties.get("creation").setValue(
							TsplitLine[1] + " " + TsplitLine[2] + " "
									+ TsplitLine[3] + " " + TsplitLine[4] + " "
									+ TsplitLine[5]);
				} else {
					if (getZvol().zProperties.containsKey(TsplitLine[0])) {
						getZvol().zProperties.get(TsplitLine[0]).setValue(
								TsplitLine[1]);
						log.debug(("ZFS DEBUG "
								+ getZvol().zProperties.get(TsplitLine[0])
										.getNameProperty() + " " + getZvol().zProperties
								.get(TsplitLine[0]).getValue()));
					}
				}

			}

			getZvol().zProperties.get("name").setValue(volName);

		}
	}

	/**
	 * Reloads the zpool model. It parses zpool get all like zfsGetAllVolume, derives
	 * realuseablespace and then provisionspace, and finally overlays key:value lines from the
	 * configured pool-state script. Always returns true.
	 */
	public Boolean zpoolGetAll(String zpoolName) {
		zfsGetAllList.clear();

		String[] keysProp = getZpool().zProperties.keySet().toArray(
				new String[] {});
		Arrays.sort(keysProp);
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];
			getZpool().zProperties.get(keyProp).setMultivalues(null);
			getZpool().zProperties.get(keyProp).setValue("");

		}

		if (executeCmd("/sbin/zpool get all " + shellQuote(zpoolName))) {

			log.debug(getOutCmd());
			String[] Tsplit = getOutCmd().split("\n");
			// zpool get all also prints a header row, skipped by starting at 1.
			for (int cpt = 1; cpt < Tsplit.length; cpt++) {
				log.debug(Tsplit[cpt].replaceAll(zpoolName + "\\s+", "")
						.replaceAll("\n", "").replaceAll("\\s+", " "));

				String[] TsplitLine = Tsplit[cpt]
						.replaceAll(zpoolName + "\\s+", "").replaceAll("\n", "")
						.replaceAll("\\s+", " ").split(" ");
				log.debug(TsplitLine[0]);
				if ("creation".equalsIgnoreCase(TsplitLine[0])) {
					getZpool().zProperties.get("creation").setValue(
							TsplitLine[1] + " " + TsplitLine[2] + " "
									+ TsplitLine[3] + " " + TsplitLine[4] + " "
									+ TsplitLine[5]);
				} else {
					if (getZpool().zProperties.containsKey(TsplitLine[0])) {
						getZpool().zProperties.get(TsplitLine[0]).setValue(
								TsplitLine[1]);
						log.debug(("ZFS DEBUG "
								+ getZpool().zProperties.get(TsplitLine[0])
										.getNameProperty() + " " + getZpool().zProperties
								.get(TsplitLine[0]).getValue()));
					}
				}
			}

			getZpool().zProperties.get("name").setValue(zpoolName);
			// Must run before getZpoolProvisionedSpace, which takes its unit from
			// realuseablespace. It also overwrites the zvol model's used, available and name
			// values.
			getZpoolRealUseableSpace(zpoolName);
			log.debug("zpoolGetAll "
					+ getZpool().zProperties.get("realuseablespace").getValue());
			getZpoolProvisionedSpace(zpoolName);
			// The pool name is passed with -n. The script's reply is read as key:value lines.
			if (executeCmd(getZserver().zProperties.get("binzpoolgetstate")
					.getValue()
					+ " -n "
					+ shellQuote(getZpool().zProperties.get("name").getValue()))) {
				log.debug(getOutCmd());
				String[] TsplitOut = getOutCmd().split("\n");
				// The first line of the state output is skipped. A value that contains ':' keeps
				// only its first part, and only keys the zpool model knows are stored.
				for (int cpt = 1; cpt < TsplitOut.length; cpt++) {
					String[] TsplitLineState = TsplitOut[cpt]
							.replaceAll("\n", "").split(":");
					log.debug(TsplitLineState[0]);

					if (getZpool().zProperties.containsKey(TsplitLineState[0])) {
						getZpool().zProperties.get(TsplitLineState[0]).setValue(
								TsplitLineState[1]);
						log.debug(("ZFS DEBUG " + getZpool().zProperties.get(
								TsplitLineState[0]).getNameProperty()
								+ " " + getZpool().zProperties.get(
								TsplitLineState[0]).getValue()));
					}
				}

				getZpool().zProperties.get("name").setValue(zpoolName);

			}

		}
		return true;
	}

	/**
	 * Pool names are the first whitespace-separated field of each zpool list -H line. The same
	 * list object is cleared and refilled on each call. Empty output yields one empty-string
	 * entry, because splitting an empty string gives one element.
	 */
	public List<Object> zpoolList() {
		zpoolList.clear();
		if (executeCmd("/sbin/zpool list -H")) {
			String[] Tsplit = getOutCmd().split("\n");
			for (int cpt = 0; cpt < Tsplit.length; cpt++) {
				log.debug(Tsplit[cpt].split("\\s+")[0]);
				zpoolList.add(Tsplit[cpt].split("\\s+")[0]);
			}
		}
		return zpoolList;
	}

	/**
	 * Unlike zpoolList, empty output is checked, so a dataset without snapshots gives an empty
	 * list. Each name is the first field of its line.
	 */
	public List<Object> zfsListSnapshotsByVolFS(String nameVolFS) {
		zfsListSnapshots.clear();

		log.debug("zfs list -H -r -t snapshot -oname,used,referenced "
				+ nameVolFS);

		if (executeCmd("/sbin/zfs list -H -r -t snapshot " + shellQuote(nameVolFS))) {
			if (getOutCmd().length() > 0) {
				String[] Tsplit = getOutCmd().split("\n");
				for (int cpt = 0; cpt < Tsplit.length; cpt++) {
					log.debug(Tsplit[cpt].split("\\s+")[0]);
					zfsListSnapshots.add(Tsplit[cpt].split("\\s+")[0]);
				}
			}

		}
		return zfsListSnapshots;
	}

	/**
	 * Reloads the ziscsi model from the volume's iSCSI configuration script, which prints "key
	 * value" lines. Returns false only when the command could not run.
	 */
	public Boolean getIscsiListConfigVol(String nameVolFS) {
		sidList = new ArrayList<Object>();
		ipList = new ArrayList<Object>();
		log.debug("get-conf-iscsi-volume nameVolFS");
		setZiscsi();

		if (executeCmd("/sbin/get-conf-iscsi-volume " + shellQuote(nameVolFS))) {

			String[] Tsplit = getOutCmd().split("\n");

			for (int cpt = 0; cpt < Tsplit.length; cpt++) {
				String[] TsplitLine = Tsplit[cpt].replaceAll("\n", "")
						.replaceAll("\\s+", " ").split(" ");

				// Keys are compared ignoring case. sid and sessionIP lines may repeat and are
				// gathered into lists; other known keys are stored only when their line has
				// exactly two words.
				if ("sid".equalsIgnoreCase(TsplitLine[0])) {
					sidList.add(TsplitLine[1]);
				} else if ("sessionIP".equalsIgnoreCase(TsplitLine[0])) {
					ipList.add(TsplitLine[1]);
					log.debug("sessionIP "+TsplitLine[1]);
				} else {

					if (getZiscsi().zProperties.containsKey(TsplitLine[0])
							&& TsplitLine.length == 2) {
						getZiscsi().zProperties.get(TsplitLine[0]).setValue(
								TsplitLine[1]);
					}
				}
			}
			// The name is copied from the zvol model, so the volume must be loaded before this
			// call.
			getZiscsi().zProperties.get("name").setValue(
					getZvol().zProperties.get("name").getValue());
			getZiscsi().zProperties.get("sid").setMultivalues(sidList);
			getZiscsi().zProperties.get("sessionIP").setMultivalues(ipList);
			return true;
		}
		return false;
	}

	/**
	 * Sums the provisioned sizes of the pool's datasets in the unit of realuseablespace, which
	 * must already be set. For example, with realuseablespace 100.0G and lines whose sizes are 10G
	 * and 512M, the total is 10 + 0.5 = 10.5, stored as 10.5G.
	 */
	public void getZpoolProvisionedSpace(String zpoolName) {
		log.debug("getZpoolProvisionedSpace "
				+ getZpool().zProperties.get("realuseablespace").getValue());
		if (executeCmd("/sbin/get-provisioned-space " + shellQuote(zpoolName))) {
			log.debug(getOutCmd());
			String[] Tsplit = getOutCmd().split("\n");
			log.debug("getZpoolProvisionedSpace "
					+ getZpool().zProperties.get("realuseablespace").getValue()
							.substring(
									getZpool().zProperties
											.get("realuseablespace").getValue()
											.length()));
			// The reference unit is the last character of realuseablespace, such as G in 100.0G.
			String refUnit = getZpool().zProperties.get("realuseablespace")
					.getValue().substring(
							getZpool().zProperties.get("realuseablespace")
									.getValue().length() - 1,
							getZpool().zProperties.get("realuseablespace")
									.getValue().length());
			float totalProvisioned = 0;
			log.debug(totalProvisioned + refUnit);
			for (int cpt = 0; cpt < Tsplit.length; cpt++) {
				log.debug(Tsplit[cpt].replaceAll(zpoolName + "\\s+", "")
						.replaceAll("\n", "").replaceAll("\\s+", " "));

				String[] TsplitLine = Tsplit[cpt].replaceAll("\n", "")
						.replaceAll("\\s+", " ").split(" ");
				log.debug(TsplitLine[0]);

				// The size is the third whitespace-separated field of each output line. It is
				// converted to the reference unit before being added.
				totalProvisioned += convertInReferenceUnit(TsplitLine[2],
						refUnit);

			}
			log.debug("getZpoolProvisionedSpace " + totalProvisioned + refUnit);
			// Rounded half up to two decimals with the ICU BigDecimal, then printed as a double,
			// so trailing zeros are dropped: 60.00 prints as 60.0.
			getZpool().zProperties.get("provisionspace").setValue(
					String.valueOf(BigDecimal.valueOf(totalProvisioned)
							.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue())
							+ refUnit);
			log.debug(totalProvisioned + refUnit);
		}

	}

	/**
	 * Pool capacity is taken as used plus available, each read through zfsGetInfoByProperty into
	 * the zvol model. For example, used 512M and available 1.5T give unit T and 0.000488 + 1.5,
	 * which is stored as 1.5T after rounding.
	 */
	public void getZpoolRealUseableSpace(String zpoolName) {
		String refUnit = "";
		zfsGetInfoByProperty(zpoolName, "used");
		zfsGetInfoByProperty(zpoolName, "available");
		log.debug("getZpoolRealUseableSpace "
				+ getZvol().zProperties.get("used").getValue());

		refUnit = getZvol().zProperties.get("used").getValue().substring(
				getZvol().zProperties.get("used").getValue().length() - 1,
				getZvol().zProperties.get("used").getValue().length());

		// The unit of used is kept only when it is T or G; otherwise the unit of available is
		// used. Small used values such as 512M therefore do not force a tiny unit on the pool
		// figure.
		if (!(refUnit.equalsIgnoreCase("T") || refUnit.equalsIgnoreCase("G"))) {
			refUnit = getZvol().zProperties.get("available").getValue()
					.substring(
							getZvol().zProperties.get("available").getValue()
									.length() - 1,
							getZvol().zProperties.get("available").getValue()
									.length());
		}
		log.debug("getZpoolRealUseableSpace " + refUnit);
		float usedSize = convertInReferenceUnit(getZvol().zProperties.get(
				"used").getValue(), refUnit);
		float availableSize = convertInReferenceUnit(getZvol().zProperties
				.get("available").getValue(), refUnit);
		log.debug("getZpoolRealUseableSpace "
				+ String.valueOf(usedSize + availableSize) + refUnit);
		getZpool().zProperties.get("realuseablespace").setValue(
				String.valueOf(BigDecimal.valueOf(usedSize + availableSize)
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())
						+ refUnit);
	}

	/**
	 * Rebuilds hashDisks and hashZRaid from the disk cache script. This happens only when a pool
	 * is selected and the script writes nothing to standard error. The output is blocks of
	 * key:value lines, each closed by a line reading exactly #infoDisk#.
	 */
	public void getZpoolStatus() {
		error.clear();
		if (!"".equalsIgnoreCase(getZpool().zProperties.get("name").getValue())) {
			log.debug("getZpoolStatus");

			hashDisks.clear();
			hashZRaid.clear();
			setZraid();
			if (executeCmd("/sbin/show-infodisk-cache")) {
				log.debug("getZpoolStatus");
				setZdisk();
				if (outErr.length() == 0) {
					String namePool = "";
					if (getOutCmd().length() > 0) {
						String[] Tsplit = getOutCmd().split("\n");
						for (int cpt = 0; cpt < Tsplit.length; cpt++) {

							// Whitespace and single quotes are removed before the split on ':'.
							// For example, "Path: '/dev/x'" gives key path and value /dev/x. The
							// key is lowercased to match the model keys.
							String[] TsplitLine = Tsplit[cpt]
									.replaceAll("\n", "").replaceAll("\\s+", "")
									.replaceAll("'", "").split(":");
							String propertyDisk = TsplitLine[0].toLowerCase();
							String valuePropertyDisk = "";
							if (TsplitLine.length == 2)
								valuePropertyDisk = TsplitLine[1];
							// The raw line is compared, so the separator must stand alone with no
							// surrounding spaces. A block is stored only when its separator is
							// reached, so values after the last separator are discarded.
							if (Tsplit[cpt].equalsIgnoreCase("#infoDisk#")) {
								// A block that produced no path is dropped. The separator's line
								// index makes each disk key unique.
								if (!getZdisk().zProperties.get("path")
										.getValue().equalsIgnoreCase("")) {
									hashDisks.put("disk" + cpt, getZdisk());
									log
											.debug(getZraid().zProperties.get(
													"poolname").getValue()
													+ "-"
													+ getZraid().zProperties
															.get("raidtype")
															.getValue()
													+ "-"
													+ getZraid().zProperties
															.get("raidid")
															.getValue());
									// A new poolname-raidtype-raidid key stores the current zraid,
									// with that key as its name, and starts a fresh one. A key
									// already stored keeps the current zraid, whose values are
									// then overwritten by the next block.
									if (!hashZRaid.containsKey(getZraid().zProperties
											.get("poolname").getValue()
											+ "-"
											+ getZraid().zProperties.get(
													"raidtype").getValue()
											+ "-"
											+ getZraid().zProperties.get(
													"raidid").getValue())) {
										getZraid().zProperties.get("name")
												.setValue(
														getZraid().zProperties
																.get("poolname")
																.getValue()
																+ "-"
																+ getZraid().zProperties
																		.get(
																				"raidtype")
																		.getValue()
																+ "-"
																+ getZraid().zProperties
																		.get(
																				"raidid")
																		.getValue());
										hashZRaid
												.put(
														getZraid().zProperties
																.get("poolname")
																.getValue()
																+ "-"
																+ getZraid().zProperties
																		.get(
																				"raidtype")
																		.getValue()
																+ "-"
																+ getZraid().zProperties
																		.get(
																				"raidid")
																		.getValue(),
														getZraid());
										setZraid();
									}
								}
								// A fresh zdisk starts every block, whether or not the previous
								// one was stored.
								setZdisk();
							} else {
								// Lines with no colon, or with more than one, are ignored. Each
								// kept value goes to the zdisk and to the zraid wherever either
								// knows the key.
								if (TsplitLine.length == 2) {
									valuePropertyDisk = TsplitLine[1];
									if (getZdisk().zProperties
											.containsKey(propertyDisk)) {
										getZdisk().zProperties.get(
												propertyDisk).setValue(
												valuePropertyDisk);

									}
									if (getZraid().zProperties
											.containsKey(propertyDisk)) {
										getZraid().zProperties.get(
												propertyDisk).setValue(
												valuePropertyDisk);
										log.debug(propertyDisk + " : "
												+ valuePropertyDisk);
									}

								}
							}
						}
					}

				}
			}
			log.debug("getZpoolStatus : " + hashDisks.size());
			log.debug("getZpoolStatus : " + hashZRaid.size());
			setHashDisks(hashDisks);
			setHashZRaid(hashZRaid);
		}
	}

	/**
	 * Fills the current zdisk model from the disk-info script run on its path, so the path must be
	 * set first. The output is ignored when anything reaches standard error. Unlike
	 * getZpoolStatus, a known key on a line without exactly one colon is set to an empty string.
	 */
	public void getInfoDisk() {
		if (executeCmd(getZserver().zProperties.get("bingetdiskinfo")
				.getValue()
				+ " " + shellQuote(getZdisk().zProperties.get("path").getValue()))) {

			log.debug("getZpoolStatus");

			if (outErr.length() == 0) {
				log.debug(getOutCmd());

				if (getOutCmd().length() > 0) {
					String[] Tsplit = getOutCmd().split("\n");
					for (int cpt = 0; cpt < Tsplit.length; cpt++) {
						String[] TsplitLine = Tsplit[cpt].replaceAll("\n", "")
								.replaceAll("\\s+", "").replaceAll("'", "")
								.split(":");
						String propertyDisk = TsplitLine[0].toLowerCase();
						String valuePropertyDisk = "";
						if (TsplitLine.length == 2)
							valuePropertyDisk = TsplitLine[1];
						if (getZdisk().zProperties.containsKey(propertyDisk))
							getZdisk().zProperties.get(propertyDisk).setValue(valuePropertyDisk);
					}
				}
			}
		}
	}

	/**
	 * Reloads the snapshot schedule of the current zvol from key=value lines. With text on
	 * standard error, the model is reset. Whatever happens, name and type end up copied from the
	 * zvol model.
	 */
	public void getZsnapshotConfig() {
		log.debug("getZsnapshotConfig");
		setZsnapshots();

		if (executeCmd(getZserver().zProperties.get("bingetconfsnapshot")
				.getValue()
				+ " " + shellQuote(getZvol().zProperties.get("name").getValue()))) {

			if (outErr.length() == 0) {
				log.debug(getOutCmd());
				if (getOutCmd().length() > 0) {
					String[] Tsplit = getOutCmd().split("\n");
					for (int cpt = 0; cpt < Tsplit.length; cpt++) {
						String[] TsplitLine = Tsplit[cpt].replaceAll("\n", "")
								.replaceAll("\\s+", " ").split("=");
						log.debug(TsplitLine.length);
						if (TsplitLine.length > 1) {
							log.debug(TsplitLine[0] + " " + TsplitLine[1]);
							// Every key the script prints must already exist in
							// zSchedulerProperties, because it is looked up without a containsKey
							// check.
							zsnapshots.zSchedulerProperties.get(TsplitLine[0])
									.setValue(TsplitLine[1]);
						}
					}
				}
			} else {
				log.debug(getOutCmd());
				setZsnapshots();
				getZsnapshots().zSchedulerProperties.get("name").setValue(
						getZvol().zProperties.get("name").getValue());
				getZsnapshots().zSchedulerProperties.get("type").setValue(
						getZvol().zProperties.get("type").getValue());
			}
		}
		getZsnapshots().zSchedulerProperties.get("name").setValue(
				getZvol().zProperties.get("name").getValue());
		getZsnapshots().zSchedulerProperties.get("type").setValue(
				getZvol().zProperties.get("type").getValue());

	}

	/**
	 * Loads the replication schedule the same way as getZsnapshotConfig. Here name is copied from
	 * the zvol only when the script reports an error, and type is never copied.
	 */
	public void getZreplicaConfig() {
		log.debug("getZreplicaConfig");
		setZreplicas();
		log.debug(getZserver().zProperties.get("bingetconfreplica").getValue()
				+ " " + getZvol().zProperties.get("name").getValue());
		if (executeCmd(getZserver().zProperties.get("bingetconfreplica")
				.getValue()
				+ " " + shellQuote(getZvol().zProperties.get("name").getValue()))) {

			if (outErr.length() == 0) {
				log.debug(getOutCmd());
				if (getOutCmd().length() > 0) {
					String[] Tsplit = getOutCmd().split("\n");
					for (int cpt = 0; cpt < Tsplit.length; cpt++) {
						String[] TsplitLine = Tsplit[cpt].replaceAll("\n", "")
								.replaceAll("\\s+", " ").split("=");

						log.debug(TsplitLine.length);
						if (TsplitLine.length > 1) {
							log.debug(TsplitLine[0] + " " + TsplitLine[1]);
							zreplicas.zSchedulerProperties.get(TsplitLine[0])
									.setValue(TsplitLine[1]);
						}
					}
				}
			} else {
				log.debug(getOutCmd());
				setZreplicas();
				getZreplicas().zSchedulerProperties.get("name").setValue(
						getZvol().zProperties.get("name").getValue());
			}
		}

	}

	/**
	 * Validates the snapshot schedule, folds multi-valued fields into their value strings, and
	 * registers the schedule through the enable script. Fields not typed nofreeentry need a value,
	 * except fileconf. Fields typed nofreeentry need at least one selection, and the "*" selection
	 * may not be combined with others.
	 */
	public void zfsEnableSnapshots() {
		String[] keysProp = getZsnapshots().zSchedulerProperties.keySet()
				.toArray(new String[] {});
		Arrays.sort(keysProp);
		error.clear();
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];

			if (!getZsnapshots().zSchedulerProperties.get(keyProp).getType()
					.equals("nofreeentry")
					&& getZsnapshots().zSchedulerProperties.get(keyProp)
							.getValue().equals("")
					&& !"fileconf".equalsIgnoreCase(keyProp)) {
				error.put(keyProp, keyProp + " cannot be empty");
			} else if (getZsnapshots().zSchedulerProperties.get(keyProp)
					.getType().equals("nofreeentry")
					&& getZsnapshots().zSchedulerProperties.get(keyProp)
							.getMultivalues().isEmpty()) {
				error.put(keyProp, keyProp + " cannot be empty");
			} else if (getZsnapshots().zSchedulerProperties.get(keyProp)
					.getType().equals("nofreeentry")
					&& getZsnapshots().zSchedulerProperties.get(keyProp)
							.getMultivalues().contains("*")
					&& getZsnapshots().zSchedulerProperties.get(keyProp)
							.getMultivalues().size() > 1) {

				error
						.put(keyProp, keyProp
								+ " All is not compatible with others selections");
			}

			log.debug(getZsnapshots().zSchedulerProperties.get(keyProp)
					.getType()
					+ " "
					+ getZsnapshots().zSchedulerProperties.get(keyProp)
							.getValue()
					+ " "
					+ getZsnapshots().zSchedulerProperties.get(keyProp)
							.getMultivalues());
		}
		log.debug("ERROR SIZE : " + error.size());
		// Nothing is changed or run when any validation error was recorded.
		if (error.size() == 0) {

			for (int i = 0; i < keysProp.length; i++) {
				String keyProp = keysProp[i];

				log.debug("zfsEnable " + keyProp);
				// A field with selections gets its value rebuilt. A single selection is used as
				// is, and several are joined with commas: [0, 30] gives "0,30," and then "0,30"
				// once the last character is cut.
				if (getZsnapshots().zSchedulerProperties.get(keyProp)
						.getMultivalues() != null) {
					if (getZsnapshots().zSchedulerProperties.get(keyProp)
							.getMultivalues().size() != 1) {
						getZsnapshots().zSchedulerProperties.get(keyProp)
								.setValue("");
						for (int cpt = 0; cpt < getZsnapshots().zSchedulerProperties
								.get(keyProp).getMultivalues().size(); cpt++) {

							getZsnapshots().zSchedulerProperties
									.get(keyProp)
									.setValue(
											getZsnapshots().zSchedulerProperties
													.get(keyProp).getValue()
													+ getZsnapshots().zSchedulerProperties
															.get(keyProp)
															.getMultivalues()
															.get(cpt) + ",");

						}
						getZsnapshots().zSchedulerProperties.get(keyProp)
								.setValue(
										getZsnapshots().zSchedulerProperties
												.get(keyProp).getValue()
												.substring(
														0,
														getZsnapshots().zSchedulerProperties
																.get(keyProp)
																.getValue()
																.length() - 1));
					} else {
						getZsnapshots().zSchedulerProperties
								.get(keyProp)
								.setValue(
										getZsnapshots().zSchedulerProperties
												.get(keyProp).getMultivalues()
												.get(0).toString());

					}
				}

			}
			String cronMin = getZsnapshots().zSchedulerProperties.get(
					"minutesofsnapshots").getValue();
			String cronHour = getZsnapshots().zSchedulerProperties.get(
					"hoursofsnapshots").getValue();
			String cronMonth = getZsnapshots().zSchedulerProperties.get(
					"monthsnapshots").getValue();
			String cronDayofMonth = getZsnapshots().zSchedulerProperties.get(
					"dayofmonthsnapshots").getValue();

			String cronDayofWeek = getZsnapshots().zSchedulerProperties.get(
					"dayofweeksnapshots").getValue();

			String nameVolFS = getZsnapshots().zSchedulerProperties.get("name")
					.getValue();
			String typeZFS = getZsnapshots().zSchedulerProperties.get("type")
					.getValue();
			String nbsnapshots = getZsnapshots().zSchedulerProperties.get(
					"nbsnapshots").getValue();
			// Every argument is single-quoted through shellQuote, so schedule strings such as
			// "0,30" or "*" reach the script unexpanded. -k carries nbsnapshots.
			if (executeCmd(getZserver().zProperties.get("binzfsenablesnapshots")
					.getValue()
					+ " -m "
					+ shellQuote(cronMin)
					+ " -H "
					+ shellQuote(cronHour)
					+ " -M "
					+ shellQuote(cronMonth)
					+ " -D "
					+ shellQuote(cronDayofMonth)
					+ " -d "
					+ shellQuote(cronDayofWeek)
					+ " -N "
					+ shellQuote(nameVolFS)
					+ " -t "
					+ shellQuote(typeZFS)
					+ " -k "
					+ shellQuote(nbsnapshots))) {

				// Text on standard error resets the snapshot model to just name and type. The
				// error map is not filled here.
				if (outErr.length() == 0) {
					log.debug(getOutCmd());
				} else {

					log.debug(getOutCmd());
					setZsnapshots();
					getZsnapshots().zSchedulerProperties.get("name").setValue(
							getZvol().zProperties.get("name").getValue());
					getZsnapshots().zSchedulerProperties.get("type").setValue(
							getZvol().zProperties.get("type").getValue());
				}
			}

		}
	}

	/**
	 * Stops the schedule named by the snapshot model. Standard error text is stored in the error
	 * map under the script's key.
	 */
	public void zfsDisableSnapshots() {
		error.clear();
		if (executeCmd(getZserver().zProperties.get("binzfsdisablesnapshots")
				.getValue()
				+ " -N "
				+ shellQuote(getZsnapshots().zSchedulerProperties.get("name").getValue()))) {

			if (outErr.length() == 0) {
				log.debug(getOutCmd());

			} else {
				log.debug(getOutCmd());
				if (outErr.length() > 0) {
					error.put("binzfsdisablesnapshots", outErr + "\n");
				}
			}
		}
	}

	/**
	 * Takes one snapshot run from the schedule's fileconf path, which getZsnapshotConfig loads.
	 * Without fileconf it records an error, whose key carries a trailing space, and runs nothing.
	 */
	public void zfsSnapshots() {
		error.clear();
		if (getZsnapshots().zSchedulerProperties.get("fileconf").getValue()
				.isEmpty()) {
			error.put("fileconf ", "Please configure the Snapshots");
		}
		if (error.size() < 1
				&& executeCmd(getZserver().zProperties.get("binzfssnapshots")
						.getValue()
						+ " "
						+ shellQuote(getZsnapshots().zSchedulerProperties.get("fileconf")
								.getValue()))) {

			if (outErr.length() == 0) {
				log.debug(getOutCmd());

			} else {
				log.debug(getOutCmd());
				if (outErr.length() > 0) {
					error.put("binzfssnapshots", outErr + "\n");
				}
			}
		}
	}

	/**
	 * Validates and enables replication like zfsEnableSnapshots, with different rules. Fields
	 * typed noupdateable may be empty, and nofreeentry fields are checked only when they have
	 * permitted values. replicapool is also required, with its error stored under the key
	 * replicaPool.
	 */
	public void zfsEnableReplicas() {
		String[] keysProp = getZreplicas().zSchedulerProperties.keySet()
				.toArray(new String[] {});
		Arrays.sort(keysProp);
		error.clear();
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];
			log.debug("zfsEnableReplicas " + keyProp);
			if (!getZreplicas().zSchedulerProperties.get(keyProp).getType()
					.equals("nofreeentry")
					&& !getZreplicas().zSchedulerProperties.get(keyProp)
							.getType().equals("noupdateable")
					&& getZreplicas().zSchedulerProperties.get(keyProp)
							.getValue().equals("")) {
				error.put(keyProp, keyProp + " cannot be empty");
			} else if ("nofreeentry".equalsIgnoreCase(getZreplicas().zSchedulerProperties
					.get(keyProp).getType())
					&& getZreplicas().zSchedulerProperties.get(keyProp)
							.getPermitValue() != null) {
				if (getZreplicas().zSchedulerProperties.get(keyProp).getType()
						.equals("nofreeentry")
						&& getZreplicas().zSchedulerProperties.get(keyProp)
								.getMultivalues().isEmpty()) {
					error.put(keyProp, keyProp + " cannot be empty");
				} else if (getZreplicas().zSchedulerProperties.get(keyProp)
						.getType().equals("nofreeentry")
						&& getZreplicas().zSchedulerProperties.get(keyProp)
								.getMultivalues().contains("*")
						&& getZreplicas().zSchedulerProperties.get(keyProp)
								.getMultivalues().size() > 1) {

					error
							.put(
									keyProp,
									keyProp
											+ " All is not compatible with others selections");
				}
			}

			log.debug(getZreplicas().zSchedulerProperties.get(keyProp)
					.getType()
					+ " "
					+ getZreplicas().zSchedulerProperties.get(keyProp)
							.getValue()
					+ " "
					+ getZreplicas().zSchedulerProperties.get(keyProp)
							.getMultivalues());
		}

		if ("".equalsIgnoreCase(getZreplicas().zSchedulerProperties.get(
				"replicapool").getValue())) {
			error.put("replicaPool", "replicapool cannot be empty");
		}

		log.debug("ERROR SIZE : " + error.size());
		if (error.size() == 0) {

			for (int i = 0; i < keysProp.length; i++) {
				String keyProp = keysProp[i];

				log.debug("zfsEnable Replica" + keyProp);
				// Selections are folded into comma-separated values exactly as in
				// zfsEnableSnapshots.
				if (getZreplicas().zSchedulerProperties.get(keyProp)
						.getMultivalues() != null) {
					if (getZreplicas().zSchedulerProperties.get(keyProp)
							.getMultivalues().size() != 1) {
						getZreplicas().zSchedulerProperties.get(keyProp)
								.setValue("");
						for (int cpt = 0; cpt < getZreplicas().zSchedulerProperties
								.get(keyProp).getMultivalues().size(); cpt++) {

							getZreplicas().zSchedulerProperties
									.get(keyProp)
									.setValue(
											getZreplicas().zSchedulerProperties
													.get(keyProp).getValue()
													+ getZreplicas().zSchedulerProperties
															.get(keyProp)
															.getMultivalues()
															.get(cpt) + ",");

						}
						getZreplicas().zSchedulerProperties.get(keyProp)
								.setValue(
										getZreplicas().zSchedulerProperties
												.get(keyProp).getValue()
												.substring(
														0,
														getZreplicas().zSchedulerProperties
																.get(keyProp)
																.getValue()
																.length() - 1));
					} else {
						getZreplicas().zSchedulerProperties
								.get(keyProp)
								.setValue(
										getZreplicas().zSchedulerProperties
												.get(keyProp).getMultivalues()
												.get(0).toString());

					}
				}

			}
			String cronMin = getZreplicas().zSchedulerProperties.get(
					"minutesofreplicas").getValue();
			String cronHour = getZreplicas().zSchedulerProperties.get(
					"hoursofreplicas").getValue();

			String cronMonth = getZreplicas().zSchedulerProperties.get(
					"monthreplicas").getValue();
			String cronDayofMonth = getZreplicas().zSchedulerProperties.get(
					"dayofmonthreplicas").getValue();

			String cronDayofWeek = getZreplicas().zSchedulerProperties.get(
					"dayofweekreplicas").getValue();

			String nameVolFS = getZreplicas().zSchedulerProperties.get("name")
					.getValue();
			// The replica keeps the dataset path after the first '/', placed under replicapool:
			// tank/data/vol1 with replicapool backup gives backup/data/vol1. A name without '/'
			// gives indexOf -1, so the whole name is kept, as in backup/vol1.
			String nameReplica = getZreplicas().zSchedulerProperties.get(
					"replicapool").getValue()
					+ "/" + getZvol().zProperties.get("name").getValue().substring(
							getZvol().zProperties.get("name").getValue().indexOf("/") + 1);

			String lastSnapshotReplicated = getZreplicas().zSchedulerProperties
					.get("lastsnapshotreplicated").getValue();

			String nbReplica = getZreplicas().zSchedulerProperties.get(
					"nbreplica").getValue();

			String cmd2exec = getZserver().zProperties.get(
					"binzfsenablereplicas").getValue()
					+ " -m "
					+ shellQuote(cronMin)
					+ " -H "
					+ shellQuote(cronHour)
					+ " -M "
					+ shellQuote(cronMonth)
					+ " -D "
					+ shellQuote(cronDayofMonth)
					+ " -d "
					+ shellQuote(cronDayofWeek)
					+ " -o "
					+ shellQuote(nameVolFS)
					+ " -r "
					+ shellQuote(nameReplica)
					+ " -n " + shellQuote(nbReplica);
			// remote replication
			if (!"".equalsIgnoreCase(getZreplicas().zSchedulerProperties.get(
					"server").getValue())
					&& !getZserver().zProperties.get("serverIP").getValue()
							.equalsIgnoreCase(
									getZreplicas().zSchedulerProperties.get(
											"server").getValue())) {
				// Reached only when a server is given and differs from the connected serverIP.
				// Naming the connected host itself therefore keeps the replica local.
				cmd2exec += " -s "
						+ shellQuote(getZreplicas().zSchedulerProperties
								.get("server").getValue());
			}
			log.debug(cmd2exec + " "
					+ getZreplicas().zSchedulerProperties.get("server")
							.getValue() + " "
							+ getZserver().zProperties.get("serverIP").getValue());
			// Text on standard error resets the replica model to just its name. The error map is
			// not filled here.
			if (executeCmd(cmd2exec)) {

				if (outErr.length() == 0) {
					log.debug(getOutCmd());
				} else {

					log.debug(getOutCmd());
					setZreplicas();
					getZreplicas().zSchedulerProperties.get("name").setValue(
							getZvol().zProperties.get("name").getValue());
				}
			}

		}
	}

	/**
	 * Stops the replication schedule named by the replica model. Standard error text is stored
	 * under the script's key.
	 */
	public void zfsDisableReplicas() {
		error.clear();
		if (executeCmd(getZserver().zProperties.get("binzfsdisablereplicas")
				.getValue()
				+ " -N "
				+ shellQuote(getZreplicas().zSchedulerProperties.get("name").getValue()))) {

			if (outErr.length() == 0) {
				log.debug(getOutCmd());

			} else {
				log.debug(getOutCmd());
				if (outErr.length() > 0) {
					error.put("binzfsdisablereplicas", outErr + "\n");
				}
			}
		}
	}

	/**
	 * Starts one replication run from fileconf. The " &" sits outside the quoted path, so the
	 * remote shell runs the script in the background.
	 */
	public void zfsReplicas() {
		error.clear();
		if (getZreplicas().zSchedulerProperties.get("fileconf").getValue()
				.isEmpty()) {
			error.put("fileconf ", "Please configure the replication");
		}
		if (error.size() < 1
				&& executeCmd(getZserver().zProperties.get("binzfsreplica")
						.getValue()
						+ " "
						+ shellQuote(getZreplicas().zSchedulerProperties.get("fileconf")
								.getValue()) + " &")) {

			if (outErr.length() == 0) {
				log.debug(getOutCmd());

			} else {
				log.debug(getOutCmd());
				if (outErr.length() > 0) {
					error.put("binzfsreplica", outErr + "\n");
				}
			}
		}
	}

	/**
	 * Validates the zvol model against the selected pool and builds a key=value option list from
	 * the properties of the chosen type. It then runs the create script for a volume or a
	 * filesystem. Nothing is created while the error map holds anything, and other types run no
	 * command.
	 */
	public void zfsCreateVolFS() {
		error.clear();
		if (getZpool().zProperties.get("name").getValue().equals("")) {
			error.put("pool", "Please select a pool");
		}
		String[] keysProp = getZvol().zProperties.keySet().toArray(
				new String[] {});
		Arrays.sort(keysProp);
		String optionsList = "";
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];
			log.debug(keyProp);
			// A volume takes the properties marked volume or volandfs. Empty values are errors
			// unless the field is typed noupdateable.
			if ("volume".equalsIgnoreCase(getZvol().zProperties.get("type")
					.getValue())
					&& ("volume".equalsIgnoreCase(getZvol().zProperties.get(
							keyProp).getPropertyOf()) || "volandfs"
							.equalsIgnoreCase(getZvol().zProperties.get(keyProp)
									.getPropertyOf()))) {
				if (getZvol().zProperties.get(keyProp).getValue().equals(
						"")
						&& !getZvol().zProperties.get(keyProp).getType()
								.equals("noupdateable")) {
					error.put(keyProp, keyProp + " cannot be empty");
				}
				// volblocksize is required even when typed noupdateable, because it is passed to
				// the create script separately through -b.
				if (keyProp.equals("volblocksize")
						&& "".equals(getZvol().zProperties.get(keyProp)
								.getValue())) {
					error.put(keyProp, keyProp + " cannot be empty");
				}
				// test size conform
				String nameVolFS = getZvol().zProperties.get("name").getValue();
				// The size must end in T, G or M and fit the free space, which is realuseablespace
				// (set by zpoolGetAll) minus a fresh used reading. That reading overwrites the
				// zvol name, hence the save just above and the restore below. For example, 100.0G
				// usable, 40G used and volsize 70G give 60.0 free and an error.
				if (keyProp.equals("volsize")
						&& !"".equals(getZvol().zProperties.get(keyProp)
								.getValue())) {
					String unit = getZvol().zProperties.get("volsize")
							.getValue().substring(
									getZvol().zProperties.get("volsize")
											.getValue().length() - 1,
									getZvol().zProperties.get("volsize")
											.getValue().length());
					if (!(unit.equalsIgnoreCase("T")
							|| unit.equalsIgnoreCase("G") || unit
							.equalsIgnoreCase("M"))) {
						error.put("volsize", "Field size : Unit valid est T,G or M");
					} else {
						Float realUseableSpace = convertInReferenceUnit(
								getZpool().zProperties.get("realuseablespace")
										.getValue(), unit);
						Float sizeVolFS = convertInReferenceUnit(
								getZvol().zProperties.get("volsize")
										.getValue(), unit);
						zfsGetInfoByProperty(getZpool().zProperties.get("name")
								.getValue(), "used");
						Float usedSpace = convertInReferenceUnit(
								getZvol().zProperties.get("used").getValue(),
								unit);
						getZvol().zProperties.get("name").setValue(nameVolFS);
						Float freeSpace = realUseableSpace - usedSpace;
						if (sizeVolFS > freeSpace) {
							error
									.put("freespace",
											"No space available. Free Pool Space : "
													+ String.valueOf(freeSpace)
													+ unit);
						}
					}
				}
				log.debug("zfsCreateVolFS : " + keyProp + " "
						+ getZvol().zProperties.get(keyProp).getType());
				// Every property of the branch except name and noupdateable ones goes into the
				// list: properties p=1 and q=2 give "p=1,q=2," until the last comma is cut.
				if (!keyProp.equals("name")
						&& !getZvol().zProperties.get(keyProp).getType()
								.equals("noupdateable")) {
					log.debug("zfsCreateVolFS :" + keyProp);
					optionsList += keyProp
							+ "="
							+ getZvol().zProperties.get(keyProp).getValue()
							+ ",";
				}
			} else if ("filesystem".equalsIgnoreCase(getZvol().zProperties.get(
					"type").getValue())
					&& "fs".equalsIgnoreCase(getZvol().zProperties.get(keyProp)
							.getPropertyOf())
					|| "volandfs".equalsIgnoreCase(getZvol().zProperties.get(
							keyProp).getPropertyOf())) {
				// && binds tighter than ||, so this branch takes fs properties of a filesystem,
				// plus volandfs properties whenever the volume branch did not take them. Empty
				// values are errors, except for noupdateable fields and for quota and reservation,
				// which default to none.
				if (getZvol().zProperties.get(keyProp).getValue().equals(
						"")
						&& (!getZvol().zProperties.get(keyProp).getType()
								.equals("noupdateable"))
						&& (!"quota".equals(keyProp))
						&& (!"reservation".equals(keyProp))) {
					error.put(keyProp, keyProp + " cannot be empty");
				}
				if (("quota".equals(keyProp) || "reservation"
						.equals(keyProp))
						&& "".equals(getZvol().zProperties.get(keyProp)
								.getValue())) {
					getZvol().zProperties.get(keyProp)
							.setValue("none");
				}
				if (("quota".equals(keyProp) || "reservation"
						.equals(keyProp))
						&& !("none".equals(getZvol().zProperties.get(keyProp)
								.getValue()))
						&& !"".equals(getZvol().zProperties.get(keyProp)
								.getValue())) {
					// test size conform
					String nameVolFS = getZvol().zProperties.get("name")
							.getValue();
					String unit = getZvol().zProperties.get(keyProp).getValue()
							.substring(
									getZvol().zProperties.get(keyProp)
											.getValue().length() - 1,
									getZvol().zProperties.get(keyProp)
											.getValue().length());
					// quota and reservation follow the same unit and free-space rule as volsize,
					// with the zvol name again restored after the used reading.
					if (!(unit.equalsIgnoreCase("T")
							|| unit.equalsIgnoreCase("G") || unit
							.equalsIgnoreCase("M"))) {
						error.put(keyProp, "Field " + keyProp
								+ " : Unit valid est T,G or M");
					} else {
						Float realUseableSpace = convertInReferenceUnit(
								getZpool().zProperties.get("realuseablespace")
										.getValue(), unit);
						Float valueKeyProp = convertInReferenceUnit(
								getZvol().zProperties.get(keyProp).getValue(),
								unit);
						zfsGetInfoByProperty(getZpool().zProperties.get("name")
								.getValue(), "used");
						Float usedSpace = convertInReferenceUnit(
								getZvol().zProperties.get("used").getValue(),
								unit);
						getZvol().zProperties.get("name").setValue(nameVolFS);
						Float freeSpace = realUseableSpace - usedSpace;
						if (valueKeyProp > freeSpace) {
							error
									.put(keyProp,
											"Error value for "
													+ keyProp
													+ " : No space available. Free Pool Space : "
													+ String.valueOf(freeSpace)
													+ unit);
						}
					}
				}
				log.debug("zfsCreateVolFS : " + keyProp + " "
						+ getZvol().zProperties.get(keyProp).getType());
				if (!keyProp.equals("name")
						&& !getZvol().zProperties.get(keyProp).getType()
								.equals("noupdateable")) {
					log.debug("zfsCreateVolFS :" + keyProp);
					optionsList += keyProp
							+ "="
							+ getZvol().zProperties.get(keyProp).getValue()
							+ ",";
				}
			}
		}

		if (error.size() == 0) {
			log.debug(optionsList);
			// Drops the trailing comma; an empty list stays empty.
			if (optionsList.length() > 0)
				optionsList = optionsList.substring(0, optionsList.length() - 1);
			// The volume script gets name, pool, block size and size as their own options, as well
			// as the list. Standard error text becomes an error that asks for a manual run.
			if ("volume".equals(getZvol().zProperties.get("type").getValue())) {

				if (executeCmd(getZserver().zProperties.get(
						"binzfscreatevolume").getValue()
						+ " -n "
						+ shellQuote(getZvol().zProperties.get("name").getValue())
						+ " -p "
						+ shellQuote(getZpool().zProperties.get("name").getValue())
						+ " -b "
						+ shellQuote(getZvol().zProperties.get("volblocksize").getValue())
						+ " -s "
						+ shellQuote(getZvol().zProperties.get("volsize").getValue())
						+ " -o " + shellQuote(optionsList))) {

					if (outErr.length() == 0) {
						log.debug(getOutCmd());

					} else {
						log.debug(getOutCmd());
						error
								.put(
										"binzfscreatevolume",
										"Incoherence : Please connect you to server and launch manualy "
												+ getZserver().zProperties.get(
														"binzfscreatevolume")
														.getValue());
					}
				}

			} else if ("filesystem".equals(getZvol().zProperties.get("type").getValue())) {
				if (executeCmd(getZserver().zProperties.get(
						"binzfscreatefilesystem").getValue()
						+ " -n "
						+ shellQuote(getZvol().zProperties.get("name").getValue())
						+ " -p "
						+ shellQuote(getZpool().zProperties.get("name").getValue())
						+ " -o " + shellQuote(optionsList))) {

					if (outErr.length() == 0) {
						log.debug(getOutCmd());

					} else {
						log.debug(getOutCmd());
						error
								.put(
										"binzfscreatefilesystem",
										"Incoherence : Please connect you to server and launch manualy "
												+ getZserver().zProperties.get(
														"binzfscreatefilesystem")
														.getValue());
					}
				}
			}

		} else {
			log.debug("Error : " + error.size());
		}
	}

	/**
	 * Unmounts the zvol name. Standard error counts as a failure only when it contains "Error". A
	 * command that could not run records the command line.
	 */
	public void zfsUmountFS() {
		error.clear();

		if ("".equals(getZvol().zProperties.get("name").getValue()))
			error.put("name", "Please select a ZFS FileSystem");
		if (error.size() == 0) {
			if (executeCmd(getZserver().zProperties.get("binzfs").getValue()
					+ " umount "
					+ shellQuote(getZvol().zProperties.get("name").getValue()))) {

				if (outErr.length() == 0) {
					log.debug(getOutCmd());

				} else {
					log.debug(getOutCmd());
					if (outErr.toString().contains("Error")) {
						error
								.put("binzfs",
										"Incoherence : Please connect you to server and launch manualy "
												+ getZserver().zProperties.get(
														"binzfs").getValue());
					}

				}
			} else {
				error.put("executeCmd", "Problem with the command : "
						+ getZserver().zProperties.get("binzfs").getValue()
						+ " umount "
						+ getZvol().zProperties.get("name").getValue());
			}

		}
	}

	/**
	 * Chooses the delete script by zvol type. Filesystems use binzfsdelfilesystem; volumes and
	 * snapshots both use binzfsdelvolume, and other types do nothing. Standard error text is
	 * stored under binzfsdelvolume in every case.
	 */
	public void zfsDestroyVolFS() {
		error.clear();

		if ("".equals(getZvol().zProperties.get("name").getValue()))
			error.put("name", "Please select a ZFS FileSystem");
		if (error.size() == 0) {
			if ("filesystem".equals(getZvol().zProperties.get("type").getValue())) {
				if (executeCmd(getZserver().zProperties.get("binzfsdelfilesystem")
						.getValue()
						+ " -n "
						+ shellQuote(getZvol().zProperties.get("name").getValue()))) {

					if (outErr.length() == 0) {
						log.debug(getOutCmd());

					} else {
						log.debug(getOutCmd());
						if (outErr.length() > 0) {
							error.put("binzfsdelvolume", outErr + "\n");
						}
					}
				} else {
					error.put("executeCmd", "Problem with the command : "
							+ getZserver().zProperties.get("binzfsdelfilesystem")
									.getValue() + " -n "
							+ getZvol().zProperties.get("name").getValue());
				}

			} else if ("volume".equals(getZvol().zProperties.get("type").getValue())) {
				if (executeCmd(getZserver().zProperties.get("binzfsdelvolume")
						.getValue()
						+ " -n "
						+ shellQuote(getZvol().zProperties.get("name").getValue()))) {

					if (outErr.length() == 0) {
						log.debug(getOutCmd());

					} else {
						log.debug(getOutCmd());
						if (outErr.length() > 0) {
							error.put("binzfsdelvolume", outErr + "\n");
						}
					}
				} else {
					error.put("executeCmd", "Problem with the command : "
							+ getZserver().zProperties.get("binzfsdelvolume")
									.getValue() + " -n "
							+ getZvol().zProperties.get("name").getValue());
				}

			} else if ("snapshot".equals(getZvol().zProperties.get("type").getValue())) {
				if (executeCmd(getZserver().zProperties.get("binzfsdelvolume")
						.getValue()
						+ " -n "
						+ shellQuote(getZvol().zProperties.get("name").getValue()))) {

					if (outErr.length() == 0) {
						log.debug(getOutCmd());

					} else {
						log.debug(getOutCmd());
						if (outErr.length() > 0) {
							error.put("binzfsdelvolume", outErr + "\n");
						}
					}
				} else {
					error.put("executeCmd", "Problem with the command : "
							+ getZserver().zProperties.get("binzfsdelvolume")
									.getValue() + " -n "
							+ getZvol().zProperties.get("name").getValue());
				}

			}
		}

	}

	/**
	 * Validates and adds an iSCSI export for a volume. Filesystems are refused, and every property
	 * not typed noupdateable, except allowIP, must be filled.
	 */
	public void zfsCreateIscsi() {

		String[] keysProp = getZiscsi().zProperties.keySet().toArray(
				new String[] {});
		Arrays.sort(keysProp);
		error.clear();
		if ("filesystem".equals(getZvol().zProperties.get("type").getValue())) {
			error.put("type",
					"You cannot add a iscsi configuration for a zfs filesystem");
		}
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];

			if (!getZiscsi().zProperties.get(keyProp).getType().contains(
					"noupdateable")
					&& !keyProp.equalsIgnoreCase("allowIP")
					&& "".equals(getZiscsi().zProperties.get(keyProp).getValue())) {
				error.put(keyProp, getZiscsi().zProperties.get(keyProp)
						.getLabelProperty()
						+ " cannot be empty");
			}
		}
		// A non-empty tid, as loaded by getIscsiListConfigVol, means an export already exists.
		if (!"".equals(getZiscsi().zProperties.get("tid").getValue())) {
			error.put("tid", "Iscsi is already configured for this volume");
		}
		if (error.size() == 0) {
			// The device argument is pathzfsvoldevice followed directly by the iSCSI name in one
			// quoted word, so pathzfsvoldevice must end with its own separator. -L 0 is fixed.
			String cmd = getZserver().zProperties.get("binzfsaddiscsi")
					.getValue()
					+ " -d "
					+ shellQuote(getZserver().zProperties.get("pathzfsvoldevice")
							.getValue()
					+ getZiscsi().zProperties.get("name").getValue())
					+ " -T "
					+ shellQuote(getZiscsi().zProperties.get("exportType").getValue())
					+

					" -L 0"
					+

					" -o "
					+ shellQuote(getZiscsi().zProperties.get("iomode").getValue())
					+ " -l "
					+ shellQuote(getZiscsi().zProperties.get("login").getValue())
					+ " -p "
					+ shellQuote(getZiscsi().zProperties.get("passwd").getValue())
					+ " -t "
					+ shellQuote(getZiscsi().zProperties.get("name").getValue());
			// -R is passed only when allowIP is set.
			if (!getZiscsi().zProperties.get("allowIP").getValue().isEmpty()) {
				cmd += " -R "
						+ shellQuote(getZiscsi().zProperties.get("allowIP").getValue());
			}

			if (executeCmd(cmd)) {

				// Only standard error containing "Error" is reported; any other text is ignored.
				if (outErr.length() != 0
						&& outErr.toString().contains("Error")) {
					error
							.put("pathzfsvoldevice",
									"Incoherence : Please connect you to server and launch manualy "
											+ getZserver().zProperties.get(
													"binzfsaddiscsi").getValue());
				}
			}
		}
	}

	/**
	 * Removes the export by tid and does nothing when no tid is loaded. A message containing "in
	 * use" is passed on unchanged; any other message gets the manual-run hint appended.
	 */
	public void zfsDelIscsi() {
		error.clear();
		if (!"".equals(getZiscsi().zProperties.get("tid").getValue())) {
			if (executeCmd(getZserver().zProperties.get("binzfsdeliscsi")
					.getValue()
					+ " -T "
					+ shellQuote(getZiscsi().zProperties.get("tid").getValue()))) {

				if (outErr.length() == 0) {
					log.debug(getOutCmd());
				} else {
					log.debug("zdsdelIscsi Error : " + outErr);

					if (outErr.toString().contains("in use")) {
						error.put("binzfsdeliscsi", outErr.toString());
					} else {
						error.put("binzfsdeliscsi", outErr + "\n"
								+ "Incoherence : Please connect you to server and launch manualy "
								+ getZserver().zProperties.get("binzfsdeliscsi")
										.getValue());
					}

				}
			}
		}
	}

	/**
	 * Runs the clone script on the zvol and takes the new name after "name:" on the first output
	 * line, so "name:tank/v1c" gives tank/v1c. That dataset is then loaded into the zvol model.
	 */
	public void zfsClone() {
		error.clear();

		if ("".equals(getZvol().zProperties.get("name").getValue()))
			error.put("name", "Please, select a volume or filesystem to clone");
		if (error.size() == 0) {

			String cmd = getZserver().zProperties.get("binzfsclone").getValue()
					+ " -n "
					+ shellQuote(getZvol().zProperties.get("name").getValue());

			if (executeCmd(cmd)) {

				if (outErr.length() == 0) {
					log.debug(getOutCmd());
					String[] TsplitOut = getOutCmd().split("\n");
					if (TsplitOut.length > 0) {
						String[] TsplitLine = TsplitOut[0].split("name:");
						if (TsplitLine.length > 1) {
							zfsGetAllVolume(TsplitLine[1]);
							// name is empty only when zfsGetAllVolume's command could not run,
							// because that method clears every property and sets name only after a
							// run.
							if ("".equalsIgnoreCase(getZvol().zProperties.get(
									"name").getValue())) {
								error.put("zfsclone", "Clone Creation failed");
							}
						}
					}
				} else if (outErr.length() > 0) {
					error.put("zfsclone", outErr);

				}
			}
		}
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
	 * quote, reopen). it's becomes 'it'\''s', which the shell reads as one literal word, and null
	 * becomes the word null.
	 */
	private static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * Converts a size string ending in T, G, M or K into refUnit using powers of 1024. A comma
	 * decimal separator is accepted. For example, 1.5T to G gives 1536 and 512M to T gives 512 /
	 * 1048576, about 0.000488.
	 */
	public float convertInReferenceUnit(String value2Convert, String refUnit) {
		float convertedValue = 0;
		value2Convert = value2Convert.replace(",", ".");
		log.debug("convertInReferenceUnit " + value2Convert + " " + refUnit);
		if (refUnit.equalsIgnoreCase("M")) {
			// M is derived from the G result times 1024, so 1.5T to M gives 1536 * 1024 = 1572864.
			return convertInReferenceUnit(value2Convert, "G") * 1024;
		}
		// The unit is found with contains in a fixed order, and the last character is always cut
		// before parsing. A value with no T, G, M or K, or a refUnit other than T, G or M, gives
		// 0.
		if (refUnit.equalsIgnoreCase("T")) {
			if (value2Convert.contains("T")) {
				convertedValue = Float.valueOf(value2Convert.substring(0,
						value2Convert.length() - 1));
			} else if (value2Convert.contains("G")) {
				convertedValue = Float.valueOf(value2Convert.substring(0,
						value2Convert.length() - 1)) / 1024;
			} else if (value2Convert.contains("M")) {
				convertedValue = Float.valueOf(value2Convert.substring(0,
						value2Convert.length() - 1)) / 1048576;
			} else if (value2Convert.contains("K")) {
				convertedValue = Float.valueOf(value2Convert.substring(0,
						value2Convert.length() - 1)) / 1073741824;
			}
		}

		if (refUnit.equalsIgnoreCase("G")) {
			if (value2Convert.contains("G")) {
				convertedValue = Float.valueOf(value2Convert.substring(0,
						value2Convert.length() - 1));
			} else if (value2Convert.contains("T")) {
				convertedValue = Float.valueOf(value2Convert.substring(0,
						value2Convert.length() - 1)) * 1024;
			} else if (value2Convert.contains("M")) {
				convertedValue = Float.valueOf(value2Convert.substring(0,
						value2Convert.length() - 1)) / 1024;
			} else if (value2Convert.contains("K")) {
				convertedValue = Float.valueOf(value2Convert.substring(0,
						value2Convert.length() - 1)) / 1048576;
			}
		}
		log.debug("getZpoolProvisionedSpace " + convertedValue);
		return convertedValue;
	}

	/**
	 * Dataset names are the first whitespace-separated field of each zfs list -H line, in the same
	 * reused list. As in zpoolList, empty output gives one empty entry.
	 */
	public List<Object> zfsList() {
		zfsList.clear();
		if (executeCmd("/sbin/zfs list -H")) {
			String[] Tsplit = getOutCmd().split("\n");
			for (int cpt = 0; cpt < Tsplit.length; cpt++) {
				log.debug(Tsplit[cpt].split("\\s+")[0]);
				zfsList.add(Tsplit[cpt].split("\\s+")[0]);
			}
		}
		return zfsList;
	}

	/**
	 * Passes zserver.add the path of a file named after serverIP, built as user.home +
	 * serverConfDir + serverIP + ".properties". The path is plain concatenation, so serverConfDir
	 * must carry its own separators. With an empty serverIP, nothing happens and false is
	 * returned.
	 */
	public boolean addServer() {
		if (!"".equalsIgnoreCase(getZserver().zProperties.get("serverIP")
				.getValue())) {
			getZserver().add(
					System.getProperty("user.home")
							+ prop.getProperty("serverConfDir")
							+ getZserver().zProperties.get("serverIP")
									.getValue() + ".properties");
			return true;
		}
		return false;
	}

	/**
	 * Passes the same path to zserver.remove and drops the host's cached session, so executeCmd no
	 * longer finds a session for this serverIP.
	 */
	public boolean removeServer() {
		if (!"".equalsIgnoreCase(getZserver().zProperties.get("serverIP")
				.getValue())) {
			getZserver().remove(
					System.getProperty("user.home")
							+ prop.getProperty("serverConfDir")
							+ getZserver().zProperties.get("serverIP")
									.getValue() + ".properties");
			getCacheSession().remove(
					getZserver().zProperties.get("serverIP").getValue());
			return true;
		}
		return false;
	}

	/**
	 * Lists saved servers by file name. The directory is created when missing, one level only.
	 */
	public List<Object> getListServer() {

		String dirName = (System.getProperty("user.home") + prop
				.getProperty("serverConfDir"));
		log.debug(System.getProperty("user.home")
				+ prop.getProperty("serverConfDir"));
		File dir = new File(dirName);
		if (!dir.exists()) {
			dir.mkdir();
			log.debug(System.getProperty("user.home")
					+ prop.getProperty("serverConfDir"));
		}
		log.debug(System.getProperty("user.home")
				+ prop.getProperty("serverConfDir"));
		File f = new File((System.getProperty("user.home") + prop
				.getProperty("serverConfDir")));
		log.debug(System.getProperty("user.home")
				+ prop.getProperty("serverConfDir"));

		File[] list = f.listFiles();
		List<Object> listServer = new ArrayList<Object>();
		for (int i = 0; i < list.length; i++) {
			// split takes a regex whose dot matches any character; the part before ".properties"
			// is the server name, so srv1.properties gives srv1.
			listServer.add(list[i].getName().split(".properties")[0]);

		}

		return listServer;
	}

	/**
	 * Loads a saved server through zserver.load, then overrides each zserver property that also
	 * appears in config.properties. Command paths from config.properties therefore win over those
	 * in the server file.
	 */
	public void getServer(String serverName) {

		getZserver().load(
				System.getProperty("user.home")
						+ prop.getProperty("serverConfDir") + serverName
						+ ".properties");
		String[] keysProp = getZserver().zProperties.keySet().toArray(
				new String[] {});
		Arrays.sort(keysProp);
		error.clear();
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];
			if (prop.containsKey(keyProp)) {
				getZserver().zProperties.get(keyProp).setValue(
						prop.getProperty(keyProp));
			}
		}
	}

	/**
	 * Runs each configured command with no arguments, skipping the connection keys and
	 * pathzfsvoldevice. Standard error is recorded when the command could not run or when it
	 * mentions "No such file or directory".
	 */
	public void checkBinEnv() {
		String[] keysProp = getZserver().zProperties.keySet().toArray(
				new String[] {});
		Arrays.sort(keysProp);
		error.clear();
		for (int i = 0; i < keysProp.length; i++) {
			String keyProp = keysProp[i];
			if (!keyProp.equalsIgnoreCase("serverIP")
					&& !keyProp.equalsIgnoreCase("userLogin")
					&& !keyProp.equalsIgnoreCase("userPasswd")
					&& !keyProp.equalsIgnoreCase("pathzfsvoldevice")) {
				// The command is read from config.properties by key, not from the zserver values.
				if (executeCmd(prop.getProperty(keyProp))
						&& !outErr.toString().contains("No such file or directory")) {
					log.debug(prop.getProperty(keyProp));
					log.debug("checkBinEnv " + outErr.toString().contains("No such file or directory"));
				} else {
					error.put(keyProp, outErr.toString());
				}
			}
		}
	}

	/**
	 * config.properties is a classpath resource, resolved relative to this class's package.
	 */
	public void loadConfig() {
		try {

			java.io.InputStream resource = getClass().getResourceAsStream("config.properties");

			prop.load(resource);
			resource.close();
			log.debug(prop);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public String getSshHost() {
		return sshHost;
	}

	public void setSshHost(String sshHost) {
		this.sshHost = sshHost;
	}

	public int getSshPort() {
		return sshPort;
	}

	public void setSshPort(int sshPort) {
		this.sshPort = sshPort;
	}

	public String getOutCmd() {
		return outCmd;
	}

	public void setOutCmd(String out) {

		this.outCmd = out;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public zsnapshots getZsnapshots() {
		return zsnapshots;
	}

	public void setZsnapshots() {
		zsnapshots = new zsnapshots();
	}

	public zreplicas getZreplicas() {
		return zreplicas;
	}

	public void setZreplicas() {
		zreplicas = new zreplicas();
	}

	public ziscsi getZiscsi() {
		return ziscsi;
	}

	public void setZiscsi() {
		ziscsi = new ziscsi();
	}

	public zserver getZserver() {
		return zserver;
	}

	public void setZserver() {
		this.zserver = new zserver();
	}

	public Hashtable<String, Session> getCacheSession() {
		return cacheSession;
	}

	public void setCacheSession(Hashtable<String, Session> cacheSession) {
		this.cacheSession = cacheSession;
	}

	public zpool getZpool() {
		return zpool;
	}

	public void setZpool() {
		this.zpool = new zpool();
	}

	public zdisk getZdisk() {
		return zdisk;
	}

	public void setZdisk() {
		this.zdisk = new zdisk();
	}

	public Hashtable<String, Object> getError() {
		return error;
	}

	public void setError(Hashtable<String, Object> error) {
		this.error = error;
	}

	public Hashtable<String, zdisk> getHashDisks() {
		return hashDisks;
	}

	public void setHashDisks(Hashtable<String, zdisk> hashDisks) {
		this.hashDisks = hashDisks;
	}

	public zraid getZraid() {
		return zraid;
	}

	public void setZraid() {
		this.zraid = new zraid();
	}

	public Hashtable<String, zraid> getHashZRaid() {
		return hashZRaid;
	}

	public void setHashZRaid(Hashtable<String, zraid> hashZRaid) {
		this.hashZRaid = hashZRaid;
	}

}

/*
 * In-memory ZFS for the test SSH host: pools, datasets and snapshots, schedules with crontab
 * lines, and iSCSI targets, all changed and read only through the tools that run looks up by path.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * STAND-IN, not part of the program: the in-memory ZFS of the stand-in host (zfshost). Pools on
 * stand-in disks, their datasets and snapshots, snapshot and replication schedules with their
 * crontab lines, and iSCSI targets, with the tools that the program runs on a ZFS server, installed
 * at the paths of gZFS/config.properties and answering as ../shared/host-commands.md says. The
 * stand-in stores no data blocks: a volume counts its whole size as written, a filesystem or a
 * clone holds only what it had when made, and a snapshot uses no space of its own.
 */
public class zfsstate {

	/** A tool of the host: its arguments, then what it writes to standard output and error. */
	public interface tool {
		void run(List<String> args, StringBuilder out, StringBuilder err);
	}

	static final long K = 1024, FSDATA = 96 * K;

	class pool {
		String name, raidtype;
		int parity;
		List<String> disks = new ArrayList<String>();
		long disksize;

		long raw() {
			return disksize * disks.size();
		}

		long usable() {
			return "mirror".equals(raidtype) ? disksize : disksize * (disks.size() - parity);
		}
	}

	class dataset {
		String name, type, origin = "";
		long created = System.currentTimeMillis(), data, referenced;
		boolean mounted = true;
		Map<String, String> props = new TreeMap<String, String>();
	}

	/** Every program of the host by its path; a test may remove one. */
	public final Map<String, tool> programs = new HashMap<String, tool>();
	public final List<String> crontab = new ArrayList<String>();
	final Map<String, pool> pools = new TreeMap<String, pool>();
	final Map<String, dataset> datasets = new TreeMap<String, dataset>();
	final Map<String, Map<String, String>> schedules = new TreeMap<String, Map<String, String>>();
	final Map<Integer, Map<String, String>> targets = new TreeMap<Integer, Map<String, String>>();
	final Properties config = new Properties();

	public zfsstate(String... poolSpecs) {
		try (InputStream in = getClass().getResourceAsStream("/gZFS/config.properties")) {
			config.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String[] words = String.join(" ", poolSpecs).trim().split("\\s+");
		for (int i = 0; i + 3 < words.length; i += 4) {
			addPool(words[i], words[i + 1], Integer.parseInt(words[i + 2]), size(words[i + 3]));
		}
		programs.put("/sbin/zpool", this::zpool);
		programs.put("/sbin/zfs", this::zfs);
		programs.put("/sbin/get-provisioned-space", this::provisioned);
		programs.put("/sbin/show-infodisk-cache", this::infodiskCache);
		programs.put("/sbin/get-conf-iscsi-volume", this::iscsiConf);
		install("binzfs", this::zfs);
		install("binzpoolgetstate", this::poolState);
		install("bingetdiskinfo", this::diskInfo);
		install("bingetconfsnapshot", (a, o, e) -> getConf("snapshot", a, o, e));
		install("bingetconfreplica", (a, o, e) -> getConf("replica", a, o, e));
		install("binzfsenablesnapshots", this::enableSnapshots);
		install("binzfsenablereplicas", this::enableReplicas);
		install("binzfsdisablesnapshots", (a, o, e) -> disable("snapshot", a, e));
		install("binzfsdisablereplicas", (a, o, e) -> disable("replica", a, e));
		install("binzfssnapshots", this::snapshotNow);
		install("binzfsreplica", this::replicate);
		install("binzfscreatevolume", (a, o, e) -> create("volume", a, e));
		install("binzfscreatefilesystem", (a, o, e) -> create("filesystem", a, e));
		install("binzfsdelvolume", this::destroy);
		install("binzfsdelfilesystem", this::destroy);
		install("binzfsclone", this::cloneCmd);
		install("binzfsaddiscsi", this::addIscsi);
		install("binzfsdeliscsi", this::delIscsi);
	}

	void install(String key, tool t) {
		programs.put(config.getProperty(key), t);
	}

	void addPool(String name, String raidtype, int disks, long disksize) {
		pool p = new pool();
		p.name = name;
		p.raidtype = raidtype;
		p.disksize = disksize;
		p.parity = !raidtype.startsWith("raidz") ? 0 : raidtype.length() == 6 ? raidtype.charAt(5) - '0' : 1;
		if (!raidtype.matches("stripe|mirror|raidz[123]?") || disks <= p.parity || disksize <= 0) {
			throw new IllegalArgumentException("pool " + name + ": raid type stripe, mirror, raidz, raidz2 or raidz3, more disks than parity, a disk size");
		}
		int count = 0;
		for (pool other : pools.values()) {
			count += other.disks.size();
		}
		for (int i = 0; i < disks; i++) {
			p.disks.add("/dev/sd" + (char) ('b' + count + i));
		}
		pools.put(name, p);
		dataset root = newDataset(name, "filesystem");
		root.data = FSDATA;
		setDefaults(root);
	}

	/** Runs one command line, split into words; a trailing & runs it in the background. */
	public synchronized int run(List<String> words, StringBuilder out, StringBuilder err) {
		if (!words.isEmpty() && "&".equals(words.get(words.size() - 1))) {
			// as for a shell: the job still holds the channel's output until it ends, and the
			// shell itself answers 0
			run(words.subList(0, words.size() - 1), out, err);
			return 0;
		}
		if (words.isEmpty()) {
			return 0;
		}
		tool t = programs.get(words.get(0));
		if (t == null) {
			err.append("bash: ").append(words.get(0)).append(": No such file or directory\n");
			return 127;
		}
		List<String> args = new ArrayList<String>(words.subList(1, words.size()));
		if (args.isEmpty() && !words.get(0).equals("/sbin/show-infodisk-cache")) {
			err.append("usage: ").append(words.get(0)).append(" [options] [name]\n");
			return 2;
		}
		t.run(args, out, err);
		// The exit status is 1 whenever a tool wrote to standard error, and 0 otherwise; on a real
		// host each program sets its own status.
		return err.length() == 0 ? 0 : 1;
	}

	// ---- sizes ----

	static long size(String s) {
		if (s == null || s.isEmpty() || "none".equals(s) || "-".equals(s)) {
			return 0;
		}
		int unit = "BKMGTP".indexOf(Character.toUpperCase(s.charAt(s.length() - 1)));
		try {
			double v = Double.parseDouble(unit < 0 ? s : s.substring(0, s.length() - 1));
			return (long) (v * Math.pow(1024, Math.max(unit, 0)));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String nice(long b) {
		if (b < K) {
			return b == 0 ? "0" : b + "B";
		}
		double v = b;
		int u = -1;
		while (v >= K && u < 4) {
			v /= K;
			u++;
		}
		String unit = String.valueOf("KMGTP".charAt(u));
		if (v == Math.floor(v)) {
			return (long) v + unit;
		}
		return String.format(Locale.ROOT, v < 10 ? "%.2f" : v < 100 ? "%.1f" : "%.0f", v) + unit;
	}

	// ---- datasets ----

	dataset newDataset(String name, String type) {
		dataset d = new dataset();
		d.name = name;
		d.type = type;
		datasets.put(name, d);
		return d;
	}

	void setDefaults(dataset d) {
		String[] common = { "compression", "off", "readonly", "off", "dedup", "off", "copies", "1", "sync", "standard",
				"snapdev", "hidden" };
		String[] fs = { "quota", "none", "reservation", "none", "recordsize", "128K", "mountpoint", "/" + d.name,
				"sharenfs", "off", "atime", "on", "devices", "on", "exec", "on", "setuid", "on", "zoned", "off",
				"snapdir", "hidden", "aclinherit", "restricted", "canmount", "on", "xattr", "on", "utf8only", "off",
				"normalization", "none", "casesensitivity", "sensitive", "vscan", "off", "nbmand", "off", "sharesmb", "off" };
		for (String[] defaults : "volume".equals(d.type) ? new String[][] { common } : new String[][] { common, fs }) {
			for (int i = 0; i < defaults.length; i += 2) {
				d.props.putIfAbsent(defaults[i], defaults[i + 1]);
			}
		}
	}

	String poolOf(String name) {
		return name.split("[/@]")[0];
	}

	long used(dataset d) {
		long used = d.data;
		for (dataset c : datasets.values()) {
			if (c.name.startsWith(d.name + "/") && c.name.indexOf('/', d.name.length() + 1) < 0 && !c.name.contains("@")) {
				used += used(c);
			}
		}
		return used;
	}

	long available(dataset d) {
		pool p = pools.get(poolOf(d.name));
		long avail = Math.max(0, p.usable() - used(datasets.get(p.name)));
		long quota = size(d.props.get("quota"));
		return quota > 0 ? Math.max(0, Math.min(avail, quota - used(d))) : avail;
	}

	List<String> snapshotsOf(String name) {
		List<String> snaps = new ArrayList<String>();
		for (String n : datasets.keySet()) {
			if (n.startsWith(name + "@")) {
				snaps.add(n);
			}
		}
		return snaps;
	}

	List<String> clonesOf(String snapshot) {
		List<String> clones = new ArrayList<String>();
		for (dataset c : datasets.values()) {
			if (snapshot.equals(c.origin)) {
				clones.add(c.name);
			}
		}
		return clones;
	}

	String freeName(String name) {
		String free = name;
		for (int i = 2; datasets.containsKey(free); i++) {
			free = name + "-" + i;
		}
		return free;
	}

	dataset snapshot(dataset d, String label) {
		dataset s = newDataset(freeName(d.name + "@" + label), "snapshot");
		s.referenced = d.data > 0 ? d.data : d.referenced;
		s.props.putAll(d.props);
		s.mounted = false;
		return s;
	}

	String label(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
	}

	/** Destroys the oldest snapshots of name whose label starts with prefix, keeping keep of them. */
	void keepNewest(String name, String prefix, int keep) {
		List<dataset> snaps = new ArrayList<dataset>();
		for (String s : snapshotsOf(name)) {
			if (s.startsWith(name + "@" + prefix) && clonesOf(s).isEmpty()) {
				snaps.add(datasets.get(s));
			}
		}
		snaps.sort((a, b) -> a.created != b.created ? Long.compare(a.created, b.created) : a.name.compareTo(b.name));
		for (int i = 0; i < snaps.size() - keep; i++) {
			datasets.remove(snaps.get(i).name);
		}
	}

	// ---- options ----

	static Map<String, String> options(List<String> args) {
		Map<String, String> opts = new HashMap<String, String>();
		for (int i = 0; i + 1 < args.size(); i++) {
			if (args.get(i).startsWith("-")) {
				opts.put(args.get(i), args.get(++i));
			}
		}
		return opts;
	}

	static boolean missing(Map<String, String> opts, StringBuilder err, String... names) {
		for (String n : names) {
			if (opts.get(n) == null || opts.get(n).isEmpty()) {
				err.append("option ").append(n).append(" is required\n");
			}
		}
		return err.length() > 0;
	}

	boolean noDataset(String name, StringBuilder err) {
		if (name == null || !datasets.containsKey(name)) {
			err.append("cannot open '").append(name).append("': dataset does not exist\n");
			return true;
		}
		return false;
	}

	// ---- zpool and disks ----

	void zpool(List<String> args, StringBuilder out, StringBuilder err) {
		if ("list".equals(args.get(0))) {
			for (pool p : pools.values()) {
				long alloc = allocated(p);
				// No header is written and -H is ignored, whereas zpool list prints a header
				// unless -H is given.
				out.append(p.name + "\t" + nice(p.raw()) + "\t" + nice(alloc) + "\t" + nice(p.raw() - alloc) + "\t-\t0%\t"
						+ (alloc * 100 / p.raw()) + "%\t1.00x\tONLINE\t-\n");
			}
		} else if ("get".equals(args.get(0)) && args.size() == 3 && "all".equals(args.get(1))) {
			pool p = pools.get(args.get(2));
			if (p == null) {
				err.append("cannot open '" + args.get(2) + "': no such pool\n");
				return;
			}
			long alloc = allocated(p);
			String[] props = { "size", nice(p.raw()), "capacity", (alloc * 100 / p.raw()) + "%", "altroot", "-",
					"health", "ONLINE", "guid", String.valueOf(Math.abs((long) p.name.hashCode() * 2654435761L)),
					"version", "-", "bootfs", "-", "delegation", "on", "autoreplace", "off", "cachefile", "-",
					"failmode", "wait", "listsnapshots", "off", "autoexpand", "off", "dedupditto", "0", "dedupratio",
					"1.00x", "free", nice(p.raw() - alloc), "allocated", nice(alloc), "readonly", "off", "ashift", "0",
					"comment", "-", "expandsize", "-", "freeing", "0", "feature@async_destroy", "enabled",
					"feature@empty_bpobj", "active", "feature@lz4_compress", "active" };
			out.append("NAME\tPROPERTY\tVALUE\tSOURCE\n");
			for (int i = 0; i < props.length; i += 2) {
				out.append(p.name + "\t" + props[i] + "\t" + props[i + 1] + "\t-\n");
			}
		} else {
			err.append("zpool: unknown command\n");
		}
	}

	long allocated(pool p) {
		return used(datasets.get(p.name)) * p.raw() / p.usable();
	}

	void poolState(List<String> args, StringBuilder out, StringBuilder err) {
		pool p = pools.get(options(args).get("-n"));
		if (p == null) {
			err.append("cannot open '" + options(args).get("-n") + "': no such pool\n");
			return;
		}
		out.append("pool:" + p.name + "\nhealth:ONLINE\nscan:none requested\n");
	}

	void provisioned(List<String> args, StringBuilder out, StringBuilder err) {
		if (!pools.containsKey(args.get(0))) {
			err.append("cannot open '" + args.get(0) + "': no such pool\n");
			return;
		}
		for (dataset d : datasets.values()) {
			if (poolOf(d.name).equals(args.get(0)) && !"snapshot".equals(d.type)) {
				long size = "volume".equals(d.type) ? size(d.props.get("volsize"))
						: Math.max(size(d.props.get("quota")), d.data);
				out.append(d.name + " " + d.type + " " + nice(size) + "\n");
			}
		}
	}

	String[] disk(pool p, int i) {
		String path = p.disks.get(i);
		return new String[] { "Vendor", "STANDIN", "Product", "VDISK", "Revision", "1.0", "User Capacity",
				String.format(Locale.ROOT, "%,d bytes", p.disksize), "Logical block size", "512 bytes",
				"Serial number", "SI" + path.substring(5).toUpperCase(), "Device type", "disk", "Transport protocol",
				"SAS", "SMART Health Status", "OK" };
	}

	void infodiskCache(List<String> args, StringBuilder out, StringBuilder err) {
		for (pool p : pools.values()) {
			for (int i = 0; i < p.disks.size(); i++) {
				out.append("Poolname: " + p.name + "\nPath: " + p.disks.get(i) + "\nDevid: scsi-STANDIN_"
						+ p.disks.get(i).substring(5) + "\n");
				String[] info = disk(p, i);
				for (int j = 0; j < info.length; j += 2) {
					out.append(info[j] + ": " + info[j + 1] + "\n");
				}
				out.append("Raid ID: 0\nRaid type: " + p.raidtype + "\nError Read: 0\nError Write: 0\nError Checksum: 0\n#infoDisk#\n");
			}
		}
	}

	void diskInfo(List<String> args, StringBuilder out, StringBuilder err) {
		for (pool p : pools.values()) {
			int i = p.disks.indexOf(args.get(0));
			if (i >= 0) {
				String[] info = disk(p, i);
				for (int j = 0; j < info.length; j += 2) {
					out.append(info[j] + ": " + info[j + 1] + "\n");
				}
				return;
			}
		}
		err.append(args.get(0) + ": unable to open device\n");
	}

	// ---- zfs ----

	void zfs(List<String> args, StringBuilder out, StringBuilder err) {
		List<String> words = new ArrayList<String>(args.subList(1, args.size()));
		boolean header = !words.remove("-H");
		String cmd = args.get(0);
		if ("list".equals(cmd)) {
			boolean snapshots = words.contains("snapshot");
			// The named dataset only filters snapshot listings; otherwise every non-snapshot
			// dataset is printed, whereas zfs list prints just the named one. No header is printed
			// even without -H, unlike zfs list.
			String root = words.isEmpty() ? null : words.get(words.size() - 1);
			if (snapshots && noDataset(root, err)) {
				return;
			}
			for (dataset d : datasets.values()) {
				if (snapshots == "snapshot".equals(d.type)
						&& (!snapshots || d.name.startsWith(root + "@") || d.name.startsWith(root + "/"))) {
					boolean fs = "filesystem".equals(d.type);
					out.append(d.name + "\t" + nice(used(d)) + "\t" + (snapshots ? "-" : nice(available(d))) + "\t"
							+ nice(d.data > 0 ? d.data : d.referenced) + "\t" + (fs ? d.props.get("mountpoint") : "-") + "\n");
				}
			}
		} else if ("get".equals(cmd) && words.size() == 2) {
			if (noDataset(words.get(1), err)) {
				return;
			}
			if (header) {
				out.append("NAME\tPROPERTY\tVALUE\tSOURCE\n");
			}
			for (String[] p : properties(datasets.get(words.get(1)))) {
				if ("all".equals(words.get(0)) || p[0].equals(words.get(0))) {
					out.append(words.get(1) + "\t" + p[0] + "\t" + p[1] + "\t" + p[2] + "\n");
				}
			}
		} else if ("umount".equals(cmd) && words.size() == 1) {
			if (noDataset(words.get(0), err)) {
				return;
			}
			dataset d = datasets.get(words.get(0));
			if (!"filesystem".equals(d.type)) {
				err.append("cannot unmount '" + d.name + "': operation not applicable to datasets of this type\n");
			} else if (!d.mounted) {
				err.append("cannot unmount '" + d.name + "': not currently mounted\n");
			} else {
				d.mounted = false;
			}
		} else {
			err.append("zfs: unknown command\n");
		}
	}

	List<String[]> properties(dataset d) {
		List<String[]> props = new ArrayList<String[]>();
		props.add(new String[] { "type", d.type, "-" });
		props.add(new String[] { "creation",
				new SimpleDateFormat("EEE MMM d H:mm yyyy", Locale.ENGLISH).format(new Date(d.created)), "-" });
		props.add(new String[] { "used", nice(used(d)), "-" });
		if (!"snapshot".equals(d.type)) {
			props.add(new String[] { "available", nice(available(d)), "-" });
		}
		props.add(new String[] { "referenced", nice(d.data > 0 ? d.data : d.referenced), "-" });
		props.add(new String[] { "compressratio", "1.00x", "-" });
		if ("filesystem".equals(d.type)) {
			props.add(new String[] { "mounted", d.mounted ? "yes" : "no", "-" });
		}
		if (!d.origin.isEmpty()) {
			props.add(new String[] { "origin", d.origin, "-" });
		}
		if ("snapshot".equals(d.type)) {
			props.add(new String[] { "clones", String.join(",", clonesOf(d.name)), "-" });
		}
		for (Map.Entry<String, String> p : d.props.entrySet()) {
			// Every stored property, defaults included, shows the source local, whereas ZFS shows
			// default for a property that was never set.
			props.add(new String[] { p.getKey(), p.getValue(), "local" });
		}
		long snaps = 0;
		for (String s : snapshotsOf(d.name)) {
			snaps += datasets.get(s).data;
		}
		props.add(new String[] { "usedbysnapshots", nice(snaps), "-" });
		props.add(new String[] { "usedbydataset", nice(d.data), "-" });
		props.add(new String[] { "usedbychildren", nice(used(d) - d.data - snaps), "-" });
		return props;
	}

	void create(String type, List<String> args, StringBuilder err) {
		Map<String, String> opts = options(args);
		if (missing(opts, err, "volume".equals(type) ? new String[] { "-n", "-p", "-b", "-s" } : new String[] { "-n", "-p" })) {
			return;
		}
		String name = opts.get("-p") + "/" + opts.get("-n");
		if (!pools.containsKey(opts.get("-p"))) {
			err.append("cannot create '" + name + "': no such pool '" + opts.get("-p") + "'\n");
			return;
		}
		if (datasets.containsKey(name) || !name.matches("[A-Za-z0-9_.:/-]+")) {
			err.append("cannot create '" + name + "': " + (datasets.containsKey(name) ? "dataset already exists\n" : "invalid name\n"));
			return;
		}
		Map<String, String> props = new LinkedHashMap<String, String>();
		if (opts.containsKey("-o") && !opts.get("-o").isEmpty()) {
			for (String kv : opts.get("-o").split(",")) {
				String[] p = kv.split("=", 2);
				if (p.length != 2 || p[1].isEmpty()) {
					err.append("cannot create '" + name + "': bad property '" + kv + "'\n");
					return;
				}
				props.put(p[0], p[1]);
			}
		}
		long data = FSDATA;
		if ("volume".equals(type)) {
			data = size(opts.get("-s"));
			if (data <= 0 || size(opts.get("-b")) <= 0) {
				err.append("cannot create '" + name + "': bad volume size or block size\n");
				return;
			}
			props.put("volsize", opts.get("-s"));
			props.put("volblocksize", opts.get("-b"));
		}
		if (data > available(datasets.get(opts.get("-p")))) {
			err.append("cannot create '" + name + "': out of space\n");
			return;
		}
		dataset d = newDataset(name, type);
		d.data = data;
		d.props.putAll(props);
		setDefaults(d);
		d.mounted = "filesystem".equals(type);
	}

	void destroy(List<String> args, StringBuilder out, StringBuilder err) {
		String name = options(args).get("-n");
		if (noDataset(name, err)) {
			return;
		}
		List<String> gone = name.contains("@") ? new ArrayList<String>() : snapshotsOf(name);
		gone.add(0, name);
		for (String n : gone) {
			if (!clonesOf(n).isEmpty()) {
				err.append("cannot destroy '" + name + "': " + n + " has dependent clones " + clonesOf(n) + "\n");
				return;
			}
		}
		if (pools.containsKey(name)) {
			err.append("cannot destroy '" + name + "': operation does not apply to pools\n");
			return;
		}
		for (String n : datasets.keySet()) {
			if (n.startsWith(name + "/")) {
				err.append("cannot destroy '" + name + "': filesystem has children\n");
				return;
			}
		}
		for (String n : gone) {
			datasets.remove(n);
		}
	}

	void cloneCmd(List<String> args, StringBuilder out, StringBuilder err) {
		String name = options(args).get("-n");
		if (noDataset(name, err)) {
			return;
		}
		dataset snap = datasets.get(name);
		if (!name.contains("@")) {
			snap = snapshot(snap, label("clone-"));
		}
		dataset origin = datasets.get(name.split("@")[0]);
		dataset c = newDataset(freeName(origin.name + "-" + snap.name.split("@")[1]), origin.type);
		c.origin = snap.name;
		c.props.putAll(origin.props);
		c.props.put("mountpoint", "/" + c.name);
		c.props.remove("quota");
		c.props.remove("reservation");
		setDefaults(c);
		c.referenced = snap.referenced;
		c.mounted = "filesystem".equals(c.type);
		out.append("name:" + c.name + "\n");
	}

	// ---- schedules ----

	static final String[] CRON = { "-m", "minutesof", "-H", "hoursof", "-M", "month", "-D", "dayofmonth", "-d", "dayofweek" };

	Map<String, String> schedule(String kind, Map<String, String> opts, String name, StringBuilder err) {
		for (int i = 0; i < CRON.length; i += 2) {
			if (!opts.get(CRON[i]).matches("\\*(/\\d+)?|\\d+(,\\d+)*")) {
				err.append("bad cron field " + CRON[i] + " '" + opts.get(CRON[i]) + "'\n");
			}
		}
		if (err.length() > 0 || noDataset(name, err)) {
			return null;
		}
		String key = kind + ":" + name;
		Map<String, String> conf = new LinkedHashMap<String, String>();
		conf.put("name", name);
		conf.put("fileconf", "/etc/zfs-schedules/" + kind + "-" + name.replace('/', '_') + ".conf");
		for (int i = 0; i < CRON.length; i += 2) {
			conf.put(CRON[i + 1] + kind + "s", opts.get(CRON[i]));
		}
		crontab.removeIf(line -> line.endsWith(" " + conf.get("fileconf")));
		crontab.add(opts.get("-m") + " " + opts.get("-H") + " " + opts.get("-D") + " " + opts.get("-M") + " "
				+ opts.get("-d") + " root " + config.getProperty("snapshot".equals(kind) ? "binzfssnapshots" : "binzfsreplica")
				+ " " + conf.get("fileconf"));
		schedules.put(key, conf);
		return conf;
	}

	void enableSnapshots(List<String> args, StringBuilder out, StringBuilder err) {
		Map<String, String> opts = options(args);
		if (missing(opts, err, "-m", "-H", "-M", "-D", "-d", "-N", "-t", "-k") || !opts.get("-k").matches("\\d+")) {
			err.append(err.length() == 0 ? "-k takes a number\n" : "");
			return;
		}
		Map<String, String> conf = schedule("snapshot", opts, opts.get("-N"), err);
		if (conf != null) {
			conf.put("type", opts.get("-t"));
			conf.put("nbsnapshots", opts.get("-k"));
		}
	}

	void enableReplicas(List<String> args, StringBuilder out, StringBuilder err) {
		Map<String, String> opts = options(args);
		if (missing(opts, err, "-m", "-H", "-M", "-D", "-d", "-o", "-r", "-n") || !opts.get("-n").matches("\\d+")
				|| !opts.get("-r").contains("/")) {
			err.append(err.length() == 0 ? "-n takes a number and -r POOL/NAME\n" : "");
			return;
		}
		Map<String, String> conf = schedule("replica", opts, opts.get("-o"), err);
		if (conf != null) {
			conf.put("namereplica", opts.get("-r"));
			conf.put("replicapool", poolOf(opts.get("-r")));
			conf.put("nbreplica", opts.get("-n"));
			if (opts.containsKey("-s")) {
				conf.put("server", opts.get("-s"));
			}
		}
	}

	void getConf(String kind, List<String> args, StringBuilder out, StringBuilder err) {
		Map<String, String> conf = schedules.get(kind + ":" + args.get(0));
		if (conf == null) {
			err.append("no " + kind + " schedule for " + args.get(0) + "\n");
			return;
		}
		for (Map.Entry<String, String> e : conf.entrySet()) {
			out.append(e.getKey() + "=" + e.getValue() + "\n");
		}
	}

	void disable(String kind, List<String> args, StringBuilder err) {
		Map<String, String> conf = schedules.remove(kind + ":" + options(args).get("-N"));
		if (conf == null) {
			err.append("no " + kind + " schedule for " + options(args).get("-N") + "\n");
			return;
		}
		crontab.removeIf(line -> line.endsWith(" " + conf.get("fileconf")));
	}

	Map<String, String> byFileconf(String fileconf, StringBuilder err) {
		for (Map<String, String> conf : schedules.values()) {
			if (conf.get("fileconf").equals(fileconf)) {
				if (!datasets.containsKey(conf.get("name"))) {
					err.append("cannot open '" + conf.get("name") + "': dataset does not exist\n");
					return null;
				}
				return conf;
			}
		}
		err.append("no schedule in " + fileconf + "\n");
		return null;
	}

	void snapshotNow(List<String> args, StringBuilder out, StringBuilder err) {
		Map<String, String> conf = byFileconf(args.get(0), err);
		if (conf != null) {
			snapshot(datasets.get(conf.get("name")), label("auto-"));
			keepNewest(conf.get("name"), "auto-", Integer.parseInt(conf.get("nbsnapshots")));
		}
	}

	void replicate(List<String> args, StringBuilder out, StringBuilder err) {
		Map<String, String> conf = byFileconf(args.get(0), err);
		if (conf == null) {
			return;
		}
		if (conf.containsKey("server")) {
			err.append("cannot reach " + conf.get("server") + ": the stand-in host replicates only into its own pools\n");
			return;
		}
		dataset source = datasets.get(conf.get("name"));
		String target = conf.get("namereplica");
		dataset replica = datasets.get(target);
		if (!pools.containsKey(poolOf(target)) || target.equals(source.name)) {
			err.append("cannot receive into '" + target + "': no such pool or the source itself\n");
			return;
		}
		long data = source.data > 0 ? source.data : source.referenced;
		if (replica == null && data > available(datasets.get(poolOf(target)))) {
			err.append("cannot receive into '" + target + "': out of space\n");
			return;
		}
		dataset snap = snapshot(source, label("replica-"));
		if (replica == null) {
			replica = newDataset(target, source.type);
			replica.props.putAll(source.props);
			replica.props.put("mountpoint", "/" + target);
			replica.data = data;
			replica.mounted = "filesystem".equals(replica.type);
		}
		snapshot(replica, snap.name.split("@")[1]);
		int keep = Integer.parseInt(conf.get("nbreplica"));
		keepNewest(source.name, "replica-", keep);
		keepNewest(target, "replica-", keep);
		conf.put("lastsnapshotreplicated", snap.name);
	}

	// ---- iSCSI ----

	void iscsiConf(List<String> args, StringBuilder out, StringBuilder err) {
		for (Map<String, String> t : targets.values()) {
			if (t.get("name").equals(args.get(0))) {
				for (Map.Entry<String, String> e : t.entrySet()) {
					if (!"name".equals(e.getKey()) && !e.getValue().isEmpty()) {
						out.append(e.getKey() + " " + e.getValue() + "\n");
					}
				}
			}
		}
	}

	void addIscsi(List<String> args, StringBuilder out, StringBuilder err) {
		Map<String, String> opts = options(args);
		if (missing(opts, err, "-d", "-T", "-o", "-l", "-p", "-t")) {
			err.insert(0, "Error: ");
			return;
		}
		String name = opts.get("-t");
		dataset d = datasets.get(name);
		if (d == null || !"volume".equals(d.type) || !opts.get("-d").equals(config.getProperty("pathzfsvoldevice") + name)) {
			err.append("Error: " + opts.get("-d") + " is not the device of a ZFS volume\n");
		} else if (!opts.get("-T").matches("fileio|blockio") || !opts.get("-o").matches("wt|ro")) {
			err.append("Error: export type is fileio or blockio, io mode wt or ro\n");
		} else {
			int tid = 1;
			for (Map.Entry<Integer, Map<String, String>> t : targets.entrySet()) {
				if (t.getValue().get("name").equals(name)) {
					err.append("Error: " + name + " is already exported\n");
					return;
				}
				tid = t.getKey() + 1;
			}
			Map<String, String> t = new LinkedHashMap<String, String>();
			t.put("name", name);
			t.put("tid", String.valueOf(tid));
			t.put("target", "iqn.2012-01.local.standin:" + name.replace('/', '.'));
			t.put("devPath", opts.get("-d"));
			t.put("exportType", opts.get("-T"));
			t.put("iomode", opts.get("-o"));
			t.put("login", opts.get("-l"));
			t.put("passwd", opts.get("-p"));
			t.put("allowIP", opts.containsKey("-R") ? opts.get("-R") : "");
			targets.put(tid, t);
		}
	}

	void delIscsi(List<String> args, StringBuilder out, StringBuilder err) {
		String tid = options(args).get("-T");
		if (tid == null || !tid.matches("\\d+") || targets.remove(Integer.valueOf(tid)) == null) {
			err.append("Error: no target " + tid + "\n");
		}
	}
}

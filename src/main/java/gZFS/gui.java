/*
 * Builds the SWT main window for managing ZFS on a remote server. One shared zfs object holds the
 * connection and the current server, pool, dataset, disk, snapshot, replica and iSCSI tables. Each
 * tab draws forms from those tables and writes the user's edits back into them before calling a
 * zfs command. Every server call goes through busy, which runs it on a worker thread while the UI
 * thread keeps pumping events behind a progress window, so widgets are only touched after busy
 * returns. Connecting fills the pool and dataset lists. Choosing a dataset feeds the Volumes and
 * Filesystems tab and, on a tab change, the Snapshots, Replication and iSCSI tabs.
 */
package gZFS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.jfree.chart.swt.ChartComposite;

/**
 * The main window: one zfs, and a tab a part: servers, pools, volumes and filesystems, snapshots,
 * replication and iSCSI. Each server command runs while guiProgress shows.
 */
public class gui {

	/**
	 * The log category is the package name, a space, then the canonical class name.
	 */
	private Logger log = Logger.getLogger(getClass().getPackage().getName()
			+ " " + getClass().getCanonicalName());

	/**
	 * Static and assigned in the constructor; main's event loop and every message box read them.
	 */
	protected static Display display;
	protected static Shell shell;
	/**
	 * The single zfs object whose current-item tables every tab reads and writes; its connection
	 * is closed when the shell is disposed.
	 */
	private zfs zfs = new zfs();
	/**
	 * Chart helper: drawChart feeds it the dataset sizes and reads back the three slice values and
	 * the chart.
	 */
	private guiTrt guiTrt = new guiTrt();

	private TabFolder tabFolder;
	/**
	 * listSnapshots and listSnapshotsTab hold the same items, because refreshSnapshots copies the
	 * first into the second.
	 */
	private List listServer, listPool, listVolFS, listSnapshots, listSnapshotsTab;
	private Composite serverForm, poolForm, diskForm, volForm, chartArea, snapshotForm, replicaForm, iscsiForm;
	private Tree treeRaid;
	/**
	 * Widget maps keyed by property name, returned by drawProperties and read by saveProperties;
	 * each redraw replaces the map, so a save must follow the latest draw.
	 */
	private Hashtable<String, Control> serverWidgets, volWidgets, snapshotWidgets, replicaWidgets, iscsiWidgets;
	/**
	 * Kept so that loadDatasetTab can compare the selected item by identity.
	 */
	private TabItem tabSnapshots, tabReplication, tabIscsi;

	public gui() {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setText("gZFS");
		shell.setSize(1150, 720);
		shell.setLayout(new FillLayout());
		// Closes the server session when the window goes away.
		shell.addListener(SWT.Dispose, e -> zfs.disconnectServer());
		tabFolder = new TabFolder(shell, SWT.NONE);
		// Tabs appear in creation order; fields made by later tabs, such as listSnapshotsTab, are
		// only reached from listeners, so they exist by the time any listener runs.
		createServerTab();
		createPoolTab();
		createVolumeTab();
		createSnapshotTab();
		createReplicationTab();
		createIscsiTab();
		// Every tab switch reloads the chosen dataset into the Snapshots, Replication or iSCSI
		// tab.
		tabFolder.addListener(SWT.Selection, e -> loadDatasetTab());
	}

	public static void main(String[] args) {
		// Standard SWT event loop: dispatch pending events and sleep when none remain, until the
		// shell is closed.
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	// ---- helpers ----

	/** Runs a server command in the background while guiProgress shows. */
	private void busy(final Runnable command) {
		// The focused control is saved because the progress window takes focus; it is given back
		// at the end if it still exists.
		Control focus = display.getFocusControl();
		guiProgress progress = new guiProgress(display, 0, 0);
		progress.open();
		// The command runs off the UI thread, so it must not touch widgets; callers read its
		// results only after busy returns.
		Thread worker = new Thread(() -> {
			try {
				command.run();
			} finally {
				// wake in finally makes the loop's display.sleep return even when the command
				// throws, so the loop can see the thread has ended.
				display.wake();
			}
		});
		worker.start();
		// Events keep being dispatched while waiting, so the window repaints, and other listeners
		// may run before the command finishes.
		while (worker.isAlive()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		progress.close();
		if (focus != null && !focus.isDisposed()) {
			focus.setFocus();
		}
	}

	/** Fills a list with the names that a server command answers, keeping the chosen ones chosen. */
	private void fill(List list, final Supplier<java.util.List<Object>> command) {
		// Filled on the worker thread; under the Java memory model the values are visible here
		// once isAlive has returned false.
		final java.util.List<Object> names = new ArrayList<Object>();
		busy(() -> names.addAll(command.get()));
		// The selection is read before removeAll, which would drop it.
		String[] chosen = list.getSelection();
		list.removeAll();
		for (Object name : names) {
			// Empty names are skipped, so blank lines in the server's answer leave no empty rows.
			if (!name.toString().isEmpty()) {
				list.add(name.toString());
			}
		}
		// Names that are missing from the new contents simply stay unselected.
		list.setSelection(chosen);
	}

	private void message(String text) {
		MessageBox box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
		box.setText("gZFS");
		box.setMessage(text);
		box.open();
	}

	/** Shows the entries of getError() in a message box; true when there were some. */
	private boolean showErrors() {
		if (zfs.getError().isEmpty()) {
			return false;
		}
		StringBuilder text = new StringBuilder();
		// One line per error value, in the map's iteration order.
		for (Object error : zfs.getError().values()) {
			text.append(error).append("\n");
		}
		message(text.toString());
		return true;
	}

	/**
	 * Each call appends a TabItem, so right after a call the new item is the folder's last one,
	 * which the snapshot, replication and iSCSI tabs rely on.
	 */
	private Composite tab(String title, int columns) {
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setText(title);
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout(columns, false));
		item.setControl(composite);
		return composite;
	}

	private List list(Composite parent, int style, int width) {
		List list = new List(parent, SWT.BORDER | SWT.V_SCROLL | style);
		// A fixed width hint and vertical fill: the list keeps its width and takes the full
		// height.
		GridData data = new GridData(SWT.FILL, SWT.FILL, false, true);
		data.widthHint = width;
		list.setLayoutData(data);
		return list;
	}

	/** A scrolled area holding a form of two columns: labels and widgets. */
	private Composite form(Composite parent) {
		// The expand flags, together with the minimum size set in layoutForm, make scrollbars
		// appear only when the form is larger than the visible area.
		ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		scrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		Composite form = new Composite(scrolled, SWT.NONE);
		form.setLayout(new GridLayout(2, false));
		scrolled.setContent(form);
		return form;
	}

	private Composite buttons(Composite parent, int span) {
		Composite buttons = new Composite(parent, SWT.NONE);
		buttons.setLayout(new RowLayout());
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1));
		return buttons;
	}

	private void button(Composite parent, String text, Runnable action) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.addListener(SWT.Selection, e -> action.run());
	}

	/**
	 * Disposes every child; callers then redraw into the empty composite.
	 */
	private void clear(Composite composite) {
		for (Control child : composite.getChildren()) {
			child.dispose();
		}
	}

	/**
	 * Precondition: the form's parent is the ScrolledComposite made by form(), or the casts fail.
	 * The minimum size is recomputed from the new contents, and the view scrolls back to the top.
	 */
	private void layoutForm(Composite form) {
		form.layout(true, true);
		((ScrolledComposite) form.getParent()).setMinSize(form.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		((ScrolledComposite) form.getParent()).setOrigin(0, 0);
	}

	/** The labels of a property's permitted values, in the order of their values: words and steps, then numbers. */
	private String[] labels(zProperties property) {
		// Keys are sorted by order(), then alphabetically, and the labels are read in that order.
		// Example: off, gzip-1, gzip-9, 512 get ranks 0, 1, 9 and 1512.
		String[] keys = property.getPermitValue().keySet().toArray(new String[] {});
		Arrays.sort(keys, (a, b) -> order(a) != order(b) ? order(a) - order(b) : a.compareTo(b));
		String[] labels = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			labels[i] = property.getPermitValue().get(keys[i]).toString();
		}
		return labels;
	}

	/**
	 * Rank is the key's digits read as one number, plus 1000 when the key is only digits. Example:
	 * "lz4" gives 4, "off" gives 0 and "4096" gives 5096. A digit run beyond int range would
	 * throw.
	 */
	private static int order(String key) {
		String digits = key.replaceAll("\\D", "");
		return (key.matches("\\d+") ? 1000 : 0) + (digits.isEmpty() ? 0 : Integer.parseInt(digits));
	}

	/** The permitted value shown as label. */
	private String keyOf(zProperties property, String label) {
		// Linear search that returns the first key whose label matches, or "" when none does, such
		// as for an empty combo text.
		for (Object key : property.getPermitValue().keySet()) {
			if (property.getPermitValue().get(key).toString().equals(label)) {
				return key.toString();
			}
		}
		return "";
	}

	/**
	 * Draws the properties keys of a table into a form, a label and a widget each, by type:
	 * noupdateable a read-only text, freeentry a text, nofreeentry a combo of its permitValue, or
	 * with multi a list of it to choose several from, multinoupdateable a list of its multivalues.
	 */
	private Hashtable<String, Control> drawProperties(Composite form, Hashtable<String, zProperties> table,
			String[] keys, boolean multi) {
		Hashtable<String, Control> widgets = new Hashtable<String, Control>();
		for (String key : keys) {
			// Every key passed must be in the table; a missing one yields null and fails on the
			// next line.
			zProperties property = table.get(key);
			new Label(form, SWT.NONE).setText(property.getLabelProperty());
			Control widget;
			GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
			// The multi-select list is chosen only when multi is set and the property has
			// permitted values; otherwise nofreeentry falls to the combo.
			if ("nofreeentry".equals(property.getType()) && property.getPermitValue() != null && multi) {
				List list = new List(form, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
				list.setItems(labels(property));
				// The value holds comma-separated keys, for example "1,15", which selects the
				// labels of keys 1 and 15; unknown keys are skipped.
				for (String value : property.getValue().split(",")) {
					if (property.getPermitValue().containsKey(value)) {
						list.select(list.indexOf(property.getPermitValue().get(value).toString()));
					}
				}
				// Fixed heights keep lists from stretching the two-column form.
				data.heightHint = 70;
				widget = list;
			} else if ("nofreeentry".equals(property.getType())) {
				Combo combo = new Combo(form, SWT.READ_ONLY);
				// Without permitted values the combo stays empty.
				if (property.getPermitValue() != null) {
					combo.setItems(labels(property));
					Object label = property.getPermitValue().get(property.getValue());
					// A value with no permitted label gives -1, which leaves the combo with
					// nothing selected.
					combo.select(label == null ? -1 : combo.indexOf(label.toString()));
				}
				widget = combo;
			} else if ("multinoupdateable".equals(property.getType())) {
				List list = new List(form, SWT.BORDER | SWT.V_SCROLL);
				// A single-selection list shows every multivalue; saveProperties never writes it
				// back.
				if (property.getMultivalues() != null) {
					for (Object value : property.getMultivalues()) {
						list.add(value.toString());
					}
				}
				data.heightHint = 40;
				widget = list;
			} else {
				// Masked when the key ends in "asswd", as userPasswd and passwd do; read-only when
				// the type is noupdateable.
				Text text = new Text(form, SWT.BORDER | (key.endsWith("asswd") ? SWT.PASSWORD : 0)
						| ("noupdateable".equals(property.getType()) ? SWT.READ_ONLY : 0));
				text.setText(property.getValue());
				widget = text;
			}
			widget.setLayoutData(data);
			widgets.put(key, widget);
		}
		// Relaid once after all rows exist so the scroll size fits the whole form.
		layoutForm(form);
		return widgets;
	}

	/** Writes the widgets back into the table: texts and combos into values, lists into multivalues. */
	private void saveProperties(Hashtable<String, zProperties> table, Hashtable<String, Control> widgets) {
		for (String key : widgets.keySet()) {
			zProperties property = table.get(key);
			Control widget = widgets.get(key);
			if (widget instanceof Text) {
				property.setValue(((Text) widget).getText());
			} else if (widget instanceof Combo) {
				String text = ((Combo) widget).getText();
				// With permitted values the combo text is a label, mapped back to its key; an
				// empty text maps to "".
				property.setValue(property.getPermitValue() == null ? text : keyOf(property, text));
			} else if ((widget.getStyle() & SWT.MULTI) != 0) {
				java.util.List<Object> values = new ArrayList<Object>();
				for (String label : ((List) widget).getSelection()) {
					values.add(keyOf(property, label));
				}
				property.setMultivalues(values);
			}
		}
	}

	/** The keys of a zvol table that belong to type, only the editable ones when editable is set. */
	private String[] keysOf(Hashtable<String, zProperties> table, String type, boolean editable) {
		// Keys come out in alphabetical order because they are taken from sortedKeys.
		ArrayList<String> keys = new ArrayList<String>();
		// "filesystem" maps to "fs" to match propertyOf. Any other type gives "", which also
		// matches keys whose propertyOf is empty.
		String scope = "volume".equals(type) ? "volume" : "filesystem".equals(type) ? "fs" : "";
		for (String key : sortedKeys(table)) {
			String of = table.get(key).getPropertyOf();
			if (("volandfs".equals(of) || scope.equals(of))
					&& (!editable || !"noupdateable".equals(table.get(key).getType()))) {
				keys.add(key);
			}
		}
		return keys.toArray(new String[] {});
	}

	/**
	 * Sorted alphabetically, so forms list properties in name order.
	 */
	private String[] sortedKeys(Hashtable<String, zProperties> table) {
		String[] keys = table.keySet().toArray(new String[] {});
		Arrays.sort(keys);
		return keys;
	}

	// ---- servers ----

	private void createServerTab() {
		Composite tab = tab("Servers", 2);
		listServer = list(tab, SWT.SINGLE, 200);
		listServer.addListener(SWT.Selection, e -> {
			// Loads the chosen saved server into the current zserver, then draws the form from it.
			zfs.getServer(listServer.getSelection()[0]);
			drawServer();
		});
		serverForm = form(tab);
		Composite buttons = buttons(tab, 2);
		button(buttons, "Add", () -> {
			// The typed values are written into the zserver table before addServer reads them;
			// false from addServer is reported as a missing IP.
			saveProperties(zfs.getZserver().zProperties, serverWidgets);
			if (!zfs.addServer()) {
				message("Please give the server IP");
			}
			refreshServers();
		});
		button(buttons, "Remove", () -> {
			// Saved first so that removeServer sees the form's values. The form is then redrawn
			// from the zserver that setZserver leaves.
			saveProperties(zfs.getZserver().zProperties, serverWidgets);
			zfs.removeServer();
			zfs.setZserver();
			drawServer();
			refreshServers();
		});
		button(buttons, "Connect", this::connect);
		button(buttons, "Check tools", () -> {
			// Errors collected by checkBinEnv are shown; with none, a message confirms that the
			// tools were found.
			busy(() -> zfs.checkBinEnv());
			if (!showErrors()) {
				message("Every tool is on the server");
			}
		});
		button(buttons, "Disconnect", () -> {
			// Clears the pool and dataset lists and resets the title, which connect had set to the
			// server address.
			zfs.disconnectServer();
			listPool.removeAll();
			listVolFS.removeAll();
			shell.setText("gZFS");
		});
		drawServer();
		refreshServers();
	}

	private void drawServer() {
		clear(serverForm);
		// Only address, login and password are drawn; the tool paths stay in the table without
		// widgets.
		serverWidgets = drawProperties(serverForm, zfs.getZserver().zProperties,
				new String[] { "serverIP", "userLogin", "userPasswd" }, false);
	}

	private void refreshServers() {
		listServer.removeAll();
		for (Object server : zfs.getListServer()) {
			listServer.add(server.toString());
		}
	}

	private void connect() {
		// Connection needs a saved server chosen in the list, whose stored values are loaded
		// first.
		if (listServer.getSelectionCount() == 0) {
			message("Please choose a saved server");
			return;
		}
		zfs.getServer(listServer.getSelection()[0]);
		final Hashtable<String, zProperties> server = zfs.getZserver().zProperties;
		// A one-element array, because the lambda cannot assign a local variable.
		final boolean[] connected = new boolean[1];
		// Port 22 is fixed.
		busy(() -> connected[0] = zfs.connectServer(server.get("serverIP").getValue(), 22,
				server.get("userLogin").getValue(), server.get("userPasswd").getValue()));
		if (!connected[0]) {
			message("Connection to " + server.get("serverIP").getValue() + " refused");
			return;
		}
		shell.setText("gZFS - " + server.get("serverIP").getValue());
		// On success the pool list and then the dataset list are filled, each in its own busy
		// call.
		refreshPools();
		refreshDatasets();
	}

	// ---- pools ----

	private void createPoolTab() {
		Composite tab = tab("Pools", 3);
		listPool = list(tab, SWT.SINGLE, 150);
		listPool.addListener(SWT.Selection, e -> showPool());
		poolForm = form(tab);
		Composite right = new Composite(tab, SWT.NONE);
		right.setLayout(new GridLayout(1, false));
		right.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Shows raid groups as top-level items with their disks as children; choosing a disk fills
		// diskForm below.
		treeRaid = new Tree(right, SWT.BORDER | SWT.SINGLE);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
		data.heightHint = 150;
		treeRaid.setLayoutData(data);
		treeRaid.addListener(SWT.Selection, e -> showDisk());
		diskForm = form(right);
	}

	private void refreshPools() {
		fill(listPool, () -> zfs.zpoolList());
	}

	private void showPool() {
		final String name = listPool.getSelection()[0];
		// Both server calls share one busy call, so one progress window covers them.
		busy(() -> {
			zfs.zpoolGetAll(name);
			zfs.getZpoolStatus();
		});
		clear(poolForm);
		drawProperties(poolForm, zfs.getZpool().zProperties, sortedKeys(zfs.getZpool().zProperties), false);
		treeRaid.removeAll();
		// The disk form is cleared because the tree it described is rebuilt.
		clear(diskForm);
		for (zraid raid : zfs.getHashZRaid().values()) {
			// Only raid groups of the chosen pool are shown.
			if (!name.equals(raid.zProperties.get("poolname").getValue())) {
				continue;
			}
			TreeItem raidItem = new TreeItem(treeRaid, SWT.NONE);
			raidItem.setText(raid.zProperties.get("name").getValue());
			for (zdisk disk : zfs.getHashDisks().values()) {
				// A disk belongs under a raid group when pool name, raidid and raidtype all match.
				if (name.equals(disk.zProperties.get("poolname").getValue())
						&& raid.zProperties.get("raidid").getValue().equals(disk.zProperties.get("raidid").getValue())
						&& raid.zProperties.get("raidtype").getValue().equals(disk.zProperties.get("raidtype").getValue())) {
					new TreeItem(raidItem, SWT.NONE).setText(disk.zProperties.get("path").getValue());
				}
			}
			raidItem.setExpanded(true);
		}
	}

	private void showDisk() {
		TreeItem item = treeRaid.getSelection()[0];
		// Top-level items are raid groups, not disks, so choosing one does nothing.
		if (item.getParentItem() == null) {
			return;
		}
		// A new zdisk gets the chosen path before getInfoDisk runs in busy, so the path is already
		// set when that call starts.
		zfs.setZdisk();
		zfs.getZdisk().zProperties.get("path").setValue(item.getText());
		busy(() -> zfs.getInfoDisk());
		clear(diskForm);
		drawProperties(diskForm, zfs.getZdisk().zProperties, sortedKeys(zfs.getZdisk().zProperties), false);
	}

	// ---- volumes and filesystems ----

	private void createVolumeTab() {
		Composite tab = tab("Volumes and Filesystems", 3);
		Composite left = new Composite(tab, SWT.NONE);
		left.setLayout(new GridLayout(1, false));
		left.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		new Label(left, SWT.NONE).setText("Volumes and filesystems");
		listVolFS = list(left, SWT.SINGLE, 220);
		listVolFS.addListener(SWT.Selection, e -> showDataset(listVolFS.getSelection()[0]));
		new Label(left, SWT.NONE).setText("Snapshots");
		listSnapshots = list(left, SWT.SINGLE, 220);
		// Choosing a snapshot loads it like a dataset and redraws the form, but leaves the chart
		// and snapshot list as they were.
		listSnapshots.addListener(SWT.Selection, e -> {
			final String name = listSnapshots.getSelection()[0];
			busy(() -> zfs.zfsGetAllVolume(name));
			drawDataset();
		});
		volForm = form(tab);
		chartArea = new Composite(tab, SWT.NONE);
		chartArea.setLayout(new FillLayout());
		GridData data = new GridData(SWT.FILL, SWT.FILL, false, true);
		data.widthHint = 330;
		chartArea.setLayoutData(data);
		Composite buttons = buttons(tab, 3);
		button(buttons, "New", () -> {
			// A new zvol starts as a volume; drawNewForm redraws itself when the type changes.
			zfs.setZvol();
			zfs.getZvol().zProperties.get("type").setValue("volume");
			drawNewForm();
		});
		button(buttons, "Destroy", this::destroy);
		button(buttons, "Unmount", () -> {
			// On success the dataset is shown again so its form reflects the new state.
			busy(() -> zfs.zfsUmountFS());
			if (!showErrors()) {
				showDataset(zfs.getZvol().zProperties.get("name").getValue());
			}
		});
		button(buttons, "Clone", () -> {
			// On success the dataset list is refreshed and the current dataset shown again.
			busy(() -> zfs.zfsClone());
			if (!showErrors()) {
				refreshDatasets();
				showDataset(zfs.getZvol().zProperties.get("name").getValue());
			}
		});
	}

	private void refreshDatasets() {
		fill(listVolFS, () -> zfs.zfsList());
	}

	private void refreshSnapshots(final String name) {
		fill(listSnapshots, () -> zfs.zfsListSnapshotsByVolFS(name));
		// The Snapshots tab's list gets the same items.
		listSnapshotsTab.setItems(listSnapshots.getItems());
	}

	/** Loads a dataset, draws it with its chart, and lists its snapshots. */
	private void showDataset(final String name) {
		// Order matters: load, select the name in the list, draw the form and the chart from the
		// loaded table, then list the snapshots.
		busy(() -> zfs.zfsGetAllVolume(name));
		listVolFS.setSelection(new String[] { name });
		drawDataset();
		drawChart();
		refreshSnapshots(name);
	}

	private void drawDataset() {
		clear(volForm);
		// All keys of the dataset's type are drawn, read-only ones included.
		volWidgets = drawProperties(volForm, zfs.getZvol().zProperties,
				keysOf(zfs.getZvol().zProperties, zfs.getZvol().zProperties.get("type").getValue(), false), false);
	}

	private void drawChart() {
		clear(chartArea);
		Hashtable<String, zProperties> vol = zfs.getZvol().zProperties;
		String available = vol.get("available").getValue();
		// Sizes are summed in terabytes when available ends in "T", otherwise in gigabytes.
		String unit = available.endsWith("T") ? "T" : "G";
		// Example: used "1.5G" and available "8.5G" give 10.00, sent as "10.00G"; Locale.ROOT
		// keeps the decimal point a dot.
		float total = zfs.convertInReferenceUnit(vol.get("used").getValue(), unit)
				+ zfs.convertInReferenceUnit(available, unit);
		guiTrt.formatChartValue(String.format(Locale.ROOT, "%.2f", total) + unit,
				vol.get("usedbydataset").getValue(), vol.get("usedbysnapshots").getValue());
		Hashtable<String, Float> values = new Hashtable<String, Float>();
		values.put("Data", guiTrt.getZfsUsedByData());
		values.put("Snapshots", guiTrt.getZfsUsedBySnapshots());
		values.put("Free", guiTrt.getZfsFreePourcent());
		// The chart fills chartArea, whose old chart clear disposed above.
		new ChartComposite(chartArea, SWT.NONE,
				guiTrt.createChart(guiTrt.createDataset(values), vol.get("name").getValue()), true);
		chartArea.layout();
	}

	/** The form of a new volume or filesystem: name, type, and the editable properties of that type. */
	private void drawNewForm() {
		final Hashtable<String, zProperties> vol = zfs.getZvol().zProperties;
		String type = vol.get("type").getValue();
		clear(volForm);
		clear(chartArea);
		new Label(volForm, SWT.NONE).setText(vol.get("type").getLabelProperty());
		final Combo typeCombo = new Combo(volForm, SWT.READ_ONLY);
		typeCombo.setItems(new String[] { "volume", "filesystem" });
		typeCombo.setText(type);
		// Name first, then volblocksize for volumes, then the editable keys of the type.
		ArrayList<String> keys = new ArrayList<String>(Arrays.asList("name"));
		if ("volume".equals(type)) {
			keys.add("volblocksize");
		}
		keys.addAll(Arrays.asList(keysOf(vol, type, true)));
		volWidgets = drawProperties(volForm, vol, keys.toArray(new String[] {}), false);
		((Text) volWidgets.get("name")).setEditable(true);
		if (volWidgets.containsKey("volblocksize")) {
			((Text) volWidgets.get("volblocksize")).setEditable(true);
		}
		// On a type change the typed values are saved first, so the redrawn form keeps them.
		typeCombo.addListener(SWT.Selection, e -> {
			saveProperties(vol, volWidgets);
			vol.get("type").setValue(typeCombo.getText());
			drawNewForm();
		});
		// The Create button sits in the form itself, so each redraw replaces it with the form.
		button(volForm, "Create", () -> {
			saveProperties(vol, volWidgets);
			busy(() -> zfs.zfsCreateVolFS());
			if (!showErrors()) {
				refreshDatasets();
				// The new dataset is shown as pool name, "/", entered name; for example "tank" and
				// "data" give "tank/data".
				showDataset(zfs.getZpool().zProperties.get("name").getValue() + "/" + vol.get("name").getValue());
			}
		});
		layoutForm(volForm);
	}

	private void destroy() {
		String name = zfs.getZvol().zProperties.get("name").getValue();
		MessageBox confirm = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		confirm.setText("gZFS");
		confirm.setMessage("Destroy " + name + " ?");
		// An empty name returns before the confirmation box is shown.
		if (name.isEmpty() || confirm.open() != SWT.YES) {
			return;
		}
		busy(() -> zfs.zfsDestroyVolFS());
		if (!showErrors()) {
			// On success the current zvol is reset and its form and chart cleared.
			zfs.setZvol();
			clear(volForm);
			clear(chartArea);
			refreshDatasets();
			listSnapshots.removeAll();
			if (name.contains("@")) {
				// For a snapshot, the part before "@" is shown again; for example "tank/data@s1"
				// shows "tank/data".
				showDataset(name.split("@")[0]);
			}
		}
	}

	/** Loads the dataset chosen on the Volumes and Filesystems tab into the tab now shown. */
	private void loadDatasetTab() {
		final TabItem item = tabFolder.getSelection()[0];
		// Acts only when a dataset is chosen and the selected tab is one of the three dataset
		// tabs.
		if (listVolFS.getSelectionCount() == 0 || (item != tabSnapshots && item != tabReplication && item != tabIscsi)) {
			return;
		}
		final String name = listVolFS.getSelection()[0];
		// The dataset and the tab's configuration load in one busy call; iSCSI looks up the
		// configuration by dataset name.
		busy(() -> {
			zfs.zfsGetAllVolume(name);
			if (item == tabSnapshots) {
				zfs.getZsnapshotConfig();
			} else if (item == tabReplication) {
				zfs.getZreplicaConfig();
			} else {
				zfs.getIscsiListConfigVol(name);
			}
		});
		if (item == tabSnapshots) {
			drawSnapshots();
			refreshSnapshots(name);
		} else if (item == tabReplication) {
			drawReplication();
		} else {
			drawIscsi();
		}
	}

	/** Runs a command of the tab shown, shows its errors, then loads the tab again, after an error too when always. */
	private void tabCommand(Runnable command, boolean always) {
		busy(command);
		// Without always, a failed command leaves the form as typed instead of redrawing it.
		if (!showErrors() || always) {
			loadDatasetTab();
		}
	}

	// ---- snapshots ----

	private void createSnapshotTab() {
		Composite tab = tab("Snapshots", 2);
		// The item just added by tab(), kept for loadDatasetTab.
		tabSnapshots = tabFolder.getItem(tabFolder.getItemCount() - 1);
		snapshotForm = form(tab);
		listSnapshotsTab = list(tab, SWT.SINGLE, 300);
		Composite buttons = buttons(tab, 2);
		button(buttons, "Enable", () -> {
			// The typed schedule is saved into the snapshot table before the enable command runs.
			saveProperties(zfs.getZsnapshots().zSchedulerProperties, snapshotWidgets);
			tabCommand(() -> zfs.zfsEnableSnapshots(), false);
		});
		button(buttons, "Disable", () -> {
			// Disable and Snapshot now reload even after an error, since the form holds nothing
			// typed that needs keeping.
			tabCommand(() -> zfs.zfsDisableSnapshots(), true);
		});
		button(buttons, "Snapshot now", () -> {
			tabCommand(() -> zfs.zfsSnapshots(), true);
		});
		drawSnapshots();
	}

	private void drawSnapshots() {
		clear(snapshotForm);
		// With multi set, schedule fields that have permitted values become multi-select lists,
		// saved as multivalues.
		snapshotWidgets = drawProperties(snapshotForm, zfs.getZsnapshots().zSchedulerProperties,
				new String[] { "name", "type", "fileconf", "nbsnapshots", "minutesofsnapshots", "hoursofsnapshots",
						"dayofmonthsnapshots", "monthsnapshots", "dayofweeksnapshots" }, true);
	}

	// ---- replication ----

	private void createReplicationTab() {
		Composite tab = tab("Replication", 1);
		tabReplication = tabFolder.getItem(tabFolder.getItemCount() - 1);
		replicaForm = form(tab);
		Composite buttons = buttons(tab, 1);
		button(buttons, "Enable", () -> {
			saveProperties(zfs.getZreplicas().zSchedulerProperties, replicaWidgets);
			tabCommand(() -> zfs.zfsEnableReplicas(), false);
		});
		button(buttons, "Disable", () -> {
			tabCommand(() -> zfs.zfsDisableReplicas(), true);
		});
		button(buttons, "Replicate now", () -> {
			tabCommand(() -> zfs.zfsReplicas(), true);
			// The dataset list is refreshed after the reload, whatever the outcome.
			refreshDatasets();
		});
		drawReplication();
	}

	private void drawReplication() {
		Hashtable<String, zProperties> replica = zfs.getZreplicas().zSchedulerProperties;
		clear(replicaForm);
		replicaWidgets = drawProperties(replicaForm, replica,
				new String[] { "name", "fileconf", "namereplica", "lastsnapshotreplicated", "server", "replicapool",
						"nbreplica", "minutesofreplicas", "hoursofreplicas", "dayofmonthreplicas", "monthreplicas",
						"dayofweekreplicas" }, true);
		// The cast holds only when server is drawn as a combo: with multi set, a nofreeentry
		// property that has permitted values would become a List.
		Combo server = (Combo) replicaWidgets.get("server");
		// A blank first entry lets no server be chosen.
		server.add("");
		for (Object name : zfs.getListServer()) {
			server.add(name.toString());
		}
		// The saved server is shown if it is among the items.
		server.setText(replica.get("server").getValue());
		Combo pool = (Combo) replicaWidgets.get("replicapool");
		// Pools come from the Pools tab list, which is empty until a server is connected.
		pool.setItems(listPool.getItems());
		pool.setText(replica.get("replicapool").getValue());
	}

	// ---- iSCSI ----

	private void createIscsiTab() {
		Composite tab = tab("iSCSI", 1);
		tabIscsi = tabFolder.getItem(tabFolder.getItemCount() - 1);
		iscsiForm = form(tab);
		Composite buttons = buttons(tab, 1);
		button(buttons, "Add", () -> {
			// The typed values are saved into the iSCSI table before the create command runs.
			saveProperties(zfs.getZiscsi().zProperties, iscsiWidgets);
			tabCommand(() -> zfs.zfsCreateIscsi(), false);
		});
		button(buttons, "Delete", () -> {
			tabCommand(() -> zfs.zfsDelIscsi(), true);
		});
		drawIscsi();
	}

	private void drawIscsi() {
		clear(iscsiForm);
		// Drawn without multi, so any property with permitted values becomes a single combo.
		iscsiWidgets = drawProperties(iscsiForm, zfs.getZiscsi().zProperties,
				new String[] { "name", "tid", "target", "devPath", "exportType", "iomode", "login", "passwd", "allowIP",
						"sid", "sessionIP" }, false);
	}
}

/*
 * Builds a catalogue of ZFS dataset properties. The package-private constructor creates one
 * zProperties descriptor per property and stores it in the public zProperties table under the same
 * string it passes to setNameProperty, so zProperties.get("sync") returns the descriptor whose
 * name is "sync". Each descriptor carries a display label, an edit kind ("noupdateable",
 * "freeentry" or "nofreeentry"), a starting value, a table of allowed values or null, and a scope
 * tag ("volandfs", "volume" or "fs"). The class has no other methods, so code holding a zvol reads
 * or changes these descriptors only through the public table. Each construction builds new tables
 * and descriptors, so two zvol objects share none of them.
 */
package gZFS;

import java.util.Hashtable;

/**
 * After construction an instance holds 39 descriptors: 15 tagged "volandfs", 2 tagged "volume" and
 * 22 tagged "fs", and by edit kind 14 "noupdateable", 4 "freeentry" and 21 "nofreeentry".
 */
public class zvol {
    /**
     * The field has the same simple name as the zProperties class. In an expression such as
     * zProperties.put(...) Java resolves that name to this field, because a variable obscures a
     * type of the same name, while in declarations and in new zProperties() it names the class.
     * Hashtable accepts no null keys or values and gives no fixed iteration order, so the order of
     * the put calls below does not decide the order in which entries are enumerated.
     */
    public Hashtable<String, zProperties> zProperties = new Hashtable<String, zProperties>();

    /**
     * No access modifier, so only code in package gZFS can create a zvol. The body repeats one
     * pattern per property: make a permit map, make a descriptor, set its six attributes, then put
     * it under its name. A second put with an existing key would silently replace the earlier
     * descriptor; every key used here is different.
     */
    zvol() {

        // Each block makes its own permit map even when the descriptor is later given null; in
        // that case the map is never referenced again and is left for garbage collection.
        Hashtable<Object, Object> permitValueNameVolFS = new Hashtable<Object, Object>();
        permitValueNameVolFS.clear();
        zProperties zPropertyNameVolFS = new zProperties();

        // The string given to setNameProperty is the same one used as the table key in the put at
        // the end of the block; keep the two equal when adding a property, or a lookup by the
        // descriptor's own name would miss it.
        zPropertyNameVolFS.setNameProperty("name");
        zPropertyNameVolFS.setLabelProperty("Name");
        // "noupdateable" descriptors here start with an empty value; nothing in this class fills
        // it in, so a value only appears when other code sets it through the table.
        zPropertyNameVolFS.setType("noupdateable");
        zPropertyNameVolFS.setValue("");
        // Permit maps come in three shapes in this constructor: null (as here), a non-null but
        // empty map, and a map of choices. A consumer that only tests for null treats the second
        // shape as having a list that happens to be empty.
        zPropertyNameVolFS.setPermitValue(null);
        // The scope tag takes one of three strings in this class: "volandfs" for properties that
        // apply to both kinds of dataset, "volume" and "fs" for the two single-kind groups.
        zPropertyNameVolFS.setPropertyOf("volandfs");
        zProperties.put("name", zPropertyNameVolFS);

        // The "type" descriptor is the only "noupdateable" one that also gets a filled permit map,
        // listing the two dataset kinds it can take.
        Hashtable<Object, Object> permitValueType = new Hashtable<Object, Object>();
        permitValueType.clear();
        zProperties zPropertyType = new zProperties();

        zPropertyType.setNameProperty("type");
        zPropertyType.setLabelProperty("Type");
        zPropertyType.setType("noupdateable");
        zPropertyType.setValue("");
        // As in every filled permit map here, key and value are the same string, so a get with a
        // chosen value returns that value itself and containsKey can test whether a value is one
        // of the choices.
        permitValueType.put("volume", "volume");
        permitValueType.put("filesystem", "filesystem");
        zPropertyType.setPermitValue(permitValueType);
        zPropertyType.setPropertyOf("volandfs");
        zProperties.put("type", zPropertyType);

        // Creation, used and compressratio follow the same read-only shape as name: empty value,
        // null permit map, scope "volandfs".
        Hashtable<Object, Object> permitValueDate = new Hashtable<Object, Object>();
        zProperties zPropertyDate = new zProperties();
        permitValueDate.clear();
        zPropertyDate.setNameProperty("creation");
        zPropertyDate.setLabelProperty("Creation Date");
        zPropertyDate.setType("noupdateable");
        zPropertyDate.setValue("");
        zPropertyDate.setPermitValue(null);
        zPropertyDate.setPropertyOf("volandfs");
        zProperties.put("creation", zPropertyDate);

        Hashtable<Object, Object> permitValueUsed = new Hashtable<Object, Object>();
        zProperties zPropertyUsed = new zProperties();
        permitValueUsed.clear();
        zPropertyUsed.setNameProperty("used");
        zPropertyUsed.setLabelProperty("Used");
        zPropertyUsed.setType("noupdateable");
        zPropertyUsed.setValue("");
        zPropertyUsed.setPermitValue(null);
        zPropertyUsed.setPropertyOf("volandfs");
        zProperties.put("used", zPropertyUsed);

        Hashtable<Object, Object> permitValueAvailable = new Hashtable<Object, Object>();
        zProperties zPropertyAvailable = new zProperties();
        permitValueAvailable.clear();
        zPropertyAvailable.setNameProperty("available");
        zPropertyAvailable.setLabelProperty("Available");
        zPropertyAvailable.setType("noupdateable");
        zPropertyAvailable.setValue("");
        zPropertyAvailable.setPermitValue(null);
        // Unlike "used" above, "available" is tagged "fs", so a filter on the "volume" or
        // "volandfs" tags does not pick it up.
        zPropertyAvailable.setPropertyOf("fs");
        zProperties.put("available", zPropertyAvailable);

        Hashtable<Object, Object> permitValueCompressRatio = new Hashtable<Object, Object>();
        zProperties zPropertyCompressRatio = new zProperties();
        permitValueCompressRatio.clear();
        zPropertyCompressRatio.setNameProperty("compressratio");
        zPropertyCompressRatio.setLabelProperty("Compression Ratio");
        zPropertyCompressRatio.setType("noupdateable");
        zPropertyCompressRatio.setValue("");
        zPropertyCompressRatio.setPermitValue(null);
        zPropertyCompressRatio.setPropertyOf("volandfs");
        zProperties.put("compressratio", zPropertyCompressRatio);

        // The two "volume"-scoped descriptors are volsize and volblocksize; a filter that keeps
        // "volume" plus "volandfs" yields 17 descriptors, and one that keeps "fs" plus "volandfs"
        // yields 37.
        Hashtable<Object, Object> permitValueSize = new Hashtable<Object, Object>();
        zProperties zPropertySize = new zProperties();
        permitValueSize.clear();
        zPropertySize.setNameProperty("volsize");
        zPropertySize.setLabelProperty("Volume Size");
        // volsize is the first "freeentry" descriptor: its value starts empty and its permit map
        // is null, so this class sets no bound or format on the text that may be stored.
        zPropertySize.setType("freeentry");
        zPropertySize.setValue("");
        zPropertySize.setPermitValue(null);
        zPropertySize.setPropertyOf("volume");
        zProperties.put("volsize", zPropertySize);

        Hashtable<Object, Object> permitValueSizeVolBlockSize = new Hashtable<Object, Object>();
        zProperties zPropertySizeVolBlockSize = new zProperties();
        permitValueSizeVolBlockSize.clear();
        zPropertySizeVolBlockSize.setNameProperty("volblocksize");
        zPropertySizeVolBlockSize.setLabelProperty("Volume Block Size");
        // The block size shares the "volume" scope with volsize but is "noupdateable", so of the
        // two volume-only properties only volsize is editable by kind.
        zPropertySizeVolBlockSize.setType("noupdateable");
        zPropertySizeVolBlockSize.setValue("");
        zPropertySizeVolBlockSize.setPermitValue(null);
        zPropertySizeVolBlockSize.setPropertyOf("volume");
        zProperties.put("volblocksize", zPropertySizeVolBlockSize);

        // First "nofreeentry" descriptor, a choice from a fixed list. Its default "off" is a key
        // of its permit map; checked block by block, every "nofreeentry" default in this
        // constructor is one of its own permitted keys.
        Hashtable<Object, Object> permitValueCompress = new Hashtable<Object, Object>();
        zProperties zPropertyCompress = new zProperties();
        permitValueCompress.clear();
        zPropertyCompress.setNameProperty("compression");
        zPropertyCompress.setLabelProperty("Compression");
        zPropertyCompress.setType("nofreeentry");
        zPropertyCompress.setValue("off");
        // Two choices only; values are stored as the strings "on" and "off", not as booleans.
        permitValueCompress.put("off", "off");
        permitValueCompress.put("on", "on");
        zPropertyCompress.setPermitValue(permitValueCompress);
        zPropertyCompress.setPropertyOf("volandfs");
        zProperties.put("compression", zPropertyCompress);

        // readonly and dedup below repeat the compression shape exactly: "nofreeentry", default
        // "off", permitted "off" and "on", scope "volandfs".
        Hashtable<Object, Object> permitValueReadOnly = new Hashtable<Object, Object>();
        zProperties zPropertyReadOnly = new zProperties();
        permitValueReadOnly.clear();
        zPropertyReadOnly.setNameProperty("readonly");
        zPropertyReadOnly.setLabelProperty("Read Only");
        zPropertyReadOnly.setType("nofreeentry");
        zPropertyReadOnly.setValue("off");
        permitValueReadOnly.put("off", "off");
        permitValueReadOnly.put("on", "on");
        zPropertyReadOnly.setPermitValue(permitValueReadOnly);
        zPropertyReadOnly.setPropertyOf("volandfs");
        zProperties.put("readonly", zPropertyReadOnly);

        Hashtable<Object, Object> permitValueDedup = new Hashtable<Object, Object>();
        zProperties zPropertyDedup = new zProperties();
        permitValueDedup.clear();
        zPropertyDedup.setNameProperty("dedup");
        zPropertyDedup.setLabelProperty("Deduplication");
        zPropertyDedup.setType("nofreeentry");
        zPropertyDedup.setValue("off");
        permitValueDedup.put("off", "off");
        permitValueDedup.put("on", "on");
        zPropertyDedup.setPermitValue(permitValueDedup);
        zPropertyDedup.setPropertyOf("volandfs");
        zProperties.put("dedup", zPropertyDedup);

        // copies is "freeentry" with no permit map, yet its default is not empty.
        Hashtable<Object, Object> permitValueCopies = new Hashtable<Object, Object>();
        zProperties zPropertyCopies = new zProperties();
        permitValueCopies.clear();
        zPropertyCopies.setNameProperty("copies");
        zPropertyCopies.setLabelProperty("Copies");
        zPropertyCopies.setType("freeentry");
        // The default is the text "1", not a number; nothing here checks that later values are
        // numeric or within any range.
        zPropertyCopies.setValue("1");
        zPropertyCopies.setPermitValue(null);
        zPropertyCopies.setPropertyOf("volandfs");
        zProperties.put("copies", zPropertyCopies);

        // The two usage breakdowns, by snapshots and by the dataset itself, are both read-only
        // with empty starting values.
        Hashtable<Object, Object> permitValueUsedbysnapshots = new Hashtable<Object, Object>();
        zProperties zPropertyUsedbysnapshots = new zProperties();
        permitValueUsedbysnapshots.clear();
        zPropertyUsedbysnapshots.setNameProperty("usedbysnapshots");
        zPropertyUsedbysnapshots.setLabelProperty("Used By Snapshots");
        zPropertyUsedbysnapshots.setType("noupdateable");
        zPropertyUsedbysnapshots.setValue("");
        zPropertyUsedbysnapshots.setPropertyOf("volandfs");
        zPropertyUsedbysnapshots.setPermitValue(null);
        zProperties.put("usedbysnapshots", zPropertyUsedbysnapshots);

        Hashtable<Object, Object> permitValueUsedbydataset = new Hashtable<Object, Object>();
        zProperties zPropertyUsedbydataset = new zProperties();
        permitValueUsedbydataset.clear();
        zPropertyUsedbydataset.setNameProperty("usedbydataset");
        zPropertyUsedbydataset.setLabelProperty("Used By Dataset");
        zPropertyUsedbydataset.setType("noupdateable");
        zPropertyUsedbydataset.setValue("");
        zPropertyUsedbydataset.setPermitValue(null);
        zPropertyUsedbydataset.setPropertyOf("volandfs");
        zProperties.put("usedbydataset", zPropertyUsedbydataset);

        // sync is the first choice list with more than two entries.
        Hashtable<Object, Object> permitValueSync = new Hashtable<Object, Object>();
        zProperties zPropertySync = new zProperties();
        permitValueSync.clear();
        zPropertySync.setNameProperty("sync");
        zPropertySync.setLabelProperty("sync");
        zPropertySync.setType("nofreeentry");
        // Default "standard" matches the first of the three keys put below.
        zPropertySync.setValue("standard");
        permitValueSync.put("standard", "standard");
        permitValueSync.put("always", "always");
        permitValueSync.put("disabled", "disabled");
        zPropertySync.setPermitValue(permitValueSync);
        zPropertySync.setPropertyOf("volandfs");
        zProperties.put("sync", zPropertySync);

        // snapdev uses "visible"/"hidden" rather than "on"/"off"; snapdir further down uses the
        // same pair with scope "fs".
        Hashtable<Object, Object> permitValueSnapdev = new Hashtable<Object, Object>();
        zProperties zPropertySnapdev = new zProperties();
        permitValueSnapdev.clear();
        zPropertySnapdev.setNameProperty("snapdev");
        zPropertySnapdev.setLabelProperty("Snapshot Device");
        zPropertySnapdev.setType("nofreeentry");
        zPropertySnapdev.setValue("visible");
        permitValueSnapdev.put("visible", "visible");
        permitValueSnapdev.put("hidden", "hidden");
        zPropertySnapdev.setPermitValue(permitValueSnapdev);
        zPropertySnapdev.setPropertyOf("volandfs");
        zProperties.put("snapdev", zPropertySnapdev);

        // From here on most descriptors are tagged "fs"; only origin and clone at the end return
        // to "volandfs".
        Hashtable<Object, Object> permitValueMounted = new Hashtable<Object, Object>();
        zProperties zPropertyMounted = new zProperties();
        permitValueMounted.clear();
        zPropertyMounted.setNameProperty("mounted");
        zPropertyMounted.setLabelProperty("Mounted");
        zPropertyMounted.setType("noupdateable");
        zPropertyMounted.setValue("");
        // mounted, quota, reservation and recordsize receive their empty, non-null map instead of
        // null, so they take the second permit-map shape described above.
        zPropertyMounted.setPermitValue(permitValueMounted);
        zPropertyMounted.setPropertyOf("fs");
        zProperties.put("mounted", zPropertyMounted);

        // quota and reservation are the two "fs"-scoped "freeentry" descriptors; together with
        // volsize and copies they make up all four free-entry properties.
        Hashtable<Object, Object> permitValueQuota = new Hashtable<Object, Object>();
        zProperties zPropertyQuota = new zProperties();
        permitValueQuota.clear();
        zPropertyQuota.setNameProperty("quota");
        zPropertyQuota.setLabelProperty("Quota");
        // Free entry with an empty permit map: as with volsize, the value is open text and the map
        // offers no choices to check it against.
        zPropertyQuota.setType("freeentry");
        zPropertyQuota.setValue("");
        zPropertyQuota.setPermitValue(permitValueQuota);
        zPropertyQuota.setPropertyOf("fs");
        zProperties.put("quota", zPropertyQuota);

        Hashtable<Object, Object> permitValueReservation = new Hashtable<Object, Object>();
        zProperties zPropertyReservation = new zProperties();
        permitValueReservation.clear();
        zPropertyReservation.setNameProperty("reservation");
        zPropertyReservation.setLabelProperty("Reservation");
        zPropertyReservation.setType("freeentry");
        zPropertyReservation.setValue("");
        zPropertyReservation.setPermitValue(permitValueReservation);
        zPropertyReservation.setPropertyOf("fs");
        zProperties.put("reservation", zPropertyReservation);

        Hashtable<Object, Object> permitValueRecordsize = new Hashtable<Object, Object>();
        zProperties zPropertyRecordsize = new zProperties();
        permitValueRecordsize.clear();
        zPropertyRecordsize.setNameProperty("recordsize");
        zPropertyRecordsize.setLabelProperty("Record Size");
        // recordsize is read-only here even though it carries a permit map; the map is empty, so
        // it lists no choices.
        zPropertyRecordsize.setType("noupdateable");
        zPropertyRecordsize.setValue("");
        zPropertyRecordsize.setPermitValue(permitValueRecordsize);
        zPropertyRecordsize.setPropertyOf("fs");
        zProperties.put("recordsize", zPropertyRecordsize);

        // mountpoint is read-only with a null map and an empty starting value.
        Hashtable<Object, Object> permitValueMountpoint = new Hashtable<Object, Object>();
        zProperties zPropertyMountpoint = new zProperties();
        permitValueMountpoint.clear();
        zPropertyMountpoint.setNameProperty("mountpoint");
        zPropertyMountpoint.setLabelProperty("Mount Point");
        zPropertyMountpoint.setType("noupdateable");
        zPropertyMountpoint.setValue("");
        zPropertyMountpoint.setPermitValue(null);
        zPropertyMountpoint.setPropertyOf("fs");
        zProperties.put("mountpoint", zPropertyMountpoint);

        // sharenfs, and sharesmb further down, are simple on/off choices defaulting to "off".
        Hashtable<Object, Object> permitValueSharenfs = new Hashtable<Object, Object>();
        zProperties zPropertySharenfs = new zProperties();
        permitValueSharenfs.clear();
        zPropertySharenfs.setNameProperty("sharenfs");
        zPropertySharenfs.setLabelProperty("Share NFS");
        zPropertySharenfs.setType("nofreeentry");
        zPropertySharenfs.setValue("off");
        permitValueSharenfs.put("off", "off");
        permitValueSharenfs.put("on", "on");
        zPropertySharenfs.setPermitValue(permitValueSharenfs);
        zPropertySharenfs.setPropertyOf("fs");
        zProperties.put("sharenfs", zPropertySharenfs);

        // atime, devices, exec, setuid, canmount and xattr all default to "on", the reverse of the
        // "off" defaults used for the sharing, zoned, utf8only, vscan and nbmand switches.
        Hashtable<Object, Object> permitValueAtime = new Hashtable<Object, Object>();
        zProperties zPropertyAtime = new zProperties();
        permitValueAtime.clear();
        zPropertyAtime.setNameProperty("atime");
        zPropertyAtime.setLabelProperty("Atime");
        zPropertyAtime.setType("nofreeentry");
        zPropertyAtime.setValue("on");
        permitValueAtime.put("on", "on");
        permitValueAtime.put("off", "off");
        zPropertyAtime.setPermitValue(permitValueAtime);
        zPropertyAtime.setPropertyOf("fs");
        zProperties.put("atime", zPropertyAtime);

        Hashtable<Object, Object> permitValueDevices = new Hashtable<Object, Object>();
        zProperties zPropertyDevices = new zProperties();
        permitValueDevices.clear();
        zPropertyDevices.setNameProperty("devices");
        zPropertyDevices.setLabelProperty("Devices");
        zPropertyDevices.setType("nofreeentry");
        zPropertyDevices.setValue("on");
        permitValueDevices.put("on", "on");
        permitValueDevices.put("off", "off");
        // In this block the scope is set before the permit map; the other blocks set them in the
        // opposite order.
        zPropertyDevices.setPropertyOf("fs");
        zPropertyDevices.setPermitValue(permitValueDevices);
        zProperties.put("devices", zPropertyDevices);

        Hashtable<Object, Object> permitValueExec = new Hashtable<Object, Object>();
        zProperties zPropertyExec = new zProperties();
        permitValueExec.clear();
        zPropertyExec.setNameProperty("exec");
        zPropertyExec.setLabelProperty("Exec");
        zPropertyExec.setType("nofreeentry");
        zPropertyExec.setValue("on");
        permitValueExec.put("on", "on");
        permitValueExec.put("off", "off");
        zPropertyExec.setPermitValue(permitValueExec);
        zPropertyExec.setPropertyOf("fs");
        zProperties.put("exec", zPropertyExec);

        Hashtable<Object, Object> permitValueSetuid = new Hashtable<Object, Object>();
        zProperties zPropertySetuid = new zProperties();
        permitValueSetuid.clear();
        zPropertySetuid.setNameProperty("setuid");
        zPropertySetuid.setLabelProperty("Setuid");
        zPropertySetuid.setType("nofreeentry");
        zPropertySetuid.setValue("on");
        permitValueSetuid.put("on", "on");
        permitValueSetuid.put("off", "off");
        zPropertySetuid.setPermitValue(permitValueSetuid);
        zPropertySetuid.setPropertyOf("fs");
        zProperties.put("setuid", zPropertySetuid);

        // zoned follows the usual on/off pattern with default "off".
        Hashtable<Object, Object> permitValueZoned = new Hashtable<Object, Object>();
        zProperties zPropertyZoned = new zProperties();
        permitValueZoned.clear();
        zPropertyZoned.setNameProperty("zoned");
        zPropertyZoned.setLabelProperty("Zoned");
        zPropertyZoned.setType("nofreeentry");
        zPropertyZoned.setValue("off");
        permitValueZoned.put("off", "off");
        permitValueZoned.put("on", "on");
        zPropertyZoned.setPermitValue(permitValueZoned);
        zPropertyZoned.setPropertyOf("fs");
        zProperties.put("zoned", zPropertyZoned);

        Hashtable<Object, Object> permitValueSnapdir = new Hashtable<Object, Object>();
        zProperties zPropertySnapdir = new zProperties();
        permitValueSnapdir.clear();
        zPropertySnapdir.setNameProperty("snapdir");
        zPropertySnapdir.setLabelProperty("Snapdir");
        zPropertySnapdir.setType("nofreeentry");
        zPropertySnapdir.setValue("visible");
        permitValueSnapdir.put("visible", "visible");
        permitValueSnapdir.put("hidden", "hidden");
        zPropertySnapdir.setPermitValue(permitValueSnapdir);
        zPropertySnapdir.setPropertyOf("fs");
        zProperties.put("snapdir", zPropertySnapdir);

        // aclinherit has the longest-but-one choice list, five entries, tied with normalization.
        Hashtable<Object, Object> permitValueAclinherit = new Hashtable<Object, Object>();
        zProperties zPropertyAclinherit = new zProperties();
        permitValueAclinherit.clear();
        zPropertyAclinherit.setNameProperty("aclinherit");
        zPropertyAclinherit.setLabelProperty("Aclinherit");
        zPropertyAclinherit.setType("nofreeentry");
        // Default "restricted" is the first key put below.
        zPropertyAclinherit.setValue("restricted");
        permitValueAclinherit.put("restricted", "restricted");
        permitValueAclinherit.put("discard", "discard");
        permitValueAclinherit.put("noallow", "noallow");
        permitValueAclinherit.put("passthrough", "passthrough");
        // The hyphen is part of the key, so "passthrough-x" and "passthrough" are distinct
        // choices.
        permitValueAclinherit.put("passthrough-x", "passthrough-x");
        zPropertyAclinherit.setPermitValue(permitValueAclinherit);
        zPropertyAclinherit.setPropertyOf("fs");
        zProperties.put("aclinherit", zPropertyAclinherit);

        Hashtable<Object, Object> permitValueCanmount = new Hashtable<Object, Object>();
        zProperties zPropertyCanmount = new zProperties();
        permitValueCanmount.clear();
        zPropertyCanmount.setNameProperty("canmount");
        zPropertyCanmount.setLabelProperty("Can Mount");
        zPropertyCanmount.setType("nofreeentry");
        zPropertyCanmount.setValue("on");
        permitValueCanmount.put("on", "on");
        permitValueCanmount.put("off", "off");
        zPropertyCanmount.setPermitValue(permitValueCanmount);
        zPropertyCanmount.setPropertyOf("fs");
        zProperties.put("canmount", zPropertyCanmount);

        Hashtable<Object, Object> permitValueXattr = new Hashtable<Object, Object>();
        zProperties zPropertyXattr = new zProperties();
        permitValueXattr.clear();
        zPropertyXattr.setNameProperty("xattr");
        zPropertyXattr.setLabelProperty("Xattr");
        zPropertyXattr.setType("nofreeentry");
        zPropertyXattr.setValue("on");
        permitValueXattr.put("on", "on");
        permitValueXattr.put("off", "off");
        zPropertyXattr.setPermitValue(permitValueXattr);
        zPropertyXattr.setPropertyOf("fs");
        zProperties.put("xattr", zPropertyXattr);

        Hashtable<Object, Object> permitValueUtf8only = new Hashtable<Object, Object>();
        zProperties zPropertyUtf8only = new zProperties();
        permitValueUtf8only.clear();
        zPropertyUtf8only.setNameProperty("utf8only");
        zPropertyUtf8only.setLabelProperty("Utf8only");
        zPropertyUtf8only.setType("nofreeentry");
        zPropertyUtf8only.setValue("off");
        permitValueUtf8only.put("off", "off");
        permitValueUtf8only.put("on", "on");
        zPropertyUtf8only.setPermitValue(permitValueUtf8only);
        zPropertyUtf8only.setPropertyOf("fs");
        zProperties.put("utf8only", zPropertyUtf8only);

        // Hashtable compares String keys with equals, so lookups are case-sensitive: "formC" is a
        // permitted key but "formc" is not.
        Hashtable<Object, Object> permitValueNormalization = new Hashtable<Object, Object>();
        zProperties zPropertyNormalization = new zProperties();
        permitValueNormalization.clear();
        zPropertyNormalization.setNameProperty("normalization");
        zPropertyNormalization.setLabelProperty("Normalization");
        zPropertyNormalization.setType("nofreeentry");
        // Default "none" is one of the five keys put below.
        zPropertyNormalization.setValue("none");
        permitValueNormalization.put("none", "none");
        permitValueNormalization.put("formC", "formC");
        permitValueNormalization.put("formD", "formD");
        permitValueNormalization.put("formKC", "formKC");
        permitValueNormalization.put("formKD", "formKD");
        zPropertyNormalization.setPermitValue(permitValueNormalization);
        zPropertyNormalization.setPropertyOf("fs");
        zProperties.put("normalization", zPropertyNormalization);

        // The map key and the name are "casesensitivity", which differs from the local variable
        // names used in this block.
        Hashtable<Object, Object> permitValueCasesensitive = new Hashtable<Object, Object>();
        zProperties zPropertyCasesensitive = new zProperties();
        permitValueCasesensitive.clear();
        zPropertyCasesensitive.setNameProperty("casesensitivity");
        zPropertyCasesensitive.setLabelProperty("Case Sensitivity");
        zPropertyCasesensitive.setType("nofreeentry");
        // Default "sensitive"; the other choices are "insensitive" and "mixed".
        zPropertyCasesensitive.setValue("sensitive");
        permitValueCasesensitive.put("sensitive", "sensitive");
        permitValueCasesensitive.put("insensitive", "insensitive");
        permitValueCasesensitive.put("mixed", "mixed");
        zPropertyCasesensitive.setPermitValue(permitValueCasesensitive);
        zPropertyCasesensitive.setPropertyOf("fs");
        zProperties.put("casesensitivity", zPropertyCasesensitive);

        Hashtable<Object, Object> permitValueVscan = new Hashtable<Object, Object>();
        zProperties zPropertyVscan = new zProperties();
        permitValueVscan.clear();
        zPropertyVscan.setNameProperty("vscan");
        zPropertyVscan.setLabelProperty("Vscan");
        zPropertyVscan.setType("nofreeentry");
        zPropertyVscan.setValue("off");
        permitValueVscan.put("off", "off");
        permitValueVscan.put("on", "on");
        zPropertyVscan.setPermitValue(permitValueVscan);
        zPropertyVscan.setPropertyOf("fs");
        zProperties.put("vscan", zPropertyVscan);

        Hashtable<Object, Object> permitValueNbmand = new Hashtable<Object, Object>();
        zProperties zPropertyNbmand = new zProperties();
        permitValueNbmand.clear();
        zPropertyNbmand.setNameProperty("nbmand");
        // Label text is free-form display text and can be longer than the property name; only the
        // name and the table key need to match.
        zPropertyNbmand.setLabelProperty("Non Blocking mandatory locks");
        zPropertyNbmand.setType("nofreeentry");
        zPropertyNbmand.setValue("off");
        permitValueNbmand.put("off", "off");
        permitValueNbmand.put("on", "on");
        zPropertyNbmand.setPermitValue(permitValueNbmand);
        zPropertyNbmand.setPropertyOf("fs");
        zProperties.put("nbmand", zPropertyNbmand);

        Hashtable<Object, Object> permitValueSharesmb = new Hashtable<Object, Object>();
        zProperties zPropertySharesmb = new zProperties();
        permitValueSharesmb.clear();
        zPropertySharesmb.setNameProperty("sharesmb");
        zPropertySharesmb.setLabelProperty("Share SMB");
        zPropertySharesmb.setType("nofreeentry");
        zPropertySharesmb.setValue("off");
        permitValueSharesmb.put("off", "off");
        permitValueSharesmb.put("on", "on");
        zPropertySharesmb.setPermitValue(permitValueSharesmb);
        zPropertySharesmb.setPropertyOf("fs");
        zProperties.put("sharesmb", zPropertySharesmb);

        // origin and clone close the table as read-only "volandfs" descriptors with null permit
        // maps.
        Hashtable<Object, Object> permitValueOrigin = new Hashtable<Object, Object>();
        zProperties zPropertyOrigin = new zProperties();
        permitValueOrigin.clear();
        zPropertyOrigin.setNameProperty("origin");
        // The label differs from the name; code that displays descriptors would use the label,
        // while lookups use the key "origin".
        zPropertyOrigin.setLabelProperty("Clone Origin");
        zPropertyOrigin.setType("noupdateable");
        zPropertyOrigin.setValue("");
        zPropertyOrigin.setPermitValue(null);
        zPropertyOrigin.setPropertyOf("volandfs");
        zProperties.put("origin", zPropertyOrigin);

        Hashtable<Object, Object> permitValueClone = new Hashtable<Object, Object>();
        zProperties zPropertyClone = new zProperties();
        permitValueClone.clear();
        zPropertyClone.setNameProperty("clone");
        zPropertyClone.setLabelProperty("Clone");
        zPropertyClone.setType("noupdateable");
        zPropertyClone.setValue("");
        zPropertyClone.setPermitValue(null);
        zPropertyClone.setPropertyOf("volandfs");
        // Last insertion; after this put the table holds 39 entries, one per distinct name.
        zProperties.put("clone", zPropertyClone);
    }
}

/*
 * Builds a fixed set of 28 descriptors for a storage pool's properties and keeps them in a public
 * table keyed by property name. The package-private constructor creates each zProperties object
 * and sets its name, label, type string and empty value, with no permitted-value table. It then
 * stores the object under a key equal to that name. Every entry uses the type "noupdateable", so
 * unlike the iSCSI set in this package, none is given a list of allowed choices. Code in the
 * package fills in and reads the values afterwards through the field.
 */
package gZFS;

import java.util.Hashtable;

public class zpool {
	
	/**
	 * Holds one entry per key. Hashtable.put replaces an existing entry when a key repeats, so a
	 * duplicated key below would silently drop the earlier descriptor and leave fewer than 28. put
	 * also throws NullPointerException for a null key or value, so each descriptor must exist
	 * before it is stored. Hashtable methods are synchronized, but the descriptor objects inside
	 * are shared and mutable.
	 */
	public Hashtable<String,zProperties > zProperties =new Hashtable<String,zProperties>();


	/**
	 * Each instance gets its own fresh descriptor objects, so values set in one pool's table never
	 * appear in another's. The blocks below differ only in their name, label and key strings. A
	 * new property is added by copying one block and keeping its key equal to the name it sets.
	 */
	zpool(){

		/* Property Name Pool  */
		Hashtable<Object,Object>    permitValueNamePool = new Hashtable<Object,Object>();
		permitValueNamePool.clear();
		
		zProperties zPropertyNamePool = new zProperties();
		// The key "name" is also the first key in the iSCSI and raid sets in this package, so a
		// lookup of "name" works on all three tables.
		zPropertyNamePool.setNameProperty ("name");
		zPropertyNamePool.setLabelProperty ("Pool Name");
		zPropertyNamePool.setType("noupdateable");
		zPropertyNamePool.setValue("");
		zPropertyNamePool.setPermitValue(null);
		zProperties.put ("name", zPropertyNamePool);
		
		/* Property Capacity  */
		Hashtable<Object,Object>    permitValueCapacity = new Hashtable<Object,Object>();
		permitValueCapacity.clear();
		
		zProperties zPropertyCapacity = new zProperties();
		zPropertyCapacity.setNameProperty ("capacity");
		zPropertyCapacity.setLabelProperty ("Capacity");
		zPropertyCapacity.setType("noupdateable");
		// Every value in this constructor is set to the empty string, never to null; real data has
		// to overwrite it later.
		zPropertyCapacity.setValue("");
		zPropertyCapacity.setPermitValue(null);
		zProperties.put ("capacity", zPropertyCapacity);
		
		
		/* Property Altroot   */
		Hashtable<Object,Object>    permitValueAltroot = new Hashtable<Object,Object>();
		permitValueAltroot.clear();
		
		zProperties zPropertyAltroot = new zProperties();
		zPropertyAltroot .setNameProperty ("altroot");
		zPropertyAltroot .setLabelProperty ("Altroot");
		zPropertyAltroot .setType("noupdateable");
		zPropertyAltroot .setValue("");
		zPropertyAltroot .setPermitValue(null);
		zProperties.put ("altroot", zPropertyAltroot );
		
		/* Property health   */
		Hashtable<Object,Object>    permitValueHealth = new Hashtable<Object,Object>();
		permitValueHealth.clear();
		
		zProperties zPropertyHealth = new zProperties();
		zPropertyHealth.setNameProperty ("health");
		// Labels are display text only and are never used as keys, so rewording one such as
		// "Health of Pool" does not change how the entry is found.
		zPropertyHealth.setLabelProperty ("Health of Pool");
		zPropertyHealth.setType("noupdateable");
		zPropertyHealth.setValue("");
		zPropertyHealth.setPermitValue(null);
		zProperties.put ("health", zPropertyHealth);
		
		/* Property guid   */
		Hashtable<Object,Object>    permitValueGuid = new Hashtable<Object,Object>();
		permitValueGuid.clear();
		
		zProperties zPropertyGuid = new zProperties();
		zPropertyGuid.setNameProperty ("guid");
		zPropertyGuid.setLabelProperty ("Guid");
		zPropertyGuid.setType("noupdateable");
		zPropertyGuid.setValue("");
		zPropertyGuid.setPermitValue(null);
		zProperties.put ("guid", zPropertyGuid);

		/* Property version   */
		Hashtable<Object,Object>    permitValueVersion = new Hashtable<Object,Object>();
		permitValueVersion.clear();
		
		zProperties zPropertyVersion = new zProperties();
		zPropertyVersion.setNameProperty ("version");
		zPropertyVersion.setLabelProperty ("Version");
		zPropertyVersion.setType("noupdateable");
		zPropertyVersion.setValue("");
		zPropertyVersion.setPermitValue(null);
		zProperties.put ("version", zPropertyVersion);
		
		
		/* Property bootfs   */
		Hashtable<Object,Object>    permitValueBootfs = new Hashtable<Object,Object>();
		permitValueBootfs.clear();
		
		zProperties zPropertyBootfs = new zProperties();
		zPropertyBootfs.setNameProperty ("bootfs");
		zPropertyBootfs.setLabelProperty ("Bootfs");
		zPropertyBootfs.setType("noupdateable");
		zPropertyBootfs.setValue("");
		zPropertyBootfs.setPermitValue(null);
		zProperties.put ("bootfs", zPropertyBootfs);

		
		
		/* Property delegation   */
		Hashtable<Object,Object>    permitValueDelegation = new Hashtable<Object,Object>();
		permitValueDelegation.clear();
		
		zProperties zPropertyDelegation = new zProperties();
		zPropertyDelegation.setNameProperty ("delegation");
		zPropertyDelegation.setLabelProperty ("Delegation");
		zPropertyDelegation.setType("noupdateable");
		zPropertyDelegation.setValue("");
		zPropertyDelegation.setPermitValue(null);
		zProperties.put ("delegation", zPropertyDelegation);

		/* Property autoreplace   */
		Hashtable<Object,Object>    permitValueAutoreplace = new Hashtable<Object,Object>();
		permitValueAutoreplace.clear();
		
		zProperties zPropertyAutoreplace = new zProperties();
		zPropertyAutoreplace.setNameProperty ("autoreplace");
		zPropertyAutoreplace.setLabelProperty ("Auto replace");
		zPropertyAutoreplace.setType("noupdateable");
		zPropertyAutoreplace.setValue("");
		zPropertyAutoreplace.setPermitValue(null);
		zProperties.put ("autoreplace", zPropertyAutoreplace);
		
		
		/* Property cachefile   */
		Hashtable<Object,Object>    permitValueCachefile = new Hashtable<Object,Object>();
		permitValueCachefile.clear();
		
		zProperties zPropertyCachefile = new zProperties();
		zPropertyCachefile.setNameProperty ("cachefile");
		zPropertyCachefile.setLabelProperty ("Cachefile");
		zPropertyCachefile.setType("noupdateable");
		zPropertyCachefile.setValue("");
		zPropertyCachefile.setPermitValue(null);
		zProperties.put ("cachefile", zPropertyCachefile);

		/* Property failmode   */
		Hashtable<Object,Object>    permitValueFailmode = new Hashtable<Object,Object>();
		permitValueFailmode.clear();
		
		zProperties zPropertyFailmode = new zProperties();
		zPropertyFailmode.setNameProperty ("failmode");
		zPropertyFailmode.setLabelProperty ("Failmode");
		zPropertyFailmode.setType("noupdateable");
		zPropertyFailmode.setValue("");
		zPropertyFailmode.setPermitValue(null);
		zProperties.put ("failmode", zPropertyFailmode);
		
		
		/* Property listsnapshots   */
		Hashtable<Object,Object>    permitValuelistsnapshots = new Hashtable<Object,Object>();
		permitValuelistsnapshots.clear();
		
		zProperties zPropertylistsnapshots = new zProperties();
		zPropertylistsnapshots.setNameProperty ("listsnapshots");
		zPropertylistsnapshots.setLabelProperty ("List snapshots");
		zPropertylistsnapshots.setType("noupdateable");
		zPropertylistsnapshots.setValue("");
		zPropertylistsnapshots.setPermitValue(null);
		zProperties.put ("listsnapshots", zPropertylistsnapshots);		
		

		
		
		/* Property autoexpand   */
		Hashtable<Object,Object>    permitValueAutoexpand = new Hashtable<Object,Object>();
		permitValueAutoexpand.clear();
		
		zProperties zPropertyAutoexpand = new zProperties();
		zPropertyAutoexpand.setNameProperty ("autoexpand");
		zPropertyAutoexpand.setLabelProperty ("Auto expand");
		zPropertyAutoexpand.setType("noupdateable");
		zPropertyAutoexpand.setValue("");
		zPropertyAutoexpand.setPermitValue(null);
		zProperties.put ("autoexpand", zPropertyAutoexpand);
		
		
		/* Property dedupditto   */
		Hashtable<Object,Object>    permitValueDedupditto = new Hashtable<Object,Object>();
		permitValueDedupditto.clear();
		
		zProperties zPropertyDedupditto = new zProperties();
		zPropertyDedupditto.setNameProperty ("dedupditto");
		zPropertyDedupditto.setLabelProperty ("Dedupditto");
		zPropertyDedupditto.setType("noupdateable");
		zPropertyDedupditto.setValue("");
		zPropertyDedupditto.setPermitValue(null);
		zProperties.put ("dedupditto", zPropertyDedupditto);
		
		
		/* Property dedupratio   */
		Hashtable<Object,Object>    permitValueDedupratio = new Hashtable<Object,Object>();
		permitValueDedupratio.clear();
		
		zProperties zPropertyDedupratio = new zProperties();
		zPropertyDedupratio.setNameProperty ("dedupratio");
		zPropertyDedupratio.setLabelProperty ("Deduplication Ratio");
		zPropertyDedupratio.setType("noupdateable");
		zPropertyDedupratio.setValue("");
		zPropertyDedupratio.setPermitValue(null);
		zProperties.put ("dedupratio", zPropertyDedupratio);
		
		/* Property free   */
		Hashtable<Object,Object>    permitValueFree = new Hashtable<Object,Object>();
		permitValueFree.clear();
		
		zProperties zPropertyFree = new zProperties();
		// Size-like entries such as free, allocated and capacity start as the string "" like every
		// other entry. Nothing here gives them a numeric form, so any arithmetic on them has to
		// parse the stored value.
		zPropertyFree.setNameProperty ("free");
		zPropertyFree.setLabelProperty ("Free");
		zPropertyFree.setType("noupdateable");
		zPropertyFree.setValue("");
		zPropertyFree.setPermitValue(null);
		zProperties.put ("free", zPropertyFree);
		
		
		/* Property allocated   */
		Hashtable<Object,Object>    permitValueAllocated = new Hashtable<Object,Object>();
		permitValueAllocated.clear();
		
		zProperties zPropertyAllocated = new zProperties();
		zPropertyAllocated.setNameProperty ("allocated");
		zPropertyAllocated.setLabelProperty ("Allocated");
		zPropertyAllocated.setType("noupdateable");
		zPropertyAllocated.setValue("");
		zPropertyAllocated.setPermitValue(null);
		zProperties.put ("allocated", zPropertyAllocated);


		/* Property readonly   */
		Hashtable<Object,Object>    permitValueReadonly = new Hashtable<Object,Object>();
		permitValueReadonly.clear();
		
		zProperties zPropertyReadonly = new zProperties();
		zPropertyReadonly.setNameProperty ("readonly");
		zPropertyReadonly.setLabelProperty ("Readonly");
		zPropertyReadonly.setType("noupdateable");
		zPropertyReadonly.setValue("");
		zPropertyReadonly.setPermitValue(null);
		zProperties.put ("readonly", zPropertyReadonly);
		
		/* Property ashift   */
		Hashtable<Object,Object>    permitValueAshift = new Hashtable<Object,Object>();
		permitValueAshift.clear();
		
		zProperties zPropertyAshift = new zProperties();
		zPropertyAshift.setNameProperty ("ashift");
		zPropertyAshift.setLabelProperty ("Ashift");
		zPropertyAshift.setType("noupdateable");
		zPropertyAshift.setValue("");
		zPropertyAshift.setPermitValue(null);
		zProperties.put ("ashift", zPropertyAshift);


		/* Property comment   */
		Hashtable<Object,Object>    permitValueComment = new Hashtable<Object,Object>();
		permitValueComment.clear();
		
		zProperties zPropertyComment = new zProperties();
		zPropertyComment.setNameProperty ("comment");
		zPropertyComment.setLabelProperty ("Comment");
		zPropertyComment.setType("noupdateable");
		zPropertyComment.setValue("");
		zPropertyComment.setPermitValue(null);
		zProperties.put ("comment", zPropertyComment);
		
		
		
		
		
		/* Property Expandsize   */
		Hashtable<Object,Object>    permitValueExpandsize = new Hashtable<Object,Object>();
		permitValueExpandsize.clear();
		
		zProperties zPropertyExpandsize = new zProperties();
		zPropertyExpandsize.setNameProperty ("expandsize");
		zPropertyExpandsize.setLabelProperty ("Expandsize");
		zPropertyExpandsize.setType("noupdateable");
		zPropertyExpandsize.setValue("");
		zPropertyExpandsize.setPermitValue(null);
		zProperties.put ("expandsize", zPropertyExpandsize);
		
		
		/* Property freeing   */
		Hashtable<Object,Object>    permitValueFreeing = new Hashtable<Object,Object>();
		permitValueFreeing.clear();
		
		zProperties zPropertyFreeing = new zProperties();
		zPropertyFreeing.setNameProperty ("freeing");
		zPropertyFreeing.setLabelProperty ("Freeing");
		zPropertyFreeing.setType("noupdateable");
		zPropertyFreeing.setValue("");
		zPropertyFreeing.setPermitValue(null);
		zProperties.put ("freeing", zPropertyFreeing);
		
		
		
		/* Property featureAsyncDestroy   */
		Hashtable<Object,Object>    permitValuefeatureAsyncDestroy = new Hashtable<Object,Object>();
		permitValuefeatureAsyncDestroy.clear();
		
		zProperties zPropertyfeatureAsyncDestroy = new zProperties();
		// The key keeps the '@' form "feature@async_destroy" exactly; lookups must use that
		// string, not the label "Feature async Destroy". The next two feature entries follow the
		// same pattern.
		zPropertyfeatureAsyncDestroy.setNameProperty ("feature@async_destroy");
		zPropertyfeatureAsyncDestroy.setLabelProperty ("Feature async Destroy");
		zPropertyfeatureAsyncDestroy.setType("noupdateable");
		zPropertyfeatureAsyncDestroy.setValue("");
		zPropertyfeatureAsyncDestroy.setPermitValue(null);
		zProperties.put ("feature@async_destroy", zPropertyfeatureAsyncDestroy);



		/* Property feature EmptyBpobj   */
		Hashtable<Object,Object>    permitValuefeatureEmptyBpobj = new Hashtable<Object,Object>();
		permitValuefeatureEmptyBpobj.clear();
		
		zProperties zPropertyfeatureEmptyBpobj = new zProperties();
		zPropertyfeatureEmptyBpobj.setNameProperty ("feature@empty_bpobj");
		zPropertyfeatureEmptyBpobj.setLabelProperty ("Feature Empty Bpobj");
		zPropertyfeatureEmptyBpobj.setType("noupdateable");
		zPropertyfeatureEmptyBpobj.setValue("");
		zPropertyfeatureEmptyBpobj.setPermitValue(null);
		zProperties.put ("feature@empty_bpobj", zPropertyfeatureEmptyBpobj);
		
		
		/* Property feature Feature Lz4 Compression   */
		Hashtable<Object,Object>    permitValuefeatureLz4Compress = new Hashtable<Object,Object>();
		permitValuefeatureLz4Compress.clear();
		
		zProperties zPropertyfeatureLz4Compress = new zProperties();
		zPropertyfeatureLz4Compress.setNameProperty ("feature@lz4_compress");
		zPropertyfeatureLz4Compress.setLabelProperty ("Feature Lz4 Compression");
		zPropertyfeatureLz4Compress.setType("noupdateable");
		zPropertyfeatureLz4Compress.setValue("");
		zPropertyfeatureLz4Compress.setPermitValue(null);
		zProperties.put ("feature@lz4_compress", zPropertyfeatureLz4Compress);

		
		/* Property provisionspace   */
		Hashtable<Object,Object>    permitValueProvisionSpace = new Hashtable<Object,Object>();

		permitValueProvisionSpace.clear();
		
		zProperties zPropertyProvisionSpace = new zProperties();

		// The key "provisionspace" and its label "Provisionned Space" are independent strings;
		// only the key matters for lookups.
		zPropertyProvisionSpace.setNameProperty ("provisionspace");
		zPropertyProvisionSpace.setLabelProperty ("Provisionned Space");
		zPropertyProvisionSpace.setType("noupdateable");
		zPropertyProvisionSpace.setValue("");
		zPropertyProvisionSpace.setPermitValue(null);
		zProperties.put ("provisionspace", zPropertyProvisionSpace);
		
		
		/* Property realuseablespace   */
		Hashtable<Object,Object>    permitValueRealUseableSpace = new Hashtable<Object,Object>();

		permitValueRealUseableSpace .clear();
		
		zProperties zPropertyRealUseableSpace = new zProperties();

		zPropertyRealUseableSpace.setNameProperty ("realuseablespace");
		zPropertyRealUseableSpace.setLabelProperty ("Real Useable Space");
		zPropertyRealUseableSpace.setType("noupdateable");
		zPropertyRealUseableSpace.setValue("");
		zPropertyRealUseableSpace.setPermitValue(null);
		zProperties.put ("realuseablespace", zPropertyRealUseableSpace);
		
		
		/* Property scan   */
		Hashtable<Object,Object>    permitValueScan = new Hashtable<Object,Object>();

		permitValueScan .clear();
		
		zProperties zPropertyScan = new zProperties();

		// This is the last of the 28 entries. The constructor ends after this put, leaving every
		// descriptor in the table with an empty value.
		zPropertyScan.setNameProperty ("scan");
		zPropertyScan.setLabelProperty ("Scan");
		zPropertyScan.setType("noupdateable");
		zPropertyScan.setValue("");
		zPropertyScan.setPermitValue(null);
		zProperties.put ("scan", zPropertyScan);

		
		
		
	}
	
	
}

package gZFS;

import java.util.Hashtable;
import java.util.List;

/**
 * One entry of a property table (zpool, zvol, zdisk, zraid, zsnapshots, zreplicas, ziscsi, zserver):
 * its name, the label shown for it, its type (noupdateable, freeentry, nofreeentry,
 * multinoupdateable), its value, the values it permits, its values when several are chosen, and
 * what it is a property of (volume, fs, volandfs).
 */
public class zProperties {

	private String nameProperty = "";
	private String labelProperty = "";
	private String type = "";
	private String value = "";
	/**
	 * Maps each stored key to the label shown, and is null for free text. gui keeps value as a
	 * key, never as a label.
	 */
	private Hashtable<Object, Object> permitValue;
	/**
	 * The keys chosen in a multi-select list. Setting them leaves value unchanged.
	 */
	private List<Object> multivalues;
	private String propertyOf = "";

	public String getNameProperty() {
		return nameProperty;
	}

	public void setNameProperty(String nameProperty) {
		this.nameProperty = nameProperty;
	}

	public String getLabelProperty() {
		return labelProperty;
	}

	public void setLabelProperty(String labelProperty) {
		this.labelProperty = labelProperty;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Hashtable<Object, Object> getPermitValue() {
		return permitValue;
	}

	public void setPermitValue(Hashtable<Object, Object> permitValue) {
		this.permitValue = permitValue;
	}

	public List<Object> getMultivalues() {
		return multivalues;
	}

	public void setMultivalues(List<Object> multivalues) {
		this.multivalues = multivalues;
	}

	public String getPropertyOf() {
		return propertyOf;
	}

	public void setPropertyOf(String propertyOf) {
		this.propertyOf = propertyOf;
	}

}

/*
 * Holds four strings, key, label, value and extra; only key and value can be read back.
 */
package app.model;

public class LabeledValue {
	private String label;
	private String value;
	private String extra;
	private String key;
	
	public LabeledValue(String key, String label, String value, String extra) {
		this.label = label;
		this.value = value;
		this.extra = extra;
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}
	
	public String value() {
		return value;
	}
}

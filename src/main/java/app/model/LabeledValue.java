package app.model;

/**
 * Holds four strings set once in the constructor; no setters exist.
 */
public class LabeledValue {
	private String label;
	private String value;
	private String extra;
	private String key;
	
	public LabeledValue(String k, String l, String v, String e) {
		label = l;
		value = v;
		extra = e;
		key = k;
	}
	
	public String getKey() {
		return key;
	}
	
	public String value() {
		return value;
	}
}

/*
 * Holds a key, a text and an M0_2 value, set once by the constructor.
 */
package app.model;

import com.solretix.support.M0_2;

public class EntryData {
	private String key;
	private String text;
	private M0_2 details;
	
	public EntryData(String k, String t, M0_2 details) {
		key = k;
		this.text = t;
		this.details = details;
	}	

}

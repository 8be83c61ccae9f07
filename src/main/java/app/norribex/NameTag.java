/*
 * Pairs a name with a value. getNormalizedName lower-cases the name and needs it to be non-null.
 */
package app.norribex;

public class NameTag {
	public String name = null;
	public String value = null;
	
	public NameTag(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String getNormalizedName(){
		return name.toLowerCase();
	}
}

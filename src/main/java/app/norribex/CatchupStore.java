/*
 * Keeps one shared LiveData holding the current NameTag, created lazily by getInstance.
 * getCurrentName returns the tag's lower-cased name, or null while no value has been set.
 */
package app.norribex;

import androidx.lifecycle.MutableLiveData;

public class CatchupStore extends MutableLiveData<NameTag> {
	public static CatchupStore instance;
	
	public static String getCurrentName() {
		NameTag nameTag = getInstance().getValue();
		if(nameTag!=null)
			return nameTag.getNormalizedName();
		return null;
	}
	
	public static CatchupStore getInstance() {
		if (instance == null)
			instance = new CatchupStore();
		return instance;
	}
	
}

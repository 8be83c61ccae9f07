package app.epg2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.util3.StringUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Tags are kept as one comma-separated string so the list serializes as a single "tags" field.
 */
public class ChannelTags implements Serializable
{
	@SerializedName("tags")
	public String tags;
	
	/** Creates a tag holder with specified tags. */
	public ChannelTags(String tags)
	{
		this.tags = tags;
	}
	
	/** Creates an empty tag holder. */
	public ChannelTags()
	{
		this("");
	}
	
	/** Checks whether the given comma-separated tags occur in this tag list, ignoring case and spaces. */
	public boolean hasTags(String tagsToFind)
	{
		// Both sides are lowercased and stripped of spaces, so the match is a plain substring test
		// on the normalized text. Searching "news" also matches "sportnews".
		if(StringUtils.normalizeList(tags.toLowerCase(), ",").replace(" ", "").contains(StringUtils.normalizeList(tagsToFind.toLowerCase().replace(" ", ""), ",")))
		{
			return true;
		}
		
		return false;
	}
	
	/** Replaces channel's actual tag list with new one. */
	public void setTags(ArrayList<String> newTags)
	{
		// Stored lowercase and trimmed, so later lookups do not depend on the caller's casing.
		tags = StringUtils.join(",", newTags).toLowerCase().trim();
	}
	
	/** Replaces channel's actual tag list with new one. */
	public void setTags(String newTags)
	{
		tags = newTags.toLowerCase().trim();
	}
	
	/** Adds just a new tag to the channel's tag list. */
	public void addTag(String newTag)
	{
		// Null or empty tags are ignored; no duplicate check is made, so the same tag can be added
		// twice.
		if(TextUtils.isEmpty(newTag)){
			return;
		}
		
		newTag = newTag.toLowerCase();
		
		// With no tags yet, the new tag is stored alone, so the list never starts with a comma.
		if(TextUtils.isEmpty(tags))
		{
			tags = newTag;
		}
		else
		{
			tags = tags.concat(",").concat(newTag);
		}
	}
	
	/** Returns the tags as a lowercase list. */
	public ArrayList<String> getTags()
	{
		return StringUtils.split(tags.toLowerCase(), ",");
	}
}

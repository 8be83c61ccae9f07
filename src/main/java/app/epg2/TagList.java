/*
 * Lists StreamInfo entries and joins their stream ids into one comma-separated TextValue; for
 * example, ids 4 and 9 become "4,9".
 */
package app.epg2;

import java.util.ArrayList;
import java.util.List;

import app.channel.StreamInfo;

public class TagList  extends ArrayList<StreamInfo>
{
	public TagList()
	{
		super();
	}
	
	public TagList(List<StreamInfo> source)
	{
		super(source);
	}
	
	/** Joins the stream ids into a comma-separated value. */
	public TextValue toTags()
	{
		// An empty list yields a TextValue from the no-argument constructor instead of a built
		// string.
		if(size()>0){
			StringBuilder linkedStreams = new StringBuilder();
			for(StreamInfo linkedStream : this){
				if(linkedStreams.length()>0){linkedStreams.append(",");}
				linkedStreams.append(linkedStream.streamId);
			}
			
			return new TextValue(linkedStreams.toString());
		}
		
		return new TextValue();
	}
}

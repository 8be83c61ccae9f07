package app.epg2;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/** Server state of a remote file together with the time of the last local refresh. */
public class SyncInfo implements Serializable
{
	@SerializedName("server_lastmodifed")
	public long serverLastModified;
	@SerializedName("server_contentlength")
	public long serverContentLength;
	
	@SerializedName("client_lastrefresh")
	public long clientLastRefresh;
	
	/** Create new sync with local and server's values. */
	public SyncInfo(long serverLastModified, long serverContentLength, long clientLastRefresh)
	{
		this.serverLastModified = serverLastModified;
		this.serverContentLength = serverContentLength;
		this.clientLastRefresh = clientLastRefresh; 
	}
	
	/** Create new sync with default values. */
	public SyncInfo()
	{
		this(0, 0, 0);
	}
	
	/** Create new sync from existing. */
	public SyncInfo(SyncInfo sync)
	{
		this.serverLastModified = sync.serverLastModified;
		this.serverContentLength = sync.serverContentLength;		
		this.clientLastRefresh = sync.clientLastRefresh; 
	}
	
	/** Returns true if a known (positive) server value of this instance differs from the given one. */
	public boolean isDifferentFrom(SyncInfo sync)
	{
		// A zero or negative local value counts as unknown and never reports a change. For
		// example, a local 0 compared with a server 1500 gives false.
		if(sync.serverLastModified != serverLastModified && serverLastModified > 0)
		{
			return true;
		}
		
	    if(sync.serverContentLength != serverContentLength && serverContentLength > 0)
	    {
	    	return true;
	    }
	    
	    return false;
	}
	
	public void reset()
	{
		// All values return to zero, which isDifferentFrom treats as unknown.
		this.serverLastModified = 0;
		this.serverContentLength = 0;		
		this.clientLastRefresh = 0; 
	}
}

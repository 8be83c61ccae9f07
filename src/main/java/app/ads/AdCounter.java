package app.ads;

/*
 * Holds the time an ad was last served and the number of requests counted since then
 */

public class AdCounter {
	/**
	 * Wall-clock milliseconds of the last served ad; 0 means none served yet.
	 */
	public long timestamp;
	public int count;
	
	public AdCounter(long timestamp, int count) {
		this.timestamp = timestamp;
		this.count = count;
	}
	
	public void increment() {
		this.count++;
	}
	
	/**
	 * Starts a new window: the count restarts at zero from the given time.
	 */
	public void reset(long timestamp) {
		this.timestamp = timestamp;
		this.count = 0;
	}
	
	public int getCount() {
		return count;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
}

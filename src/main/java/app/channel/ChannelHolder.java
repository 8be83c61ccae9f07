/*
 * Pairs a label, null by default, with a stream whose id starts at zero.
 */
package app.channel;

public class ChannelHolder {
	public String label = null;
	public StreamInfo stream = new StreamInfo(0L);
}

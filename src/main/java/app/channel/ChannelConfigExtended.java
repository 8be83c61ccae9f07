/*
 * Adds a boxed sort index, starting at 0, to a channel configuration.
 */
package app.channel;

public class ChannelConfigExtended extends ChannelConfig {
    public Integer sortIndex = 0;
}

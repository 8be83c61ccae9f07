/*
 * Base for child items, holding a transient sync state that starts idle.
 */
package app.channel;

import app.settings.CheckStatus;

public class SyncItem {

    transient public CheckStatus syncState = CheckStatus.idle;
}

/*
 * Wraps a raw client to call the get-current-account RPC route on the client's API host and decode
 * the reply as a FullAccount. The request sends no argument. Route-level error responses surface
 * as a wrapped exception and are rethrown as DbxApiException.
 */
package api.model;

import com.dropbox.core.DbxApiException;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxWrappedException;

import api.serializer.VoidSerializer;

import api.client.DropboxRawClient;

public class UsersApi {
    public final DropboxRawClient client;

    public UsersApi(DropboxRawClient client) {
        this.client = client;
    }

    public FullAccount getCurrentAccount() throws DbxApiException, DbxException {
        try {
            DropboxRawClient dropboxRawClient = this.client;
            // A null argument is paired with the void serializer, and the error type also uses the
            // void serializer.
            return dropboxRawClient.rpcStyle(dropboxRawClient.getHost().getApi(), "2/users/get_current_account", null, false, VoidSerializer.instance(), FullAccount.FullAccountSerializer.INSTANCE, VoidSerializer.instance());
        } catch (DbxWrappedException e) {
            // The request id and user message are kept, and the raw error value is appended to the
            // message text.
            throw new DbxApiException(e.getRequestId(), e.getUserMessage(), "Unexpected error response for \"get_current_account\":" + e.getErrorValue());
        }
    }
}

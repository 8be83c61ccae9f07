package app.billing;

public final class BillingError {

    /**
     * Response code returned by the operation.
     */
    public final int responseCode;

    /**
     * Debug message associated with this response code. May be {@code null}.
     */
    public final String debugMessage;

    /**
     * Neither value is validated: any int code is kept, and debugMessage may be null.
     */
    public BillingError(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

}

/*
 * Account kinds, parsed from their exact constant names.
 */
package app.settings;

public enum AccountType {

    premium, freemium, check;

    public static AccountType fromName(String name) {
        try {
            return AccountType.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Unknown, null or differently cased names return null, not a default.
        return null;
    }

    public static AccountType[] allValues() {
        return new AccountType[]{premium, freemium, check};
    }
}

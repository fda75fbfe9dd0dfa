/*
 * Returns the name of the first account of one fixed type in the platform AccountManager, so
 * callers get a single name.
 */
package account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the signed-in account that the suite's sign-in app keeps in the AccountManager.
 */
public final class AccountHelper {

    public static final String ACCOUNT_TYPE = "ir.jaltetec.didgah";

    private AccountHelper() {
    }

    /** The name of the signed-in account, or null when there is none. */
    public static String getAccountName(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        // With several accounts of this type, the first in the returned array wins; an empty array
        // gives null.
        return accounts.length > 0 ? accounts[0].name : null;
    }
}

// Stands in for com.elbebex.auth's server side: the account this device's sign-in service is signed in
// with (registered by a test or the launcher), and the auth codes issued for it, which the app's backend
// exchanges for the account with getAccount.
package com.elbebex.auth.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WkServer {

    public static class Account {
        public final String openId;
        public final String nickname;
        public final String headImg;
        public final String gender;

        Account(String openId, String nickname, String headImg, String gender) {
            this.openId = openId;
            this.nickname = nickname;
            this.headImg = headImg;
            this.gender = gender;
        }
    }

    private static volatile Account sAccount;
    private static final Map<String, Account> sCodes = new ConcurrentHashMap<>();

    /** Signs the sign-in service in with this account; a null openId signs it out. */
    public static void registerAccount(String openId, String nickname, String headImg, String gender) {
        sAccount = openId == null ? null : new Account(openId, nickname, headImg, gender);
    }

    /** The auth code for the signed-in account (the same each time, so the backend finds the same user), or null when none is signed in. */
    public static String issueCode() {
        Account account = sAccount;
        if (account == null) {
            return null;
        }
        String code = UUID.nameUUIDFromBytes(account.openId.getBytes()).toString().replace("-", "");
        sCodes.put(code, account);
        return code;
    }

    /** The account an issued code stands for, or null. */
    public static Account getAccount(String code) {
        return sCodes.get(code);
    }
}

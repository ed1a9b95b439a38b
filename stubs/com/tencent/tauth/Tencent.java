// Stand-in for the QQ sign-in SDK: no QQ app or server here. login answers from the account in the
// system property "qq.account", the JSON that a QQ sign-in returns (openid, access_token, pay_token, pf, pfkey).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String ACCOUNT_PROPERTY = "qq.account";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject account;
        try {
            account = new JSONObject(System.getProperty(ACCOUNT_PROPERTY, ""));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, "no QQ account", ACCOUNT_PROPERTY + ": " + e.getMessage()));
            return -1;
        }
        listener.onComplete(account);
        return 0;
    }

    /**
     * Does nothing here, while the real QQ SDK's logout clears its stored session.
     */
    public void logout(Context context) {
    }
}

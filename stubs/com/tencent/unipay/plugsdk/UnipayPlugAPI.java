// Stand-in for the Midas (Unipay) payment plug-in: billing is not rebuilt here, so every purchase answers unpaid.
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.RemoteException;

public class UnipayPlugAPI {
    private IUnipayServiceCallBack mCallBack = null;
    private boolean mBound = false;

    public UnipayPlugAPI(Activity activity) {
    }

    public void setCallBack(IUnipayServiceCallBack callBack) {
        mCallBack = callBack;
    }

    public void bindUnipayService() {
        mBound = true;
    }

    public void unbindUnipayService() {
        mBound = false;
    }

    /**
     * Env, offer id and log switch are all ignored here, while Midas uses them to pick its
     * environment and offer.
     */
    public void setEnv(String env) {
    }

    public void setOfferId(String offerId) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void SaveGoods(String userId, String userKey, String sessionId, String sessionType, String zoneId,
                          String pf, String pfKey, String tokenUrl, byte[] resData, String billTitle)
            throws RemoteException {
        if (!mBound) {
            throw new RemoteException("Unipay service is not bound");
        }
        if (userId == null || userKey == null) {
            mCallBack.UnipayNeedLogin();
        } else {
            // Answers at once with result code -1 and shows no payment screen.
            mCallBack.UnipayCallBack(-1, 0, 0, 0, 0, "unpaid", null);
        }
    }
}

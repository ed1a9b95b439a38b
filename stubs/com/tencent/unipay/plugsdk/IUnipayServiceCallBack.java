// Stand-in for the Midas (Unipay) payment plug-in's service callback and its binder Stub.
package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.RemoteException;

public interface IUnipayServiceCallBack {
    void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
                        String resultMsg, String extraInfo) throws RemoteException;

    void UnipayNeedLogin() throws RemoteException;

    /**
     * It lacks the transaction dispatch of an AIDL-generated Stub.
     */
    abstract class Stub extends Binder implements IUnipayServiceCallBack {
    }
}

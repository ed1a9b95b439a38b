/*
 * Bridges Lua game scripts to the QQ login and Unipay payment SDKs through static state shared by
 * all calls. init stores the app credentials and the Lua callback handle, binds the payment
 * service, and creates the login and OpenAPI clients on the UI thread. A successful login fills
 * the openid, token and pf fields that getRequestParams and pay read later. getRequestParams must
 * run before pay, because it also stores the bill title and zone id that pay sends. Every outcome
 * reaches Lua as a comma-separated string delivered on the GL thread.
 */
package sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;

import com.brilelor.x6.ttdjh.midashi.R;
import com.qq.open.OpenApiV3;
import com.qq.open.OpensnsException;
import com.qq.open.SnsSigCheck;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MidashiSdk
{
    private static final String TAG = "MidashiSdk";
    private static final String SCOPE = "get_user_info";
    private static String sAppId = null;
    private static String sAppKey = null;
    private static int sLuaCallback = 0;
    private static Tencent mTencent = null;
    private static UnipayPlugAPI mUnipayAPI = null;
    private static OpenApiV3 mOpenApiV3 = null;
    private static String sUrl = null;

    private static String mOpenid = null;
    private static String mAccess_token = null;
    private static String mPay_token = null;
    private static String mPf = null;
    private static String mPfKey = null;

    private static String mBillTitle = null;
    private static String mZoneId = null;
    private static boolean sIsTest = false;

    public static void onStart(){
        mUnipayAPI.bindUnipayService();
    }
    public static void onDestroy() {
        mUnipayAPI.unbindUnipayService();
    }

    /**
     * Always returns 1. The payment API is ready on return, but the login and OpenAPI clients are
     * created later, in a task posted to the UI thread.
     */
    public static int init(final String appid, final String appkey,final String url,int callback, boolean isTest)
    {
        sAppId = appid;
        sAppKey = appkey;
        sUrl = url;
        sLuaCallback = callback;
        sIsTest = isTest;
        //初始化 mUnipayAPI的参数
        mUnipayAPI = new UnipayPlugAPI((Activity) Cocos2dxHelper.getContext());
        mUnipayAPI.setCallBack(unipayStubCallBack);
        //初始化支付service，该方法启动了支付的服务
        mUnipayAPI.bindUnipayService();

        ((Activity)Cocos2dxHelper.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent = Tencent.createInstance(sAppId, Cocos2dxHelper.getContext());
                mOpenApiV3 = new OpenApiV3(sAppId, sAppKey);
                mOpenApiV3.setServerName(url);

            }
        });
        return 1;
    }

    /**
     * The result arrives asynchronously through loginListener, which stores the session values and
     * notifies Lua.
     */
    public static void login()
    {

        ((Activity)Cocos2dxHelper.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.login((Activity)Cocos2dxHelper.getContext(), SCOPE, loginListener);
            }
        });

    }

    public static void logout()
    {
        ((Activity)Cocos2dxHelper.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.logout(Cocos2dxHelper.getContext());
                // Lua is told of success right after the logout call. The stored openid and tokens
                // keep their old values.
                callLua("logout_success");
            }
        });

    }
    /**
     * Sends the bill title and zone id saved by the most recent getRequestParams call, together
     * with the session values from the last successful login.
     */
    public static void pay(int server, final String serverUrl)
    {
        // The test environment is switched on only when init received isTest; otherwise the API
        // keeps its default environment.
        if( sIsTest ) {
            mUnipayAPI.setEnv("test");
        }
        mUnipayAPI.setOfferId(sAppId);			//appid
        mUnipayAPI.setLogEnable(true);			//logcat

        ((Activity)Cocos2dxHelper.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bundled image is re-encoded as lossless PNG bytes and passed as the goods
                // image data.
                Bitmap bmp = BitmapFactory.decodeResource(Cocos2dxHelper.getContext().getResources(), R.drawable.sample_yuanbao); // 默认图片
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] appResData = baos.toByteArray();
                try {
                    // A failure to reach the payment service is only printed. The final payment
                    // outcome reaches Lua through unipayStubCallBack.
                    mUnipayAPI.SaveGoods(mOpenid, mPay_token , "openid", "kp_actoken", mZoneId, mPf, mPfKey, serverUrl, appResData , mBillTitle);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Signs params with makeSig for a GET to the fixed API path, using the app key plus a trailing
     * ampersand as the secret. If signing fails, it returns the literal no_sign instead of
     * throwing.
     */
    private static String getSign(HashMap<String, String> params) {
        String sign = "";

        //follow  tencent's
        String appSecret = sAppKey + "&";
        String apiName = "/mpay/buy_goods_m";

        try {
            sign = SnsSigCheck.makeSig("get",apiName,params,appSecret);
        } catch (OpensnsException e) {
            System.out.printf("Request Failed. code:%d, msg:%s\n", e.getErrorCode(), e.getMessage());
            e.printStackTrace();
            sign = "no_sign";
        }
        return sign;
    }

    /**
     * Builds the parameter map for the buy request from the logged-in session and returns only its
     * signature, not the map itself. It also records zone_id and bill_title for the following pay
     * call.
     */
    public static String getRequestParams(
            int goodsId,int priceLv, int num,
            String zone_id, String bill_title,
            String sn, String ts
    ) {
        mBillTitle = bill_title;
        mZoneId = zone_id;
        HashMap<String, String> tempRequestParamMap = new HashMap<String, String>();
        tempRequestParamMap.put("openid",mOpenid);
        tempRequestParamMap.put("openkey",mAccess_token);
        tempRequestParamMap.put("pay_token",mPay_token);
        tempRequestParamMap.put("pf",mPf);
        tempRequestParamMap.put("pfkey",mPfKey);
        tempRequestParamMap.put("ts",ts);
        // payitem has the form id*price*count, with priceLv scaled by ten. For example, goodsId 3,
        // priceLv 6 and num 2 give 3*60*2.
        tempRequestParamMap.put("payitem",""+goodsId+"*"+(priceLv*10)+"*"+num);
        // The bill title appears on both sides of the asterisk.
        tempRequestParamMap.put("goodsmeta",bill_title+"*"+bill_title);
        tempRequestParamMap.put("goodsurl","http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        tempRequestParamMap.put("zoneid",zone_id);
        // The caller's sn is carried as app_metadata.
        tempRequestParamMap.put("app_metadata",sn);

        tempRequestParamMap.put("appmode","1");
        tempRequestParamMap.put("format","json");
        tempRequestParamMap.put("appid",sAppId);
        return getSign(tempRequestParamMap);
    }

    /**
     * Lua must be entered on the GL thread, while callers run on the UI thread or inside
     * payment-service callbacks, so the call is posted there.
     */
    private static void callLua(final String retStr)
    {
        Log.d(TAG, retStr);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sLuaCallback, retStr);
            }
        });
    }


    // QQ 登录结果回调
    private static IUiListener loginListener = new IUiListener() {
        // Any exception raised while logging or reporting the error is discarded.
        @Override
        public void onError(UiError error) {
            try {
                Log.e(TAG, error.errorDetail);
                callLua("login_error," + error.errorDetail);
            }
            catch (Exception e) {
            }
        }

        @Override
        public void onComplete(Object response) {
            // All five fields are read before any is stored. A missing field throws JSONException
            // first, so a partial response leaves the previous session intact and Lua gets
            // login_error.
            JSONObject json = (JSONObject)response;
            try {
                String openid = json.getString("openid");
                String access_token = json.getString("access_token");
                String pay_token = json.getString("pay_token");
                String pf = json.getString("pf");
                String pfKey = json.getString("pfkey");


                mOpenid = openid;
                mAccess_token = access_token;
                mPay_token = pay_token;
                mPf = pf;
                mPfKey = pfKey;

                // Lua receives login_success followed by the five values, comma-separated, in this
                // order.
                callLua("login_success,"+openid + "," +access_token + "," +pay_token+","+pf+","+pfKey);

            } catch (JSONException e) {
                e.printStackTrace();
                callLua("login_error," + e.getMessage());
            }
        }

        @Override
        public void onCancel() {
            callLua("login_cancel");
        }
    };

    /**
     * This binder stub's methods are invoked by the payment service, not by this class.
     */
    private static IUnipayServiceCallBack.Stub unipayStubCallBack =new IUnipayServiceCallBack.Stub(){
        /**
         * 接受支付幕后回调
         * */
        @Override
        public void UnipayCallBack(int resultCode, int payChannel,
                                   int payState, int providerState, int saveNum, String resultMsg,
                                   String extraInfo) throws RemoteException {
            Log.i("UnipayPlugAPI","UnipayCallBack \n\n"+
                    "resultCode = "		+resultCode		+"\n"+
                    "payChannel = "		+payChannel		+"\n"+
                    "payState = "		+payState		+"\n"+
                    "providerState = "	+providerState
            );
            // Only resultCode reaches Lua, as pay followed by the code; the other values are
            // logged or dropped.
            callLua("pay,"+ resultCode);
        }

        @Override
        public void UnipayNeedLogin() throws RemoteException {
            Log.i("UnipayPlugAPI","UnipayNeedLogin");
            // Lua is asked to log in again; the stored session values are not cleared here.
            callLua("pay_needlogin");
        }
    };
}

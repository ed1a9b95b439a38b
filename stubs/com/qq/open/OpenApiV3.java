// Replacement for the Tencent OpenAPI v3 Java SDK's client: it keeps the app id, app key and server name.
package com.qq.open;

public class OpenApiV3 {
    private final String mAppId;
    private final String mAppKey;
    private String mServerName = null;

    public OpenApiV3(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }
}

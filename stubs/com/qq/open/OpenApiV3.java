// Replacement for the Tencent OpenAPI v3 Java SDK's client: nothing here sends its requests, so it keeps nothing.
package com.qq.open;

public class OpenApiV3 {
    public OpenApiV3(String appId, String appKey) {
    }

    /**
     * The server name is dropped, while the SDK client sends its requests to the server named.
     */
    public void setServerName(String serverName) {
    }
}

// Replacement for the Tencent OpenAPI v3 Java SDK's exception.
package com.qq.open;

public class OpensnsException extends Exception {
    private final int mErrorCode;

    public OpensnsException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}

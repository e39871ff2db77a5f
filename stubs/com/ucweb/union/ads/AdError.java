/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

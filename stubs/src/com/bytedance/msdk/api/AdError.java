package com.bytedance.msdk.api;

// Stand-in for GroMore's AdError: the code and message of a failed load or show.
public class AdError {
    public int code, thirdSdkErrorCode;
    public String message, thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = thirdSdkErrorCode = code;
        this.message = thirdSdkErrorMessage = message;
    }
}

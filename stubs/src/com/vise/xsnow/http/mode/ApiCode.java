package com.vise.xsnow.http.mode;
// Stand-in for XSnow's ApiCode: the failure codes of requests that read no HTTP answer.

public class ApiCode {
    /** Failure codes handed to ACallback.onFail when no HTTP answer was read. */
    public static class Request {
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORK_ERROR = 1002;
    }
}

package com.tz.sdk.core.ad;

// Stand-in for Coral's ADError: code and description of a failure.
public class ADError {
    private final int code;
    private final String description;

    public ADError(int code, String description) { this.code = code; this.description = description; }

    public int getCode() { return code; }
    public String getDescription() { return description; }

    @Override
    public String toString() { return code + ": " + description; }
}

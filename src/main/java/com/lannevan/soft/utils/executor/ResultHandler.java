/*
 * Wraps a ZXing parsed barcode result and exposes its result type and a display text with carriage
 * returns removed.
 */
package com.lannevan.soft.utils.executor;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {
    private ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    public CharSequence getDisplayContents() {
        // Removes every carriage return, so a CRLF line break in the decoded text becomes a bare
        // LF.
        return this.result.getDisplayResult().replace("\r", "");
    }

    public final ParsedResultType getType() {
        return this.result.getType();
    }
}

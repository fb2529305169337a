/*
 * Pulls the resultStatus value out of a semicolon-separated pay result string and ignores the
 * other fields.
 */
package com.gartetor.org;

import android.text.TextUtils;

/**
 * A pay result string of the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                // For "resultStatus={9000};memo={}" the first part yields 9000; with empty input
                // or no matching part the status stays null.
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

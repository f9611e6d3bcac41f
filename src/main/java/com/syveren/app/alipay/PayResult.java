package com.syveren.app.alipay;

import android.text.TextUtils;

/**
 * The payment SDK's result string, resultStatus={..};memo={..};result={..}, split into its
 * parts. A value may itself hold ';' or braces (result is often JSON), so each value runs from its
 * key up to where the next known key starts.
 */
public class PayResult {
    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * Start of "key={" at the beginning of the string or right after a ';', or -1.
     */
    private static int keyStart(String raw, String key) {
        String prefix = key + "={";
        int from = 0;
        while (true) {
            int i = raw.indexOf(prefix, from);
            if (i <= 0 || raw.charAt(i - 1) == ';') {
                return i;
            }
            from = i + 1;
        }
    }

    private static String getValue(String raw, String key) {
        int start = keyStart(raw, key);
        if (start < 0) {
            return null;
        }
        int valueStart = start + key.length() + 2;
        int end = raw.length();
        for (String other : KEYS) {
            int s = keyStart(raw, other);
            if (s > start && s - 1 < end) {
                end = s - 1;
            }
        }
        String value = raw.substring(valueStart, end);
        if (value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

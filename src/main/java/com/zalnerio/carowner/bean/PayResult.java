/*
 * Parses only resultStatus out of a raw payment result; a null input leaves it null.
 */
package com.zalnerio.carowner.bean;

/**
 * Alipay's result string, "resultStatus={9000};memo={...};result={...}": resultStatus is
 * "9000" for paid and "6001" for cancelled.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Items are tested one by one and the last match wins. For "resultStatus={9000};memo={}",
        // the first item yields 9000 once the 14-character prefix and the closing brace are cut
        // off.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

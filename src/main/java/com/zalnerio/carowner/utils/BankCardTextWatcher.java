/*
 * Regroups an EditText's digits into blocks of four separated by spaces after each change and
 * drops every other character. It then puts the cursor back behind the same digit. bind attaches a
 * watcher. afterTextChanged rewrites the text in place, and the formatting flag keeps that rewrite
 * from re-running the formatting.
 */
package com.zalnerio.carowner.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a bank card number in groups of four digits ("6222 0212 3456 7890 123"). Callers strip
 * the spaces before use.
 */
public class BankCardTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean formatting;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        // Digits before the cursor, so the cursor stays behind the same digit after regrouping.
        int cursor = editText.getSelectionEnd() < 0 ? text.length() : editText.getSelectionEnd();
        int digitsBefore = text.substring(0, Math.min(cursor, text.length())).replaceAll("\\D", "").length();
        String digits = text.replaceAll("\\D", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Already grouped text is left alone, so neither the text nor the cursor moves.
        if (grouped.toString().equals(text)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), grouped);
        formatting = false;
        // One space precedes each later group of four: 5 digits before the cursor give 5 + 1 = 6,
        // just after "1234 5". 4 digits give 4, before the space.
        int position = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / 4 : 0);
        editText.setSelection(Math.min(position, s.length()));
    }
}

/*
 * Loads all phone rows from the contacts provider into the searchable dialog as "name number"
 * strings, then maps the row the user picks back to its number.
 */
package com.zalnerio.carowner.widget;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.zalnerio.carowner.widget.retrieval.ChineseRetrievalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a phone number from the phone's contacts. Each row shows "name number"; the listener
 * gets the number alone, as 11 digits for a mainland number written with spaces or +86.
 */
public class ContactsDialog extends ChineseRetrievalDialog {

    public ContactsDialog(Activity activity) {
        super(activity);
    }

    public void init(Activity activity, String title, final OnSelectedListener listener) {
        List<String> items = new ArrayList<>();
        // With no selection this returns every phone row, one per number, so a contact with two
        // numbers gives two entries.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Keeps digits only: "+86 138 0013 8000" becomes "8613800138000".
                String phone = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", "");
                // A 13-digit value starting with 86 loses the prefix, giving "13800138000" in the
                // example above.
                if (phone.length() == 13 && phone.startsWith("86")) {
                    phone = phone.substring(2);
                }
                // Numbers with no digits at all are dropped.
                if (phone.length() > 0) {
                    // With no name the row is the number alone; the split below still works, since
                    // lastIndexOf gives -1 and the whole string is kept.
                    items.add(cursor.getString(0) == null ? phone : cursor.getString(0) + " " + phone);
                }
            }
            cursor.close();
        }
        setData(title, items, new OnSelectedListener() {
            @Override
            public void onSelected(String value) {
                // The number holds only digits, so the last space always separates it from the
                // name, even when the name contains spaces.
                listener.onSelected(value.substring(value.lastIndexOf(' ') + 1));
            }
        });
    }
}

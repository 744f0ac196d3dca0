/*
 * Keeps two lists: models holds every item, sorted once in setData, and shown holds the filtered
 * subset that the ListView adapter reads. Each edit in the search box runs filter over models
 * again, which keeps the sort order, and then notifies the adapter. Letter headers come from
 * neighbouring entries in shown, so they stay right after filtering. A second setData call
 * replaces the items, the title and the listener.
 */
package com.zalnerio.carowner.widget.retrieval;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnerio.carowner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pick list sorted by index letter, with a letter header over each group and a search box that
 * keeps the names containing the text (or, for one Latin letter, that group). Tapping a name hands
 * it to the listener and closes the dialog.
 */
public class ChineseRetrievalDialog extends Dialog {
    /**
     * Every item, sorted with PinyinComparator in setData.
     */
    private List<SortModel> models = new ArrayList<>();
    /**
     * The filtered subset, in the same order; list positions index into this list.
     */
    private List<SortModel> shown = new ArrayList<>();
    private OnSelectedListener listener;
    private TextView tvTitle;
    private BaseAdapter adapter;

    public ChineseRetrievalDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.retrieval_dialog);
        tvTitle = (TextView) findViewById(R.id.retrieval_title);
        ListView listView = (ListView) findViewById(R.id.retrieval_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Uses the dialog's inflater; recycled rows are rebound in full below,
                    // including the header's visibility.
                    convertView = getLayoutInflater().inflate(R.layout.retrieval_item, parent, false);
                }
                SortModel model = shown.get(position);
                TextView letter = (TextView) convertView.findViewById(R.id.retrieval_letter);
                letter.setText(model.getSortLetters());
                // The header shows above the first name of each letter group.
                boolean first = position == 0 || !shown.get(position - 1).getSortLetters().equals(model.getSortLetters());
                // Example: with shown letters A, A, B, the header shows at positions 0 and 2.
                letter.setVisibility(first ? View.VISIBLE : View.GONE);
                ((TextView) convertView.findViewById(R.id.retrieval_name)).setText(model.getName());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Takes the name from shown, because the click position indexes the filtered
                    // list.
                    listener.onSelected(shown.get(position).getName());
                }
                dismiss();
            }
        });
        ((EditText) findViewById(R.id.retrieval_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a box holding only spaces shows everything.
                filter(s.toString().trim());
            }
        });
    }

    public void setData(String title, List<String> items, OnSelectedListener listener) {
        this.listener = listener;
        tvTitle.setText(title);
        models.clear();
        for (String item : items) {
            models.add(new SortModel(item));
        }
        // Sorted only here; filter keeps this order.
        Collections.sort(models, new PinyinComparator());
        // An empty text matches every name, since every string contains "".
        filter("");
    }

    private void filter(String text) {
        shown.clear();
        for (SortModel model : models) {
            // Example: "a" keeps any name containing A in either case, and also any name whose
            // index letter is A. "ab" uses only the substring rule.
            if (model.getName().toUpperCase().contains(text.toUpperCase())
                    || text.length() == 1 && model.getSortLetters().equalsIgnoreCase(text)) {
                shown.add(model);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show, so the window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface OnSelectedListener {
        void onSelected(String value);
    }

}

/*
 * Lists every charset the Java runtime supports and lets the user pick one, reporting the default
 * charset as null. showCharsets fills the list and records the current charset before the view is
 * built. onCreateView then checks and scrolls to that entry. It also adds a header that shows the
 * current and default charsets with a reset button, and it replaces the base tap handler with one
 * that maps the default to null.
 */
package com.server.auditor.ssh.client.fragments.picker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CharsetSelectorFragment extends BaseSelectorFragment<String> {

    private String currentCharset = null;
    /**
     * Used when no current charset is given, and to decide which choice is reported as null;
     * setDefaultCharset can change it.
     */
    private String defaultCharset = "UTF-8";

    public CharsetSelectorFragment() {
    }

    @Override
    public int getTitleResId() {
        return R.string.select_charset;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item, items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ui = super.onCreateView(inflater, container, savedInstanceState);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A null or empty current charset falls back to the default, so the header and the check
        // mark show the default.
        if (TextUtils.isEmpty(currentCharset)) {
            currentCharset = this.defaultCharset;
        }
        // set checked charset
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).equals(currentCharset)) {
                getListView().setSelection(i);
                getListView().setItemChecked(i, true);
                break;
            }
        }
        if (ui != null) {
            ViewGroup extraFrame = showAdditionalPanel();
            extraFrame.addView(createHeader(ui.getContext()));
        }
        // Set after the base class's listener, so this one replaces it.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String item = (String) createAdapter().getItem(position);
                // the default charset is reported as null
                String charset = item.equals(defaultCharset) ? null : item;
                selectionCallback.onItemSelected(charset);
                closeSelector(getFragmentManager());
            }
        });
        return ui;
    }

    private View createHeader(Context context) {

        View header = View.inflate(context, R.layout.charset_header, null);

        View button = header.findViewById(R.id.buttonDefaultCharset);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionCallback.onItemSelected(null);
                closeSelector(getFragmentManager());
            }
        });
        TextView textCurrent = (TextView) header.findViewById(R.id.currentCharsetTV);
        textCurrent.setText(currentCharset);
        TextView textDefault = (TextView) header.findViewById(R.id.defaultCharsetTV);
        textDefault.setText(defaultCharset);
        // The reset button is disabled when the current charset already is the default, because
        // pressing it would report the same null.
        if (currentCharset.equals(defaultCharset)) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
        return header;
    }


    public void showCharsets(String current, ItemSelectedCallback<String> callback) {
        // availableCharsets returns a sorted map keyed by canonical names, so the list comes out
        // in name order.
        Map<String, Charset> charsets = Charset.availableCharsets();
        setSelectionCallback(callback);

        List<String> systems = new ArrayList<String>(charsets.keySet().size());
        systems.addAll(charsets.keySet());

        setItems(systems);
        // Stored for onCreateView to check and show, so this must be called before the view is
        // created to have an effect there.
        currentCharset = current;
    }

    public void setDefaultCharset(String defaultCharset) {
        this.defaultCharset = defaultCharset;
    }

}

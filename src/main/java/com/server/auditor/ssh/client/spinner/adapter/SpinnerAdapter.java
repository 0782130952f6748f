/*
 * Base spinner adapter that keeps its own item list and builds rows from the spinner_card_item
 * layout. createView stores a SpinnerItemImpl holding the row's text and icon views as the tag.
 * getView reuses a tagged convert view or creates a new one, then replaces the tag with what
 * getViewHolder returns. Subclasses change the layout, holder and ids through the protected
 * methods.
 */
package com.server.auditor.ssh.client.spinner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.viewholders.HostModel;
import com.server.auditor.ssh.client.models.viewholders.SpinnerItem;
import com.server.auditor.ssh.client.models.viewholders.SpinnerItemImpl;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter<T> extends BaseAdapter {
    protected final LayoutInflater inflater;
    /**
     * setItems copies elements into this list, so later changes to the caller's list are not seen.
     */
    private List<T> items = new ArrayList();

    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.spinner_card_item, viewGroup, false);
        SpinnerItem spinnerItemImpl = new SpinnerItemImpl();
        spinnerItemImpl.headerText = (TextView) inflate.findViewById(R.id.header_text);
        spinnerItemImpl.footerText = (TextView) inflate.findViewById(R.id.footer_text);
        spinnerItemImpl.additionalClickableInfo = (TextView) inflate.findViewById(R.id.additional_clickable_info);
        spinnerItemImpl.iconImage = (ImageView) inflate.findViewById(R.id.icon_image);
        inflate.setTag(spinnerItemImpl);
        return inflate;
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return stableIdOf(this.items.get(position));
    }

    protected HostModel getViewHolder(int position, View view) {
        return (HostModel) view.getTag();
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A convert view without a tag is rebuilt, since the holder is read from the tag.
        if (view == null || view.getTag() == null) {
            view = createView(this.inflater, viewGroup);
        }
        view.setTag(getViewHolder(position, view));
        return view;
    }

    /**
     * The base returns 0 for every item, so every row has id 0 unless a subclass overrides this.
     */
    protected long stableIdOf(T t) {
        return 0;
    }

    public SpinnerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * No notifyDataSetChanged call is made here.
     */
    public void setItems(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
    }
}

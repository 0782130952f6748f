/*
 * Feeds a BaseAdapter-backed list with services found on the local network, one TextView row per
 * service. setServices replaces the whole list and asks attached views to redraw; getView then
 * builds each row from the service's icon and its Connection's alias, host and optional SSH port.
 */
package com.server.auditor.ssh.client.spinner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.suggestions.local.models.IdentityModel;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the services found on the local network: name, then address and port.
 */
public class DiscoveredServicesAdapter extends BaseAdapter {

    private final Context context;
    private List<IdentityModel> services = new ArrayList<>();

    public DiscoveredServicesAdapter(Context context) {
        this.context = context;
    }

    public void setServices(List<IdentityModel> services) {
        // The given list is kept as it is, not copied, and the notify call makes attached views
        // ask again for the count and rows.
        this.services = services;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public IdentityModel getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row's position, so it does not stay with a service when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new one is inflated from simple_list_item, whose
        // root must be a TextView for this cast.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false));
        IdentityModel service = getItem(position);
        row.setCompoundDrawablesWithIntrinsicBounds(service.getIconResId(), 0, 0, 0);
        Connection connection = service.getConnection();
        Integer port = connection.getSafeSshProperties().getPort();
        row.setText(connection.getAlias() + "\n" + connection.getHost() + (port != null ? ":" + port : ""));
        return row;
    }
}

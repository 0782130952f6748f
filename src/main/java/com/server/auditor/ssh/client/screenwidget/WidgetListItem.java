package com.server.auditor.ssh.client.screenwidget;

import android.graphics.drawable.Drawable;

import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;

/**
 * A row of the home screen widget: an open terminal or a saved host, with the section heading
 * shown above the first row of each section.
 */
public class WidgetListItem {

    public enum Section {
        Terminals, Hosts
    }

    private int id;
    private String headerText;
    private CharSequence footerText;
    private Drawable icon;
    private Section section;
    private Object data;
    private boolean headerVisible;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public CharSequence getFooterText() {
        return footerText;
    }

    public void setFooterText(CharSequence footerText) {
        this.footerText = footerText;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The saved host of a host row; null for a terminal row.
     */
    public Host getHost() {
        return data instanceof Host ? (Host) data : null;
    }

    public ActiveConnection getConnection() {
        return data instanceof ActiveConnection ? (ActiveConnection) data : null;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

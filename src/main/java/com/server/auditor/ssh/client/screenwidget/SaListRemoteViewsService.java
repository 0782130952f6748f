package com.server.auditor.ssh.client.screenwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Serves the rows of the home screen widget's list.
 */
public class SaListRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListWidgetRemoteViewsFactory(getApplicationContext());
    }
}

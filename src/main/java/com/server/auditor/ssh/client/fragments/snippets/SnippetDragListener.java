/*
 * Forwards drag events on a view to the snippet list fragment's onDragEvent and returns its
 * result, which tells the framework whether the drag is handled.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.DragEvent;
import android.view.View;

public final class SnippetDragListener implements View.OnDragListener {
    public final SnippetListFragmentBase fragment;

    public SnippetDragListener(SnippetListFragmentBase snippetListFragmentBase) {
        this.fragment = snippetListFragmentBase;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        return this.fragment.onDragEvent(view, dragEvent);
    }
}

/*
 * Passes a dialog button press on to the snippet list fragment. The package and item list captured
 * at construction are sent to the fragment's onConfirmMove, together with the dialog and the index
 * of the pressed button. The click listener itself holds no other state and no logic.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

import java.util.List;

public final class PackageDialogClickListener implements DialogInterface.OnClickListener {
    public final SnippetListFragmentBase fragment;
    public final SnippetPackageDBModel snippetPackage;
    public final List items;

    public PackageDialogClickListener(SnippetListFragmentBase snippetListFragmentBase, SnippetPackageDBModel snippetPackageDBModel, List list) {
        this.fragment = snippetListFragmentBase;
        this.snippetPackage = snippetPackageDBModel;
        this.items = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onConfirmMove(this.snippetPackage, this.items, dialogInterface, which);
    }
}

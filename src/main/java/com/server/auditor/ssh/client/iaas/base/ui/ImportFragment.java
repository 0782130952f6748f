/*
 * Base for the cloud import form, where the user picks a parent group and tags for imported hosts.
 * editModel is the state both editors share. onCreateView inflates the form, binds the editors to
 * the fragment manager and the model, and lets the subclass add its own content. onViewCreated
 * then pushes the model's group and tags into the editors, so it relies on onCreateView having run
 * first to find the editor fields.
 */
package com.server.auditor.ssh.client.iaas.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.base.BaseConnectionFragment;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditState;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

public abstract class ImportFragment<T>
        extends BaseConnectionFragment
        implements ConnectionCallbacks {

    private ParentGroupEditorLayout parentGroupEditor;

    private TagsEditorLayout tagsEditor;

    protected String defaultGroupName = "Default group";

    protected String defaultTags = "Default tags";

    protected HostEditState editModel = new HostEditState();

    private void setupEditors(View root) {
        this.parentGroupEditor = root.findViewById(R.id.parent_group_editor_layout);
        this.parentGroupEditor.setFragmentManager(getFragmentManager());
        // A missing group, or one with database id 0, is passed as null, meaning no current group.
        this.parentGroupEditor.setCurrentGroupId((this.editModel.group == null ||
                this.editModel.group.getIdInDatabase() == 0) ? null :
                this.editModel.group.getIdInDatabase());
        this.tagsEditor = root.findViewById(R.id.tags_editor_layout);
        this.tagsEditor.setFragmentManager(getFragmentManager());
        this.tagsEditor.setHostEditModel(this.editModel);
    }

    protected void setProgressVisible(boolean visible) {
        // Needs a view with id progress in the hosting activity's layout.
        getActivity().findViewById(R.id.progress).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Subclasses add their own views into the root form inflated in onCreateView.
     */
    protected abstract void inflateContent(LayoutInflater inflater, View contentView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.cloud_import_fragment, container, false);
        setupEditors(root);
        inflateContent(inflater, root);
        // The root is returned through the base class's wrapContentView rather than as is.
        return wrapContentView(root);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.parentGroupEditor.setHostEditModel(this.editModel);
        this.parentGroupEditor.setParentGroup(this.editModel.group);
        this.tagsEditor.displayTags(this.editModel.tags);
    }
}

/*
 * LinearLayout that shows a host's tags as chips and opens TagManagerFragment for editing them.
 * Callers must call setFragmentManager and setHostEditModel before the chooser button is used or
 * any tag callback fires. The manager's edit, delete and selection callbacks change only the
 * shared HostEditState.tags list, and displayTags fills the chips from a list the caller passes
 * in. getTagsList turns the chips into stored tags and can write new tags to the database;
 * getTagsListNew only reads the chips.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditState;
import com.server.auditor.ssh.client.fragments.picker.TagManagerFragment;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.widget.TagChipsCompletionView;
import com.server.auditor.ssh.client.widget.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagsEditorLayout extends LinearLayout {
    private final Context context;

    private ImageButton chooserButton = null;
    private TagChipsCompletionView chipsView = null;
    private AppCompatTextView hintView = null;
    private FragmentManager fragmentManager;
    /**
     * This state is shared with the caller. removeTag, updateTag and setTags all change its tags
     * list, and it is null until setHostEditModel runs.
     */
    private HostEditState hostEditModel;

    public TagsEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TagsEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TagsEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * List.remove(Object) matches by equals and removes only the first match. A tag not in the
     * list leaves the list unchanged.
     */
    private void removeTag(TagDBModel tag) {
        hostEditModel.tags.remove(tag);
    }

    /**
     * Builds the filter "host_id=<id> AND status!=2"; for connection id 15 that gives "host_id=15
     * AND status!=2". Each link found is then resolved to its tag by local id.
     */
    public static List<TagDBModel> getTagsForConnection(Connection connection) {
        List<TagHostDBModel> tagHostLink = App.getInstance().getTagHostDBAdapter().getItemList(String.format("%s=%s AND %s!=%s",
                "host_id", connection.getId(), "status", 2));
        List<TagDBModel> tags = new ArrayList<>();
        for (TagHostDBModel link : tagHostLink) {
            tags.add(App.getInstance().getTagDBAdapter().getItemByLocalId(link.getTagId()));
        }
        // Sorts using TagDBModel's own compareTo.
        Collections.sort(tags);
        return tags;
    }

    /**
     * These callbacks change only hostEditModel.tags; the editor draws the chips again when it
     * comes back.
     */
    private TagManagerFragment.TagListener getOnChangeTagsListener() {
        return new TagManagerFragment.TagListener() {

            @Override
            public void onTagEdited(TagDBModel tag) {
                updateTag(tag);
            }

            @Override
            public void onTagDeleted(TagDBModel tag) {
                removeTag(tag);
            }

            @Override
            public void onTagsSelected(List<TagDBModel> tags) {
                setSelectedTags(tags);
            }
        };
    }

    /**
     * Inflates the layout into this view, binds the child views and gives the chips view an
     * adapter with an empty list.
     */
    private void initViews() {
        LinearLayout layout = (LinearLayout) LayoutInflater
                .from(context)
                .inflate(R.layout.tags_editor_item_layout, this);

        chooserButton = layout.findViewById(R.id.tag_chooser_image_button);
        hintView = layout.findViewById(R.id.tag_hint_text_view);
        chipsView = layout.findViewById(R.id.tags_chips_multi_auto_complete);
        ArrayAdapter<TagDBModel> adapter = new ArrayAdapter<>(getContext(),
                R.layout.tag_chip_item_layout, new ArrayList<TagDBModel>());
        chipsView.setAdapter(adapter);
        TagsChooserClickListener listener = new TagsChooserClickListener();
        chooserButton.setOnClickListener(listener);
        chipsView.setCollapsible(false);
        // Sets how the token view treats clicks on a chip, using the library's Delete style.
        chipsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
    }

    private class TagsChooserClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            openTagChooser();
        }
    }

    /**
     * Calls getTagsList before opening the manager, so tags typed but not yet saved are stored in
     * the database first and reach the manager with their ids.
     */
    private void openTagChooser() {
        List<TagDBModel> tags = getTagsList();
        TagManagerFragment tagManagerFragment = new TagManagerFragment();
        tagManagerFragment.configure(getOnChangeTagsListener(), tags);
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, tagManagerFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Matches by database id and copies only the title. Every matching entry is updated, and if
     * none matches nothing changes.
     */
    private void updateTag(TagDBModel newTagData) {
        for (TagDBModel tag : hostEditModel.tags) {
            if (tag.getIdInDatabase() == newTagData.getIdInDatabase()) {
                tag.setTitle(newTagData.getTitle());
            }
        }
    }

    /**
     * Keeps only the tags flagged as selected, in their original order, and replaces the shared
     * list. Example: a (selected), b (not selected), c (selected) gives [a, c].
     */
    private void setSelectedTags(List<TagDBModel> tags) {
        List<TagDBModel> selected = new ArrayList<>();
        for (TagDBModel tag : tags) {
            if (tag.isSelected()) {
                selected.add(tag);
            }
        }
        setTags(selected);
    }

    public void displayTags(List<TagDBModel> tags) {
        // Iterates a copy, so removeObject cannot change the list being walked.
        List<Object> objects = new ArrayList<>(chipsView.getObjects());
        for (Object tag : objects) {
            chipsView.removeObject(tag);
        }
        // A null list only clears the chips.
        if (tags != null) {
            for (TagDBModel tag : tags) {
                try {
                    // Any exception from addObject is swallowed, so one failing tag does not stop
                    // the others from being shown.
                    chipsView.addObject(tag);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public List<TagDBModel> getTagsList() {
        // Turns any text still being typed into a chip before the chips are read.
        chipsView.performCompletion();
        List<Object> objects = chipsView.getObjects();
        List<TagDBModel> objectsInListTagDBModel = new ArrayList<>();
        if (objects != null) {
            // This unchecked cast assumes every chip object is a TagDBModel; any other type throws
            // ClassCastException inside the loop.
            for (TagDBModel tag : (List<TagDBModel>) (List) objects) {
                // Chips titled "default_empty_tag" are left out of the result.
                if (!tag.getTitle().equals("default_empty_tag")) {
                    // A database id of zero or below marks a chip that has no stored tag yet. It
                    // is resolved by label, or created if no stored tag has that label.
                    if (tag.getIdInDatabase() <= 0) {
                        tag.setSelected(true);
                        TagDBModel item = App.getInstance().getTagDBAdapter().getDBItemByLabel(tag.getTitle());
                        if (item == null) {
                            long idInDatabase;
                            // postItem returns an id, and that id is used as the local id to
                            // reload the stored tag. Example: typing "prod" with no match might
                            // post it and reload it as tag 7.
                            idInDatabase = App.getInstance().getTagApiAdapter().postItem(tag);
                            tag = App.getInstance().getTagDBAdapter().getItemByLocalId(idInDatabase);
                        } else {
                            tag = item;
                        }
                    }
                    objectsInListTagDBModel.add(tag);
                }
            }
        }
        return objectsInListTagDBModel;
    }

    /**
     * Unlike getTagsList, this makes no database call and keeps unsaved tags and
     * "default_empty_tag" chips exactly as they are. It only drops objects that are not
     * TagDBModel.
     */
    public List<TagDBModel> getTagsListNew() {
        chipsView.performCompletion();
        List<Object> objects = chipsView.getObjects();
        List<TagDBModel> objectsInListTagDBModel = new ArrayList<>();
        for (Object object : objects) {
            if (object instanceof TagDBModel) {
                objectsInListTagDBModel.add((TagDBModel) object);
            }
        }
        return objectsInListTagDBModel;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        chooserButton.setEnabled(enabled);
        chipsView.setEnabled(enabled);
        hintView.setEnabled(enabled);
    }

    public void setHostEditModel(HostEditState hostEditModel) {
        this.hostEditModel = hostEditModel;
    }

    /**
     * Stores the list reference without copying it, so later changes the caller makes to the list
     * also change the shared state.
     */
    public void setTags(List<TagDBModel> list) {
        hostEditModel.tags = list;
    }
}

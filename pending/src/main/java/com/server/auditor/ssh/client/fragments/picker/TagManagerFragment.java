package com.server.auditor.ssh.client.fragments.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.ui.SwipeActionsCallback;
import com.server.auditor.ssh.client.ui.SwipeButtonListener;
import com.server.auditor.ssh.client.ui.TagAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagManagerFragment extends Fragment implements ConnectionCallbacks {
    private final List<TagDBModel> tags = new ArrayList<>();
    private TagAdapter tagsAdapter;
    private TagListener listener;

    private FloatingActionButton addTagFab;
    private RecyclerView tagsRecyclerView;
    private View rootView;

    /**
     * If any inserted character is not a letter or digit, the whole inserted chunk is dropped.
     * Returning null accepts the input unchanged. For example, pasting "a b" inserts nothing.
     */
    private static final InputFilter tagNameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    // If the character isn't a letter or digit, reject it
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * An empty name after trimming shows an error and returns false, so the dialog stays open. An
     * exact, case-sensitive title match adds nothing but still succeeds. The adapter gets a fresh
     * list copy rather than its own list mutated.
     */
    private boolean addTagFromInput(EditText inputField, TagAdapter adapter) {
        List<TagDBModel> currentTagList = new ArrayList<>(adapter.getTags());
        String tagName = inputField.getText().toString().trim();
        if (TextUtils.isEmpty(tagName)){
            inputField.setError(inputField.getContext().getString(R.string.error_empty_tag_name));
            return false;
        }

        TagDBModel tagToSelect = null;

        for (TagDBModel tag: currentTagList) {
            if (tag.getTitle().equals(tagName)) {
                tagToSelect = tag;
                break;
            }
        }

        if (tagToSelect == null) {
            TagDBModel insertedTagDBModel = createTag(tagName);
            currentTagList.add(insertedTagDBModel);
            adapter.setTags(currentTagList);
        }
        getActivity().invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * If the database insert throws, a tag whose earlier delete failed and has the same title is
     * reused. Otherwise the unsaved tag is returned without an id.
     */
    private TagDBModel createTag(String tagName) {
        TagDBModel newTag = new TagDBModel(tagName);
        try {
            long id = App.getInstance().getTagDBAdapter().add(newTag);
            newTag.setIdInDatabase(id);
        } catch (Exception exception) {
            TagDBModel deletedTag = findDeletedTag(newTag);
            if (deletedTag != null)
                newTag = deletedTag;
        }
        return newTag;
    }

    private void onAddTagRequested(View v) {
        showCreateTagDialog(getActivity());
    }

    /**
     * This never returns null: with no match the argument itself comes back. With several matches
     * the last one wins, and each match gets status 1.
     */
    private TagDBModel findDeletedTag(TagDBModel newTag) {
        List<TagDBModel> models = App.getInstance().getTagDBAdapter().getItemListDeleteFailed();
        for (TagDBModel model : models) {
            if (newTag.getTitle().equals(model.getTitle())) {
                model.setStatus(1);
                newTag = model;
            }
        }
        return newTag;
    }

    /**
     * Tags not present in the adapter (index -1) are ignored.
     */
    private void selectTags(List<TagDBModel> selectedTags, TagAdapter adapter) {
        for (TagDBModel selectedTag : selectedTags) {
            int index = adapter.indexOf(selectedTag);
            if (index != -1) {
                adapter.getItem(index).setSelected(true);
            }
        }
        getActivity().invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
    }

    private void showCreateTagDialog(final Context context) {
        View inputView = View.inflate(context, R.layout.edit_text_dialog, null);
        final EditText inputField = (EditText)inputView.findViewById(R.id.editTextDialog);
        inputField.setHint(R.string.new_tag);
        inputField.setFilters(new InputFilter[]{tagNameFilter});
        inputField.setSelection(inputField.getText().length());

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inputView)
                .setTitle(R.string.create_new_tag)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Opens the soft keyboard together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // The click handler is attached after show so failed validation keeps the dialog open.
        // getButton gives null before show.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addTagFromInput(inputField, tagsAdapter)) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showEditTagDialog(final Context context, final TagDBModel tag) {
        View inputView = View.inflate(context, R.layout.edit_text_dialog, null);
        final EditText inputField = (EditText)inputView.findViewById(R.id.editTextDialog);
        inputField.setHint(R.string.new_tag);
        inputField.setFilters(new InputFilter[]{tagNameFilter});
        inputField.setText(tag.getTitle());
        inputField.setSelection(inputField.getText().length());

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inputView)
                .setTitle(R.string.edit_tag)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTag(inputField, tag, tagsAdapter)) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showOnlyOwnerAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.alert_edit_only_owner)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The adapter list includes the tag being edited, so resubmitting its current title is
     * reported as a duplicate.
     */
    private boolean editTag(EditText inputField, TagDBModel tag, TagAdapter adapter) {
        List<TagDBModel> currentTagList = new ArrayList<>(adapter.getTags());
        String tagName = inputField.getText().toString().trim();
        if (TextUtils.isEmpty(tagName)){
            inputField.setError(inputField.getContext().getString(R.string.error_empty_tag_name));
            return false;
        }

        TagDBModel tagToCheck = null;

        for (TagDBModel tagFromCurrentList: currentTagList) {
            if (tagFromCurrentList.getTitle().equals(tagName)) {
                tagToCheck = tagFromCurrentList;
                break;
            }
        }

        if (tagToCheck != null){

            inputField.setError(inputField.getContext().getString(R.string.error_duplicate_tag_name));
            return false;
        }

        // listener is notified even when tag is null.
        if (tag != null) {
            tag.setTitle(inputField.getText().toString());
            App.getInstance().getTagApiAdapter().putItem(tag);
        }
        listener.onTagEdited(tag);

        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Call this before the view is created. The given tags are copied and preselected in
     * onCreateView.
     */
    public void configure(final TagListener listener, final Collection<TagDBModel> selectedTags) {
        this.listener = listener;
        this.tags.clear();
        this.tags.addAll(selectedTags);
    }

    public void onAddButtonClick(View view) {
        onAddTagRequested(view);
    }

    @Override
    public int getTitleRes() {
        return R.string.select_tags;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_modern_tag_manager, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        addTagFab = (FloatingActionButton) rootView.findViewById(R.id.tags_fab);
        tagsRecyclerView = (RecyclerView)rootView.findViewById(R.id.tags_recycler_view);

        // The adapter works on a copy, so removals in the adapter leave the database adapter's
        // list untouched.
        List<TagDBModel> currentTagList = App.getInstance().getTagDBAdapter().getItemListWhichNotDeleted();
        ArrayList<TagDBModel> currentTagsShadowCopy  = new ArrayList<>(currentTagList.size());
        currentTagsShadowCopy.addAll(currentTagList);

        tagsAdapter = new TagAdapter(currentTagsShadowCopy, listener);

        tagsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagsRecyclerView.setAdapter(tagsAdapter);
        selectTags(tags, tagsAdapter);

        final SwipeActionsCallback swipeCallback = new SwipeActionsCallback(new SwipeButtonListener() {
            @Override
            public void onDelete(int position) {
                TagDBModel tagDBModel = tagsAdapter.getTags().get(position);
                if (tagDBModel != null) {
                    // Only a team owner may change shared tags. Everyone else gets an alert
                    // instead.
                    if (tagDBModel.isShared() && !AppSettings.getInstance().isTeamOwner()) {
                        showOnlyOwnerAlert();
                    } else {
                        // Order: update the visible list first, then delete every host link
                        // pointing at this tag, then the tag, then notify the listener.
                        tagsAdapter.getTags().remove(position);
                        tagsAdapter.notifyItemRemoved(position);
                        tagsAdapter.notifyItemRangeChanged(position, tagsAdapter.getItemCount());

                        List<TagHostDBModel> itemListWhichNotDeleted = App.getInstance().getTagHostDBAdapter().getItemListWhichNotDeleted();
                        for (TagHostDBModel tagHostDBModel : itemListWhichNotDeleted) {
                            // Links are matched by the tag's database id.
                            if (tagHostDBModel.getTagId() == tagDBModel.getIdInDatabase()) {
                                App.getInstance().getTagHostApiAdapter().deleteItem(tagHostDBModel);
                            }
                        }
                        App.getInstance().getTagApiAdapter().deleteItem(tagDBModel);

                        listener.onTagDeleted(tagDBModel);
                    }
                }
            }

            @Override
            public void onEdit(int position) {
                TagDBModel tagDBModel = tagsAdapter.getTags().get(position);
                if (tagDBModel != null) {
                    if (tagDBModel.isShared() && !AppSettings.getInstance().isTeamOwner()) {
                        showOnlyOwnerAlert();
                    } else {
                        showEditTagDialog(getActivity(), tagsAdapter.getTags().get(position));
                    }
                }
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(tagsRecyclerView);

        tagsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeCallback.drawSwipeButtons(c);
            }
        });

        addTagFab.setOnClickListener(new AddClickListener(this));

        return rootView;
    }

    public static interface TagListener {
        void onTagsSelected(List<TagDBModel> tags);
        void onTagEdited(TagDBModel tag);
        void onTagDeleted(TagDBModel tag);
    }
}

/*
 * Shows the stored shortcut key groups in a reorderable list. A floating button opens a create
 * dialog, and a menu item can restore the default groups. Rows are read from the shortcuts
 * database into `shortcuts` as KeyGroup objects and handed to the adapter. A delete removes the
 * row from the list and the database at once, and UndoListener can put it back. Drags go through
 * ShortcutsTouchCallback, and ShortcutSorter saves the new order on drop. onCreate must run before
 * onCreateView, because the view wiring uses the adapter, and reloadItems also needs the views.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.common.BaseFabFragment;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroup;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.ShortcutsChangedEvent;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.SnackbarUtils;
import com.valmenex.terminal.utils.log.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ShortcutsFragment extends BaseFabFragment {

    /**
     * Working list shared by reloadItems, deleteItem and UndoListener. deleteItem reads an item
     * from the adapter but removes the same index here, so this list's order must match the
     * adapter's.
     */
    private List<KeyGroup> shortcuts = new ArrayList<>();
    private DraggableShortcutsAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Obtained in onCreate. Every load, delete, reorder and restore goes through it.
     */
    private ShortcutsTrainDBAdapter dbAdapter;
    /**
     * Stack of deletions that the current snackbar's undo action restores. It is replaced whenever
     * a new snackbar is built.
     */
    private UndoListener undoListener;
    /**
     * Kept so that deletes made while it is visible add to the same snackbar instead of opening a
     * new one.
     */
    private Snackbar snackbar;

    private void showFab() {
        FloatingActionButton fab = getFab();
        if (fab != null) {
            fab.show(true);
        }
    }

    /**
     * Rebuilds the list from every database row (getItemList with null) and toggles the empty
     * message. It does not notify the adapter, so callers do that themselves. It touches
     * emptyText, so it can only run after onCreateView.
     */
    private void reloadItems() {
        List<ShortcutsTrainDBModel> shortcutsModels = dbAdapter.getItemList(null);
        shortcuts.clear();
        for (int i = 0; i < shortcutsModels.size(); i++) {
            ShortcutsTrainDBModel shortcutsTrainDBModel = shortcutsModels.get(i);
            KeyGroup shortcut = new KeyGroup(shortcutsTrainDBModel);
            shortcuts.add(shortcut);
        }
        adapter.setItems(shortcuts);

        // With no rows, only the empty message is visible.
        if (shortcuts.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * The delete is written to the database straight away rather than when the snackbar closes.
     * Undo works by inserting a fresh row. For example, two quick deletes first build a snackbar
     * with an empty stack and push one item. The second finds it shown, sets the text to "2 …"
     * (size 1 + 1) and pushes, so one tap restores both.
     */
    private void deleteItem(int position) {
        KeyGroup deletedShortcut = (KeyGroup) adapter.getItem(position);
        shortcuts.remove(position);
        adapter.setItems(shortcuts);
        adapter.notifyDataSetChanged();

        // Only positive local ids are passed to the database removal.
        if (deletedShortcut.getId() > 0) {
            dbAdapter.removeItemByLocalId(deletedShortcut.getId());
        }

        // Once the previous snackbar has gone, a fresh stack starts. Undo therefore covers only
        // the deletions made while one snackbar stayed visible.
        if (snackbar == null || !snackbar.isShown()) {
            undoListener = new UndoListener();
            snackbar = SnackbarUtils.Companion.createAccentSnackbar(
                    getActivity(),
                    recyclerView,
                    R.string.shortcuts_group_deleted_snackbar,
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo, undoListener)
                    .setActionTextColor(ContextCompat.getColor(getActivity(), R.color.palette_blue));
        } else if (snackbar.isShown()) {
            snackbar.setText(new StringBuilder("")
                    .append(undoListener.getSize() + 1)
                    .append(" ")
                    .append(getString(R.string.shortcut_groups_deleted)));
        }

        // The push comes after the text update, so getSize above counts only the earlier
        // deletions. The stored position is the index the item had before removal.
        undoListener.push(new DeletedItem(position, deletedShortcut));
        snackbar.show();
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private DeleteListener createDeleteListener() {
        return new DeleteListener() {
            @Override
            public void onDelete(int position) {
                deleteItem(position);
            }
        };
    }

    /**
     * The FAB stays hidden for the whole drag. ShortcutSorter.onItemDropped shows it again after
     * the drop.
     */
    private ItemDragListener createDragListener() {
        return new ItemDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                hideFab();
                itemTouchHelper.startDrag(viewHolder);
             }
        };
    }

    private void hideFab() {
        FloatingActionButton fab = getFab();
        if (fab != null) {
            fab.hide(true);
        }
    }

    /**
     * Picks the keyboard preview image by premium status.
     */
    private void bindPromoImage(View view) {
        SimpleDraweeView promoImage = (SimpleDraweeView)view.findViewById(R.id.shortcut_promo_image_view);
        AppSettings settings = AppSettings.getInstance();
        if (settings.isPremium()) {
            promoImage.setActualImageResource(R.drawable.premium_keyboard_preview);
        } else {
            promoImage.setActualImageResource(R.drawable.free_keyboard_preview);
        }
    }

    /**
     * Sets up the FAB as the add button, shown without animation and opening showAddDialog on
     * click.
     */
    @Override
    protected void configureFab() {
        super.configureFab();
        FloatingActionButton fab = getFab();
        if (fab != null) {
            fab.setImageResource(R.drawable.fab_add);
            fab.setEnabled(true);
            fab.show(false);
            fab.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddDialog();
                    }
                }
            );
        }
    }

    /**
     * On tablets the dialog shows as a floating dialog. On phones it is added into drawer_layout
     * on the back stack, so Back closes it.
     */
    private void showAddDialog() {
        FragmentManager fmgr = getActivity().getSupportFragmentManager();

        CreateShortcutsDialog dialog = new CreateShortcutsDialog();
        if (getResources().getBoolean(R.bool.isTablet)) {
            dialog.show(fmgr, "default");
        } else {
            FragmentTransaction transaction = fmgr.beginTransaction();
            transaction.add(R.id.drawer_layout, dialog);
            transaction.addToBackStack(null).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1234 with result code RESULT_CANCELED triggers a reload and a scroll back to the start.
        if (requestCode == 1234 && resultCode == Activity.RESULT_CANCELED) {
            reloadAndScrollToTop();
        }
    }

    /**
     * Reloads from the database and redraws. It is reached through onDataChanged.
     */
    private void reloadShortcuts(Boolean event) {
        reloadItems();
        adapter.notifyDataSetChanged();
    }

    // Shows both dialog buttons in black.
    static void tintDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        // getButton returns null until the dialog has been shown, so this has to run after show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Used after a cancelled request 1234, so the list reflects the database and starts at the
     * first item.
     */
    private void reloadAndScrollToTop() {
        reloadItems();
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * A new layout manager is set on each configuration change. The null checks cover a change
     * arriving before onCreateView has built the view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (recyclerView != null && adapter != null) {
            recyclerView.setLayoutManager(createLayoutManager());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter and database adapter are created here, before any view exists, so the view
     * wiring and reloads can use them. A ShortcutsChangedEvent is posted on the event bus on every
     * creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusProvider.getBus().post(new ShortcutsChangedEvent());

        adapter = new DraggableShortcutsAdapter(
                createDragListener(),
                createDeleteListener()
        );
        adapter.setItems(shortcuts);

        dbAdapter = App.getInstance().getShortcutsTrainDBAdapter();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.shortcuts_option_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds the view inside the shared base layout and attaches the adapter, layout manager and
     * drag helper. It then observes the create view model and hides the bottom bar until
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View parent = inflater.inflate(R.layout.shortcuts_fragment, container, false);
        View children = wrapInBaseLayout(parent, R.layout.base_fragment_with_bg, R.dimen.layout_util_no_top_margin);

        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(R.string.shortcuts_title);

        bindPromoImage(children);

        recyclerView = (RecyclerView)children.findViewById(R.id.shortcuts_recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager());

        emptyText = (TextView) children.findViewById(R.id.empty_text);
        // Stays hidden until the first reloadItems, in onResume, decides whether the list is
        // empty.
        emptyText.setVisibility(View.GONE);

        // The adapter doubles as the callback's move listener, and ShortcutSorter receives the
        // drop.
        ItemTouchHelper.Callback callback = new ShortcutsTouchCallback(adapter, new ShortcutSorter());
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Scoped to the activity, so the view model is shared with other fragments of that
        // activity. Observing with the view lifecycle owner ends the observation when this view is
        // destroyed.
        CreateShortcutsViewModel shortcutsViewModel = new ViewModelProvider(getActivity())
                .get(CreateShortcutsViewModel.class);
        shortcutsViewModel.getShortcutsCreate()
                .observe(this.getViewLifecycleOwner(), new ProStateObserver(this));
        EventBusProvider.getBus().post(new BottomBarVisibilityEvent(false));
        return children;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the bottom bar that onCreateView hid.
        EventBusProvider.getBus().post(new BottomBarVisibilityEvent(true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only restore_default is handled here. Any other item returns false so other handlers can
        // take it.
        switch(id) {
            case R.id.restore_default:
                String title = getString(R.string.shortcuts_restore_default_title);
                // Colours the whole title black, from index 0 to its length.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
                spannableStringBuilder.setSpan(foregroundColorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(spannableStringBuilder)
                        .setMessage(getString(R.string.shortcuts_restore_default_message))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(getString(R.string.shortcuts_restore_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on confirmation; Cancel just closes the dialog.
                                restoreDefaults();
                            }
                        });

                AlertDialog alertDialog = builder.create();

                alertDialog.setOnShowListener(new DialogShowListener(alertDialog));

                alertDialog.show();
                return true;
        }

        return false;
    }

    /**
     * Reloads on every resume so that changes made elsewhere, such as in the create dialog,
     * appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadItems();
        adapter.notifyDataSetChanged();
    }

    public void onDataChanged(Boolean event) {
        reloadShortcuts(event);
    }

    /**
     * Saves the order after a drag ends, and falls back to renumbering every item when two
     * neighbours share an order.
     */
    class ShortcutSorter {

        /**
         * Compares each order only with the previous item's. Orders 100, 150, 150 return true at
         * the third item, while 100, 150, 100 return false. The seed Double.MIN_VALUE is the
         * smallest positive double, so the first item matches only if its order equals it exactly.
         */
        private boolean hasDuplicatePositions() {
            List<KeyGroup> shortcuts = adapter.getItems();
            double compare = Double.MIN_VALUE;
            for (KeyGroup shortcut : shortcuts) {
                if (compare != shortcut.getOrder()) {
                    compare = shortcut.getOrder();
                } else {
                    return true;
                }
            }
            return false;
        }

        /**
         * Renumbers in list order as 0, 100, 200… and saves every row, so three items get 0, 100
         * and 200. It then logs a non-fatal exception to record the collision.
         */
        private void repairPositions() {
            List<KeyGroup> shortcuts = adapter.getItems();
            long startTime = System.currentTimeMillis();
            for (int i = 0; i < shortcuts.size(); i++) {
                KeyGroup keyGroup = shortcuts.get(i);
                keyGroup.setOrder(i*100);
                ShortcutsTrainDBModel shortcutsModel =
                        new ShortcutsTrainDBModel(keyGroup);
                dbAdapter.editByLocalId(
                        keyGroup.getId(),
                        shortcutsModel.toContentValues()
                );
            }
            long stepBackTime = System.currentTimeMillis();
            ErrorLogger.instance.logException(
                    new RuntimeException("Non fatal, shortcuts groups sorting collision was repaired")
            );
        }

        /**
         * Without duplicates, only the dropped item's row is saved, with whatever order it holds
         * after the move. Otherwise every row is renumbered.
         */
        void onItemDropped(int position) {
            boolean hasDuplicate = hasDuplicatePositions();
            if (!hasDuplicate) {
                KeyGroup shortcut = adapter.getItems().get(position);
                ShortcutsTrainDBModel shortcutsModel =
                        new ShortcutsTrainDBModel(shortcut);
                dbAdapter.editByLocalId(
                        shortcut.getId(),
                        shortcutsModel.toContentValues()
                );
            } else {
                repairPositions();
            }
            showFab();
        }
    }

    /**
     * Restores deletions last-in, first-out. Popping in reverse order keeps every stored index
     * valid. For example, take A, B, C. Deleting B at 1 leaves A, C, and deleting A at 0 leaves C.
     * Undo reinserts A at 0, giving A, C, then B at 1, giving A, B, C.
     */
    class UndoListener implements View.OnClickListener {

        private Stack<DeletedItem> undoStack;

        UndoListener() {
            super();
            undoStack = new Stack<>();
        }

        void push(DeletedItem removedShortucts) {
            undoStack.push(removedShortucts);
        }

        int getSize() {
            return undoStack.size();
        }

        @Override
        public void onClick(View v) {
            while (!undoStack.empty()) {
                DeletedItem deletedItem = undoStack.pop();
                KeyGroup shortcut = deletedItem.shortcut;
                int position = deletedItem.position;
                // The original row was already deleted, so the item is reset to id 0 and stored as
                // a new row.
                shortcut.setId(0);
                // Pick a sort order that places the restored item back at its old position.
                if (position == 0) {
                    // At the front it gets 100 less than the current first order, or 100 if the
                    // list is empty.
                    if (shortcuts.size() > 0)
                        shortcut.setOrder(shortcuts.get(0).getOrder() - 100.);
                    else
                        shortcut.setOrder(100.);
                } else if (position == shortcuts.size()) {
                    // At the end it gets 100 more than the last order.
                    shortcut.setOrder(shortcuts.get(shortcuts.size() - 1).getOrder() + 100.);
                } else {
                    // Between neighbours it takes the midpoint, so orders 100 and 200 give 150.
                    // Repeated inserts at the same spot halve the gap each time.
                    double higherLimit = shortcuts.get(position).getOrder();
                    double lowerLimit = shortcuts.get(position - 1).getOrder();
                    double diff = (higherLimit - lowerLimit)/2.;
                    shortcut.setOrder(lowerLimit + diff);
                }
                shortcuts.add(position, shortcut);
                ShortcutsTrainDBModel shortcutsModel =
                        new ShortcutsTrainDBModel(shortcut);
                dbAdapter.add(shortcutsModel);
                adapter.notifyDataSetChanged();
            }
            // After all inserts, the list is rebuilt from the database so it holds the stored rows
            // and their new ids.
            reloadItems();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Holds a removed group with the index it had just before removal.
     */
    class DeletedItem {
        KeyGroup shortcut;
        int position;

        DeletedItem(int position, KeyGroup shortcut) {
            this.position = position;
            this.shortcut = shortcut;
        }
    }

    /**
     * Called from the restore dialog's confirm button. The list is emptied first, then refilled
     * from the reseeded database.
     */
    public void restoreDefaults() {
        // Clear adapter
        adapter.setItems(new ArrayList<KeyGroup>());
        adapter.notifyDataSetChanged();

        // Restore default items in the database
        ShortcutsSeeder.seedShortcuts(false);

        // Reload database objects into the shortcuts list
        reloadItems();

        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }
}

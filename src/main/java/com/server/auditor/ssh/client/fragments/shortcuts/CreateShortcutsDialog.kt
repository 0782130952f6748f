/*
 * Lets the user build a shortcut of exactly four key commands by tapping keys in a grid, shows the
 * picks in four slots, and stores the finished shortcut in the shortcuts database. onViewCreated
 * wires everything: it gets the activity-scoped view model, builds the key adapter, looks up the
 * four slots, hooks up backspace, cancel and save, and attaches the grid controller. The shared
 * state is the commands list. Its size always decides which slot a tap or a backspace restyles.
 * Saving checks the list again, adds a row, sets the view model flag and then closes the dialog.
 */
package com.server.auditor.ssh.client.fragments.shortcuts

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel
import com.server.auditor.ssh.client.fragments.AdaptiveGridController
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView

class CreateShortcutsDialog : DialogFragment() {

    private lateinit var keysRecyclerAdapter: ShortcutsAdapter
    private lateinit var createShortcutsViewModel: CreateShortcutsViewModel
    /**
     * Four slots assigned in onViewCreated. Slot i displays commands[i], so slot indexes follow
     * the list size.
     */
    private lateinit var editKeys: Array<KeyTextView>
    private lateinit var gridLayoutManagerComponent: AdaptiveGridController
    /**
     * Kept so that a new duplicate-key warning cancels the one still showing instead of stacking
     * behind it.
     */
    private var toast: Toast? = null

    /**
     * Ordered key texts, never more than four because the tap handler only adds while the size is
     * below four.
     */
    private val commands = ArrayList<String>(4)
    private val shortcutsTrainDBAdapter: ShortcutsTrainDBAdapter =
        App.getInstance().getShortcutsTrainDBAdapter()

    /**
     * Rebuilds the grid items and redraws them, so the grid is refreshed on every resume.
     */
    private fun updateObserverAdapters() {
        keysRecyclerAdapter.rebuildItems()
        keysRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * True only for exactly four non-empty entries. Three entries, or four with one empty, both
     * return false.
     */
    private fun hasAllCommands(): Boolean {
        if (commands.size != 4) {
            return false
        }

        for (command in commands) {
            if (TextUtils.isEmpty(command)) {
                return false
            }
        }

        return true
    }

    /**
     * Returns false without touching the database when the shortcut is incomplete. On success it
     * adds the row and sets shortcutsCreate so other users of the same view model see it.
     */
    private fun saveShortcut(): Boolean {
        if (!hasAllCommands()) {
            return false
        }

        // New shortcuts go in front of all existing ones
        val order = shortcutsTrainDBAdapter.getMinOrder() - 100.0
        // toTypedArray makes a new array, so the stored model does not change if the list is
        // edited later.
        val commands = commands.toTypedArray()
        val shortcut = ShortcutsTrainDBModel(commands, order)
        shortcutsTrainDBAdapter.add(shortcut)
        createShortcutsViewModel.shortcutsCreate.value = true

        return true
    }

    /**
     * Only dims or brightens the icon and does not block clicks. handleSave repeats the same
     * check.
     */
    private fun updateSaveButton() {
        if (hasAllCommands()) {
            view?.findViewById<ImageView>(R.id.save)!!.alpha = 1f
        } else {
            view?.findViewById<ImageView>(R.id.save)!!.alpha = 0.5f
        }
    }

    /**
     * On tablets the fragment is dismissed as a dialog. Otherwise it is closed by popping the
     * parent fragment manager's back stack.
     */
    private fun closeDialog() {
        if (resources.getBoolean(R.bool.isTablet)) {
            dismiss()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * The first callback takes a tapped key's text. A duplicate shows a toast. Otherwise the text
     * is appended while fewer than four exist, and the slot at the new last index is styled. With
     * two entries, tapping a key makes three entries and styles editKeys[2] with position 3. A
     * fifth tap is silently ignored, and the save icon is refreshed in every case.
     */
    private fun setupKeysAdapter() {
        keysRecyclerAdapter = ShortcutsAdapter(
            { text ->
                toast?.cancel()
                if (commands.contains(text)) {
                    toast = Toast.makeText(
                        activity,
                        R.string.shortcut_already_in_group,
                        Toast.LENGTH_SHORT
                    )
                    toast?.show()
                } else {
                    if (commands.size < 4) {
                        commands.add(text)
                        KeyStyler.setThemeTextColor("Non Terminal Light",
                            editKeys[commands.size - 1])
                        KeyStyler.setupKey("Non Terminal Light",
                            editKeys[commands.size - 1], text, commands.size, true)
                    }
                }
                updateSaveButton()
            },
            {
                // The second callback opens OnboardingActivity only while the fragment is attached
                // to an activity.
                activity?.let { activity ->
                    OnboardingActivity.start(
                        activity,
                        116
                    )
                }
            }
        )
        // Items are built before the adapter is set on the grid, so the first layout already has
        // content.
        keysRecyclerAdapter.rebuildItems()
        view?.findViewById<RecyclerView>(R.id.grid_view_keys)!!.adapter = keysRecyclerAdapter
    }

    private fun handleCancel(v: View?) {
        closeDialog()
    }

    private fun handleSave(v: View?) {
        if (saveShortcut()) {
            closeDialog()
        } else {
            Toast.makeText(
                context, R.string.shortcuts_edit_empty_error_toast,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The slot is reset before the removal because its index comes from the current size. With
     * three entries, editKeys[2] is cleared and the size drops to two. An empty list does nothing.
     */
    private fun removeLastCommand(v: View?) {
        if (commands.size > 0) {
            KeyStyler.setThemeTextColor("Non Terminal Light",
                editKeys[commands.size - 1])
            KeyStyler.setupKey("Non Terminal Light",
                editKeys[commands.size - 1], "", commands.size, false)
            commands.removeAt(commands.size-1)
            updateSaveButton()
        }
    }

    /**
     * Each of these listeners forwards a click to one private handler of the dialog it holds.
     */
    class PrimaryClickListener(val dialog: CreateShortcutsDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.handleCancel(v)
        }
    }

    class SecondaryClickListener(val dialog: CreateShortcutsDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.removeLastCommand(v)
        }
    }

    class TertiaryClickListener(val dialog: CreateShortcutsDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.handleSave(v)
        }
    }

    /**
     * Static forwarders to the same private handlers, also callable from Java as plain static
     * methods.
     */
    companion object {
        @JvmStatic
        fun onCancelButtonClick(dialog: CreateShortcutsDialog, v: View?) = dialog.handleCancel(v)

        @JvmStatic
        fun onBackspaceButtonClick(dialog: CreateShortcutsDialog, v: View?) = dialog.removeLastCommand(v)

        @JvmStatic
        fun onSaveButtonClick(dialog: CreateShortcutsDialog, v: View?) = dialog.handleSave(v)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.create_shortcuts_dialog_fullscreen, container, false)
        // Only phones fit the layout to system windows. On tablets it is left to the dialog
        // window.
        view.fitsSystemWindows = !resources.getBoolean(R.bool.isTablet)

        return view
    }

    override fun onDestroyView() {
        // The grid controller is detached before the view goes away. It exists only from
        // onViewCreated onward.
        gridLayoutManagerComponent.detach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateObserverAdapters()
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // The window fills the screen with a transparent background. Padding on the decor
                // view leaves a margin around the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val padding =
                    resources.getDimension(R.dimen.create_shortcut_dialog_paddings).toInt()
                val paddingTop =
                    resources.getDimension(R.dimen.create_shortcut_dialog_padding_top).toInt()
                window.decorView.setPadding(padding, paddingTop, padding, padding)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Scoped to the host activity, so the flag set in saveShortcut is visible to any code
            // using the same activity's ViewModelProvider.
            createShortcutsViewModel = ViewModelProvider(activity).get(CreateShortcutsViewModel::class.java)
        }
        // The adapter is created before editKeys is assigned. Its tap callback only reads editKeys
        // when a key is tapped, which happens after this method finishes.
        setupKeysAdapter()

        editKeys = arrayOf(
            requireView().findViewById<KeyTextView>(R.id.key_edit1),
            requireView().findViewById<KeyTextView>(R.id.key_edit2),
            requireView().findViewById<KeyTextView>(R.id.key_edit3),
            requireView().findViewById<KeyTextView>(R.id.key_edit4)
        )
        editKeys.forEach {
            it.setState(KeyTextView.KeyStyle.Initial)
        }
        (view.findViewById<View>(R.id.key_backspace) as TextView).also {
            KeyStyler.setThemeTextColor("Non Terminal Light", it)
            // Theme type 0 gets the black backspace icon and any other value gets the light one.
            if (AppSettings.getInstance().getThemeType() == 0) {
                KeyStyler.setIconText(it, R.drawable.ic_backspace_black)
            } else {
                KeyStyler.setIconText(it, R.drawable.ic_backspace_light)
            }
            it.setOnClickListener(com.server.auditor.ssh.client.fragments.shortcuts.SecondaryClickListener(this))
        }
        view.findViewById<View>(R.id.cancel)?.setOnClickListener(com.server.auditor.ssh.client.fragments.shortcuts.PrimaryClickListener(this))
        requireView().findViewById<ImageView>(R.id.save)
            .setOnClickListener(com.server.auditor.ssh.client.fragments.shortcuts.TertiaryClickListener(this))
        // Runs with an empty list, so the save icon starts at half opacity.
        updateSaveButton()
        gridLayoutManagerComponent = AdaptiveGridController()
        // The column width comes from a dimension resource, and the controller uses it to fit
        // columns to the grid's width.
        gridLayoutManagerComponent.attachWithColumnWidth(
            activity,
            this.requireView().findViewById(R.id.grid_view_keys),
            requireActivity().resources.getDimensionPixelSize(R.dimen.key_column_width)
        )
    }
}

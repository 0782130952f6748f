/*
 * Manages the terminal screen's tab strip. It links a TabLayout to the terminal pager and gives
 * each tab a custom indicator view. The selected tab takes its colors from the active terminal
 * color scheme, and the other tabs use the theme's inactive colors. The selected tab's option icon
 * opens a popup menu that can clone, recolor, rename or close a session. Views are looked up from
 * rootViewGroup on every call, tab positions index into pagerAdapter for titles and fragments, and
 * the only mutable UI state is popupWindow, which exists only while the menu is open. The
 * companion's static handlers take the same captured values as the listener objects built here,
 * plus each callback's own parameters, and call back into the private methods.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.models.connections.ConnectionType
import com.server.auditor.ssh.client.ssh.terminal.ColorSchemeAdapter
import com.server.auditor.ssh.client.ssh.terminal.TerminalFragment
import com.server.auditor.ssh.client.ssh.terminal.TerminalPagerAdapter
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.ConnectionChecker
import com.server.auditor.ssh.client.utils.EventBusProvider
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.widget.ScrollableViewPager
import com.server.auditor.ssh.client.widget.TerminalTabLayout
import terminal.core.lib.session.TerminalSessionHandle
import terminal.theme.ColorScheme
import terminal.theme.ColorSchemes

class TerminalTabController(private val rootViewGroup: ViewGroup, private val pagerAdapter: TerminalPagerAdapter) {
    private val connectionChecker = ConnectionChecker()
    /**
     * Holds the tab menu only while it is open. onPopupDismiss sets it back to null, so a non-null
     * value tells onTabMenuOpen to close the menu instead of opening a second one.
     */
    private var popupWindow: ListPopupWindow? = null
    private var tabsEnabled = false
    /**
     * Theme colors are resolved once, when the controller is built, and are used only for
     * unselected tabs; the selected tab is colored by applyColorScheme.
     */
    private val tabTextColor: Int = AppThemeUtils.resolveThemeAttrData(rootViewGroup.context, R.attr.terminalTabTextColor)
    private val tabInactiveColor: Int = AppThemeUtils.resolveThemeAttrData(rootViewGroup.context, R.attr.terminalTabInactiveColor)
    /**
     * Menu entries are plain strings, and onMenuItemSelected picks its action by comparing the
     * chosen entry with these cached labels.
     */
    private val cloneTabLabel: String = rootViewGroup.context.getString(R.string.clone_tab)
    private val chooseColorSchemeLabel: String = rootViewGroup.context.getString(R.string.chooseColorScheme)
    private val changeTitleLabel: String = rootViewGroup.context.getString(R.string.change_page_title_menu_item)
    private val closeLabel: String = rootViewGroup.context.getString(R.string.close)

    /**
     * Colors one tab's custom indicator: the background through TerminalTabLayout, and the label
     * and option icon with labelColor. It does nothing if the position has no tab or the tab has
     * no custom view yet, so updateTabIndicators must have inflated the indicators first.
     */
    private fun updateTabColors(position: Int, @ColorInt tabColor: Int, @ColorInt labelColor: Int) {
        val tabLayout = rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout)
        val tab = tabLayout.getTabAt(position)
        if (tab != null) {
            val customView = tab.customView
            if (customView != null) {
                val terminalTabLayout = customView.findViewById<TerminalTabLayout>(R.id.terminal_tab_layout)
                val tabLabel = terminalTabLayout.findViewById<TextView>(R.id.tab_label)
                val tabOption = terminalTabLayout.findViewById<ImageView>(R.id.tab_option)
                terminalTabLayout.setTabColor(tabColor)
                // The icon gets both a tint list and a color filter, so either mechanism produces
                // the label color.
                tabOption.imageTintList = ColorStateList.valueOf(labelColor)
                tabLabel.setTextColor(labelColor)
                tabOption.setColorFilter(labelColor)
            }
        }
    }

    // Shows the drawable in place of a single placeholder character
    private fun setIconSpan(view: TextView, @DrawableRes drawableId: Int) {
        val builder: Spannable = SpannableStringBuilder("g")
        builder.setSpan(ImageSpan(rootViewGroup.context, drawableId), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.setText(builder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Recolors only the currently selected tab, using the scheme's background and foreground
     * colors; Color.WHITE is passed to both getters. An appTheme of 0 selects
     * ic_quick_connect_plus and any other value selects the white variant, which is then drawn
     * into the quick-connect key.
     */
    fun applyColorScheme(terminalColorScheme: ColorScheme) {
        val tabLayout = rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout)
        val drawable = if (AppSettings.getInstance().appTheme == 0) R.drawable.ic_quick_connect_plus else R.drawable.ic_quick_connect_plus_white
        val tabsBackground = terminalColorScheme.getBackgroundColor(Color.WHITE)
        val tabsTextColor = terminalColorScheme.getForegroundColor(Color.WHITE, false)
        updateTabColors(tabLayout.selectedTabPosition, tabsBackground, tabsTextColor)
        val textView = rootViewGroup.findViewById<KeyTextView>(ViewIds.terminal_quick_connect)
        setIconSpan(textView, drawable)
    }

    fun setQuickConnectClickListener(onAddClickListener: View.OnClickListener) {
        rootViewGroup.findViewById<KeyTextView>(ViewIds.terminal_quick_connect).setOnClickListener(onAddClickListener)
    }

    fun setupWithViewPager(pager: ScrollableViewPager?) {
        rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout).setupWithViewPager(pager)
    }

    fun isTabsEnabled(): Boolean {
        return tabsEnabled
    }

    fun setTabsEnabled(enabled: Boolean) {
        tabsEnabled = enabled
    }

    /**
     * Same as setupWithViewPager, except that any exception from linking is printed and swallowed,
     * so the tabs keep their previous state.
     */
    fun setupWithPagerSafely(viewPager: ViewPager?) {
        try {
            rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout).setupWithViewPager(viewPager)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Rebuilds every tab indicator. Child 0 of the TabLayout is the tab strip, and its children
     * line up with the tabs by index. Each tab reuses its custom view or inflates
     * tab_indicator_custom, and its label is set from the pager adapter. The selected tab's option
     * icon opens the menu. Other tabs select themselves on click and get the inactive colors.
     */
    fun updateTabIndicators() {
        val layoutInflater = LayoutInflater.from(rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout).context)
        val viewGroup = rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout).getChildAt(0) as? ViewGroup ?: return
        // Strips the strip's padding so the indicators sit flush.
        viewGroup.setPadding(0, 0, 0, 0)
        val count = viewGroup.childCount
        if (count > 0) {
            var index = 0
            // Works as a do-while over 0..count-1. With count 3, children 0, 1 and 2 are handled,
            // then index reaches 3 and the method returns.
            while (true) {
                val child = index++
                val tabView = viewGroup.getChildAt(child)
                val tab = rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout).getTabAt(child)
                if (tab != null && tabView != null) {
                    val container = if (tab.customView != null) tab.customView else layoutInflater.inflate(R.layout.tab_indicator_custom, viewGroup, false)
                    tab.setCustomView(container)
                    if (container != null) {
                        val terminalTabLayout = container.findViewById<TerminalTabLayout>(R.id.terminal_tab_layout)
                        val tabLabel = terminalTabLayout.findViewById<TextView>(R.id.tab_label)
                        val tabOption = terminalTabLayout.findViewById<ImageView>(R.id.tab_option)
                        tabLabel.text = pagerAdapter.getPageTitle(child)
                        // The selected tab keeps whatever colors applyColorScheme gave it; only
                        // its click behaviour is set here.
                        if (tab.isSelected) {
                            tabOption.setOnClickListener(createTabMenuClickListener(child, tabOption))
                        } else {
                            tabOption.setOnClickListener(TabClickListener(tab))
                            tabOption.setColorFilter(tabTextColor)
                            tabLabel.setTextColor(tabTextColor)
                            terminalTabLayout.setTabColor(tabInactiveColor)
                        }
                    }
                }
                if (index >= count) return
            }
        }
    }

    /**
     * Hides or shows the tab background, the tab strip and the quick-connect key together with its
     * shadow, all as one unit.
     */
    fun setTabsVisibility(visibility: Int) {
        rootViewGroup.findViewById<View>(ViewIds.tabs_background_view).visibility = visibility
        rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout).visibility = visibility
        rootViewGroup.findViewById<FrameLayout>(ViewIds.terminal_quick_connect_shadow).visibility = visibility
        rootViewGroup.findViewById<LinearLayout>(ViewIds.terminal_quick_connect_layout).visibility = visibility
    }

    /**
     * Positions with no tab are ignored.
     */
    fun selectTab(position: Int) {
        val tabLayout = rootViewGroup.findViewById<TabLayout>(ViewIds.terminal_tab_layout)
        val tab = tabLayout.getTabAt(position)
        tab?.select()
    }

    /**
     * Opens a grid of color schemes for the tab at position, with the connection's current scheme
     * preselected. indexOf yields -1 when that scheme is null or not in the list. The method
     * returns quietly without a fragment or connection, and it needs the fragment's view to exist.
     * Reset is added with a null listener; its real handler is attached when the dialog is shown.
     */
    private fun showColorSchemeDialog(sessionHandle: TerminalSessionHandle, position: Int) {
        val terminalFragment = pagerAdapter.getTerminalFragment(position) ?: return
        val connection = terminalFragment.connection ?: return
        val terminalView = terminalFragment.view!!.findViewById<TerminalView>(ViewIds.terminalView)
        val colorScheme = connection.colorScheme
        val alertDialogBuilder = AlertDialog.Builder(rootViewGroup.context)
        alertDialogBuilder.setTitle(R.string.chooseColorScheme)
        val view = LayoutInflater.from(rootViewGroup.context).inflate(R.layout.color_scheme_choose_dialog, rootViewGroup, false)
        val schemeGridView = view.findViewById<GridView>(R.id.scheme_grid_view)
        val colorSchemeAdapter = ColorSchemeAdapter(rootViewGroup.context, ColorSchemes.schemeNames.indexOf(colorScheme))
        schemeGridView.adapter = colorSchemeAdapter
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setNegativeButton(android.R.string.ok, DialogCloseListener.INSTANCE)
        alertDialogBuilder.setNeutralButton(R.string.reset, null)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.setOnShowListener(DialogShowListener(schemeGridView, colorSchemeAdapter, colorScheme, connection, sessionHandle, this, terminalView))
        alertDialog.show()
    }

    /**
     * Opens a rename dialog prefilled with the tab's current title. The whole title is selected on
     * focus, so typing replaces it. The soft keyboard is requested visible as the dialog opens.
     */
    private fun showChangeTitleDialog(position: Int) {
        val terminalFragment = pagerAdapter.getTerminalFragment(position) ?: return
        val connection = terminalFragment.connection ?: return
        val builder = AlertDialog.Builder(rootViewGroup.context)
        builder.setTitle(HtmlCompat.fromHtml("<font color='#000000'>Change title</font>", HtmlCompat.FROM_HTML_MODE_LEGACY))
        val view = LayoutInflater.from(rootViewGroup.context).inflate(R.layout.change_page_title_dialog, rootViewGroup, false)
        val titleEditText = view.findViewById<EditText>(R.id.text)
        titleEditText.append(pagerAdapter.getPageTitle(position))
        titleEditText.setSelectAllOnFocus(true)
        builder.setView(view)
        builder.setNegativeButton(android.R.string.cancel, DialogCancelListener.INSTANCE)
        builder.setPositiveButton(android.R.string.ok, DialogEditConfirmListener(titleEditText, connection, this))
        val dialog = builder.create()
        val window = dialog.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        // The dialog's buttons exist only after show(), so their colors are set here.
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        positiveButton.setTextColor(Color.BLACK)
        negativeButton.setTextColor(Color.BLACK)
    }

    /**
     * tabPosition is the fragment's session position and is used for SessionManager.
     * indicatorPosition is the tab position and is used to look up the fragment in the dialogs.
     * For example, on a serial connection the menu reads [color scheme, title, close], so
     * menuItemPosition 0 opens the scheme dialog; on other connections 0 is clone.
     */
    private fun onMenuItemSelected(tabPosition: Int, connection: Connection?, menuItems: List<String>,
                                   menuItemPosition: Int, indicatorPosition: Int) {
        // A selection that arrives after the menu is already gone is ignored.
        val popup = popupWindow ?: return
        popup.dismiss()
        val terminalSession = SessionManager.getInstance().getTerminalSession(tabPosition)
        when (menuItems[menuItemPosition]) {
            cloneTabLabel -> {
                val cloneConnection = connection?.cloneConnection()
                if (cloneConnection != null) {
                    // The clone's uuid is cleared before it is started as a separate terminal
                    // session.
                    cloneConnection.uuid = null
                    TerminalConnectionManager.startTerminalSession(rootViewGroup.context, cloneConnection)
                }
            }
            chooseColorSchemeLabel -> {
                // The scheme dialog needs a live session to recolor, so nothing happens if
                // SessionManager has none at tabPosition.
                if (terminalSession != null) {
                    showColorSchemeDialog(terminalSession, indicatorPosition)
                }
            }
            changeTitleLabel -> {
                showChangeTitleDialog(indicatorPosition)
            }
            closeLabel -> {
                SessionManager.getInstance().disconnectTerminalSession(tabPosition)
            }
        }
    }

    private fun createTabMenuClickListener(position: Int, textView: View): View.OnClickListener {
        return IndexClickListener(this, position, textView)
    }

    /**
     * Toggles the tab menu. It always posts TabMenuOpenEvent first. If a menu is already showing,
     * it is dismissed; otherwise a new modal popup is anchored to view, sized from
     * tab_context_menu_width and filled with the items for the connection's type. Both the session
     * position and the tab position are captured for the item handler.
     */
    private fun onTabMenuOpen(tabController: TerminalTabController, position: Int, view: View, clickedView: View?) {
        EventBusProvider.getInstance().post(TabMenuOpenEvent())
        val terminalFragment = pagerAdapter.getTerminalFragment(position)
        if (terminalFragment == null) return
        val pagerPosition = terminalFragment.sessionPosition
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        } else {
            popupWindow = ListPopupWindow(rootViewGroup.context)
            popupWindow!!.isModal = true
            val connection = terminalFragment.connection
            val connectionType = connection?.type
            val menuItems = menuItemsFor(connectionType)
            val adapter = TabSpinnerAdapter(rootViewGroup.context, menuItems,
                PositionSelectListener(tabController, pagerPosition, terminalFragment, menuItems, position))
            val popup = popupWindow
            if (popup != null) {
                popup.setAnchorView(view)
                popup.setContentWidth(rootViewGroup.context.resources.getDimension(R.dimen.tab_context_menu_width).toInt())
                popup.setAdapter(adapter)
                popup.setOnDismissListener(PopupDismissListener(popup, tabController))
                popup.show()
            }
        }
    }

    /**
     * Clone is left out only for serial connections. A null type still gets it, giving four items,
     * while serial gives three.
     */
    private fun menuItemsFor(type: ConnectionType?): List<String> {
        val menuItems = ArrayList<String>()
        if (type != ConnectionType.serial) {
            menuItems.add(cloneTabLabel)
        }
        menuItems.add(chooseColorSchemeLabel)
        menuItems.add(changeTitleLabel)
        menuItems.add(closeLabel)
        return menuItems
    }

    class TabMenuOpenEvent

    companion object {
        /**
         * Used by unselected tabs: tapping the option icon just selects the tab.
         */
        @JvmStatic
        fun onTabClick(tab: TabLayout.Tab, view: View?) {
            tab.select()
        }

        @JvmStatic
        fun onCloseDialogClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }

        @JvmStatic
        fun onCancelDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onEditDialogConfirm(titleEditText: EditText, connection: Connection, controller: TerminalTabController,
                                dialog: DialogInterface, which: Int) {
            connection.alias = titleEditText.text.toString()
            SessionManager.getInstance().updateNotification(connection.id.toInt())
            controller.updateTabIndicators()
        }

        @JvmStatic
        fun onIndexClick(controller: TerminalTabController, position: Int, textView: View, clickedView: View?) {
            controller.onTabMenuOpen(controller, position, textView, clickedView)
        }

        @JvmStatic
        fun onTabListItemSelected(controller: TerminalTabController, pagerPosition: Int, terminalFragment: TerminalFragment,
                                  menuItems: List<*>, position: Int, menuItemPosition: Int) {
            // Reorders the arguments: pagerPosition becomes the session position and position
            // becomes the tab position in onMenuItemSelected.
            controller.onMenuItemSelected(pagerPosition, terminalFragment.connection, menuItems.map { it.toString() },
                menuItemPosition, position)
        }

        @JvmStatic
        fun onPopupDismiss(popup: ListPopupWindow, tabController: TerminalTabController) {
            // Removes the dismiss listener and clears the field, so the next tap on the option
            // icon builds a fresh popup.
            popup.setOnDismissListener(null)
            tabController.popupWindow = null
        }

        @JvmStatic
        fun onColorSchemeDialogShow(schemeGridView: GridView, schemeAdapter: ColorSchemeAdapter,
                                    colorScheme: String?, connection: Connection, sessionHandle: TerminalSessionHandle,
                                    tabController: TerminalTabController, terminalView: TerminalView,
                                    dialog: DialogInterface) {
            // Because the click listener is placed on the button view after the dialog is shown,
            // tapping Reset does not close the dialog. Reset starts disabled because nothing has
            // changed yet.
            val resetButton = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL)
            // Restores the scheme the connection had when the dialog was opened
            resetButton.setOnClickListener(ViewClickListener(schemeAdapter, colorScheme, connection, sessionHandle,
                tabController, terminalView, resetButton))
            resetButton.isEnabled = false
            schemeGridView.onItemClickListener = ItemClickListener(schemeAdapter, connection, sessionHandle,
                tabController, terminalView, resetButton, colorScheme)
        }

        @JvmStatic
        fun onColorSchemeButtonClick(schemeAdapter: ColorSchemeAdapter, colorScheme: String?, connection: Connection,
                                     sessionHandle: TerminalSessionHandle, tabController: TerminalTabController,
                                     terminalView: TerminalView, resetButton: Button, view: View?) {
            // Restores the opening scheme through the same steps as a grid tap: select it, store
            // it on the connection, apply it to the emulator, recolor the tab, redraw the terminal
            // and refresh the grid. No analytics event is sent, and Reset is disabled again.
            schemeAdapter.setSelectedPosition(ColorSchemes.schemeNames.indexOf(colorScheme))
            connection.colorScheme = colorScheme
            val terminalColorScheme = ColorSchemes.findScheme(connection.colorScheme)
            sessionHandle.emulator.setColorScheme(terminalColorScheme)
            tabController.applyColorScheme(terminalColorScheme)
            terminalView.postInvalidate()
            schemeAdapter.notifyDataSetChanged()
            resetButton.isEnabled = false
        }

        @JvmStatic
        fun onColorSchemeItemClick(schemeAdapter: ColorSchemeAdapter, connection: Connection, sessionHandle: TerminalSessionHandle,
                                   tabController: TerminalTabController, terminalView: TerminalView, resetButton: Button,
                                   colorScheme: String?, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // position indexes ColorSchemes.schemeNames, so the grid must list schemes in that
            // order.
            schemeAdapter.setSelectedPosition(position)
            val schemeNames = ColorSchemes.schemeNames
            connection.colorScheme = schemeNames[position]
            val terminalColorScheme = ColorSchemes.findScheme(connection.colorScheme)
            sessionHandle.emulator.setColorScheme(terminalColorScheme)
            tabController.applyColorScheme(terminalColorScheme)
            terminalView.postInvalidate()
            schemeAdapter.notifyDataSetChanged()
            AnalyticsTracker.getInstance().sendColorSchemeChanged(connection.colorScheme)
            // Reset is enabled only while the chosen scheme differs from the one the dialog opened
            // with. If it opened at index 2, tapping 5 enables Reset and tapping 2 again disables
            // it.
            resetButton.isEnabled = schemeNames[position] != colorScheme
        }
    }

    init {
        // The quick-connect key and its shadow are made visible first. The check below can then
        // hide the whole tab area, but only when the setting hides the quick-connect button and
        // the connection check also fails.
        rootViewGroup.findViewById<LinearLayout>(ViewIds.terminal_quick_connect_layout).visibility =
                View.VISIBLE
        rootViewGroup.findViewById<FrameLayout>(ViewIds.terminal_quick_connect_shadow).visibility =
                View.VISIBLE
        if (!AppSettings.getInstance().isShowQuickConnectButton && !connectionChecker.checkConnection())
            setTabsVisibility(View.GONE)
    }
}

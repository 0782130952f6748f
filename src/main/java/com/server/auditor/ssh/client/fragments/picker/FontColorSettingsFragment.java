/*
 * Lets the user pick a terminal color scheme, a font size and, in settings mode, a typeface,
 * showing each choice at once on a preview text view. onCreateView wires the reset buttons first.
 * loadFontSettings then reads the stored font and, unless a saved scheme was injected, the stored
 * scheme and size. The scheme spinner and size seek bar are built from those values last. Choices
 * live in selectedColorScheme, selectedFontSize and selectedFont; a scheme or size equal to the
 * saved or default one is kept as null. The save menu item passes all three to the
 * SettingsSaveListener and pops the back stack, so the setters must be called before the view is
 * created.
 */
package com.server.auditor.ssh.client.fragments.picker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.common.BaseFabFragment;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import terminal.theme.ColorScheme;
import terminal.theme.ColorSchemes;

import java.util.Arrays;
import java.util.List;

/**
 * Font and Color settings dialog
 */
public class FontColorSettingsFragment extends BaseFabFragment implements ConnectionCallbacks{
    /**
     * Preference key holding the asset path of the terminal font; both loadFontSettings and
     * setupTypefaceSpinner read it with the same default path.
     */
    private static final String FONT_PROPERTY = "fontTerminal";
    private KeyValueRepository preferences;
    /**
     * Baseline scheme and size; each is filled from preferences only when savedColorScheme is
     * still null in loadFontSettings, otherwise both must come from the setters because
     * setupFontSizeSeekBar unboxes defaultFontSize.
     */
    private String savedColorScheme;
    private Integer defaultFontSize;

    /**
     * Current choices; null means the choice equals the baseline, which is what the save listener
     * receives for an unchanged value.
     */
    private String selectedColorScheme;
    private Integer selectedFontSize;

    private TextView previewText;
    private Spinner colorSchemeSpinner;
    private Spinner typefaceSpinner;
    private SeekBar fontSizeSeekBar;

    private View defaultColorButton;
    private View defaultFontButton;
    /**
     * Mode flags read from the arguments in onCreate; isInSettings also controls the title and
     * whether the typeface picker is shown.
     */
    private boolean isInSettings;
    private boolean isInGroupEditor;
    /**
     * When set through setFontSizeHidden before the view is built, the size label and seek bar row
     * are hidden.
     */
    private boolean fontSizeHidden;

    private View fontSizeLabel;
    private View fontSizeLayout;

    /**
     * Placeholder that loadFontSettings replaces with the entry matching the stored font path.
     */
    private FontEntry selectedFont = new FontEntry("fonts/SourceCodePro-Medium.ttf", "fonts/SourceCodePro-Medium.ttf");

    private SettingsSaveListener listener;
    /**
     * Pairs a font's display name from FontArray with its asset path from FontValues.
     */
    public static class FontEntry {

        public String name;
        public String path;

        public FontEntry(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }

    /**
     * Builds the fragment with the settings flag in its arguments; true shows the typeface picker
     * and the font settings title.
     */
    public static FontColorSettingsFragment newInstanceInSettings(boolean isInSettings){

        Bundle args = new Bundle();
        args.putBoolean("is_in_settings", isInSettings);
        FontColorSettingsFragment fragment = new FontColorSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }



    /**
     * Builds the fragment for the group editor; the flag only changes which analytics event a
     * scheme choice sends.
     */
    public static FontColorSettingsFragment newInstanceInGroupEditor(){

        Bundle args = new Bundle();
        args.putBoolean("is_in_group_editor", true);
        FontColorSettingsFragment fragment = new FontColorSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Receives the choices on save; a null size or scheme name means the baseline value was kept.
     */
    public interface SettingsSaveListener {
        void onSettingsSaved(Integer fontSize, String colorSchemeName, FontEntry fontPath);
    }

    @Override
    public int getTitleRes() {
        return isInSettings ? R.string.font_settings_dialog_title : R.string.color_settings_dialog_title;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the save item appears.
        setHasOptionsMenu(true);

        // With no arguments both flags stay false, giving the color title and the editor analytics
        // event.
        if(getArguments() != null){
            isInSettings = getArguments().getBoolean("is_in_settings", false);
            isInGroupEditor = getArguments().getBoolean("is_in_group_editor", false);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.editor_menu, menu);
        // Sets the icon alpha of the first item of editor_menu from an integer resource before all
        // icons are tinted.
        menu.getItem(0).getIcon().setAlpha(getActivity()
                .getResources()
                .getInteger(R.integer.save_item_alpha_100));

        AppThemeUtils.tintMenuIcons(menu);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The repository must be fetched here, before loadFontSettings and setupTypefaceSpinner
        // read it.
        preferences = AppSettings.getInstance().getKeyValueRepository();

        View root = inflater.inflate(R.layout.font_settings_dialog, container, false);

        previewText = (TextView) root.findViewById(R.id.terminal_preview);
        previewText.setTextIsSelectable(true);

        if(!isInSettings) {
            root.findViewById(R.id.typefaceLayout).setVisibility(View.GONE);
        } else {
            setupTypefaceSpinner(root);
        }

        // Order matters: the reset buttons must exist before loadFontSettings hides them, and
        // loadFontSettings must fill savedColorScheme and defaultFontSize before the spinner and
        // seek bar use them.
        setupDefaultButtons(root);
        loadFontSettings();
        setupColorSchemeSpinner(root);
        setupFontSizeSeekBar(root);

        // Hides the bottom bar while this screen is shown; onDestroyView posts the matching event
        // to show it again.
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(false));

        return wrapInBackground(root);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(true));
    }

    /**
     * Prefers a non-empty selectedColorScheme, else the saved one; for example, selected null and
     * saved at index 3 gives 3, and a name not in the list gives -1.
     */
    private int indexOfColorScheme(List<String> colorSchemes) {
        int indexOfCustomScheme = colorSchemes.indexOf(savedColorScheme);
        return !TextUtils.isEmpty(selectedColorScheme) ? colorSchemes.indexOf(selectedColorScheme) : indexOfCustomScheme;
    }

    private int indexOfFontValue(String fontPath) {
        // FontValues holds asset paths in the same order as the display names in FontArray, so
        // this index also locates the name.
        List<String> fontValues = Arrays.asList(getResources().getStringArray(R.array.FontValues));
        return fontValues.indexOf(fontPath);
    }

    private void setupColorSchemeSpinner(View root) {
        colorSchemeSpinner = (Spinner) root.findViewById(R.id.choose_color_scheme_spinner);
        List<String> colorSchemes = ColorSchemes.schemeNames;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.headerspiner, colorSchemes );
        adapter.setDropDownViewResource(R.layout.simple_list_item);
        colorSchemeSpinner.setAdapter(adapter);

        int customSchemeIndex = indexOfColorScheme(colorSchemes);
        colorSchemeSpinner.setSelection(customSchemeIndex);
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // The adapter was built on the same schemeNames list, so the position maps straight
               // to a scheme name.
               String colorSchemeName = ColorSchemes.schemeNames.get(position);
                // Обновим цвета
                ColorScheme scheme = ColorSchemes.findScheme(colorSchemeName);
                previewText.setTextColor(scheme.getForegroundColor(false));
                previewText.setBackgroundColor(scheme.getBackgroundColor());

                selectedColorScheme = colorSchemeName;
                // Picking the saved scheme clears the choice to null, so save reports no change
                // and the reset button is disabled.
                if(selectedColorScheme.equals(savedColorScheme)) {
                    selectedColorScheme = null;
                    defaultColorButton.setEnabled(false);
                } else {
                    defaultColorButton.setEnabled(true);
                }
                // Settings mode takes priority over group editor mode when both flags are set;
                // otherwise the editor event is sent.
                if (isInSettings) {
                    AnalyticsTracker
                            .getInstance()
                            .trackColorSchemeSelectedInSettings(scheme.getName());
                } else if (isInGroupEditor) {
                    AnalyticsTracker
                            .getInstance()
                            .trackColorSchemeSelectedInGroupEditor(scheme.getName());
                } else {
                    AnalyticsTracker
                            .getInstance()
                            .trackColorSchemeSelectedInEditor(scheme.getName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        colorSchemeSpinner.setOnItemSelectedListener(listener);
    }

    private void setupDefaultColorButton(View root) {
        defaultColorButton = root.findViewById(R.id.buttonDefaultColor);
        defaultColorButton.setOnClickListener(new EditClickListener(this));
        // Enabled at setup only when a different scheme was injected through
        // setSelectedColorScheme; otherwise the layout's own state stays.
        if (selectedColorScheme != null && !selectedColorScheme.equals(savedColorScheme)) {
            defaultColorButton.setEnabled(true);
        }
    }

    private void setupDefaultFontButton(View root) {
        defaultFontButton = root.findViewById(R.id.buttonDefaultFont);
        defaultFontButton.setOnClickListener(new DeleteClickListener(this));
        // Enabled at setup only when an injected size differs from the default size.
        if (selectedFontSize != null && !selectedFontSize.equals(defaultFontSize)) {
            defaultFontButton.setEnabled(true);
        }
    }

    private void setupDefaultButtons(View root) {
        setupDefaultColorButton(root);
        setupDefaultFontButton(root);
    }

    private void setupFontSizeSeekBar(View root){
        fontSizeSeekBar = (SeekBar) root.findViewById(R.id.font_size_seek_bar);
        final TextView fontSizeText = (TextView) root.findViewById(R.id.choose_font_size);
        fontSizeLabel = root.findViewById(R.id.font_size_label);
        fontSizeLayout = root.findViewById(R.id.font_size_layout);

        // Progress 0 to 70 maps to size progress + 2; for example, a default size of 8 sits at
        // progress 6.
        fontSizeSeekBar.setMax(70); // font size range from 2 to 72
        // A missing or out-of-range injected size falls back to the default, so the seek bar never
        // gets a progress outside 0 to 70.
        if (selectedFontSize == null || selectedFontSize < 2 || selectedFontSize > 72) {
            fontSizeSeekBar.setProgress(defaultFontSize - 2);
            fontSizeText.setText(String.valueOf(defaultFontSize));
            previewText.setTextSize(defaultFontSize);
        } else {
            fontSizeSeekBar.setProgress(selectedFontSize - 2);
            fontSizeText.setText(String.valueOf(selectedFontSize));
            previewText.setTextSize(selectedFontSize);
        }
        if (fontSizeHidden && fontSizeLabel != null && fontSizeLayout != null){
            fontSizeLabel.setVisibility(View.GONE);
            fontSizeLayout.setVisibility(View.GONE);
        }

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 10 gives size 12; if the default is 12, the choice becomes
                // null and the reset button is disabled.
                int resultFontSize = progress + 2;
                if (resultFontSize == defaultFontSize) {
                    selectedFontSize = null;
                    defaultFontButton.setEnabled(false);
                } else {
                    selectedFontSize = (resultFontSize);
                    defaultFontButton.setEnabled(true);
                }
                fontSizeText.setText(String.valueOf(resultFontSize));
                previewText.setTextSize(resultFontSize);
                // Forces the preview to redraw at the new size.
                previewText.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        fontSizeSeekBar.setOnSeekBarChangeListener(listener);
    }

    private void loadFontSettings() {
        // Display names parallel to the paths in FontValues.
        List<String> fontKeys = Arrays.asList(getActivity().getResources().getStringArray(R.array.FontArray));
        Typeface tf = null;

        String fontPath = preferences.getString(FONT_PROPERTY,"fonts/SourceCodePro-Medium.ttf");

        // The name is looked up by the path's index in FontValues, which relies on the two arrays
        // being aligned.
        selectedFont = new FontEntry(fontKeys.get(indexOfFontValue(fontPath)),  fontPath);

        // The default path is not loaded from assets, so the preview keeps the typeface from its
        // layout.
        if (!selectedFont.path.equals("fonts/SourceCodePro-Medium.ttf")) {
            tf = Typeface.createFromAsset(getActivity().getAssets(), selectedFont.path);
        }

        if (tf != null) {
            previewText.setTypeface(tf);
        }

        // Runs only when no saved scheme was injected: both reset buttons are hidden and the
        // baseline comes from preferences. A non-numeric stored size falls back to 8.
        if(savedColorScheme == null) {
            defaultColorButton.setVisibility(View.GONE);
            defaultFontButton.setVisibility(View.GONE);
            savedColorScheme = preferences.getString("color_scheme_settings", ColorSchemes.getDefaultSchemeName());
            String stringFontSize = preferences.getString("fontSize", "8");
            try {
                defaultFontSize = Integer.parseInt(stringFontSize);
            } catch (NumberFormatException e) {
                defaultFontSize = Integer.parseInt("8");
            }
        }
    }

    /**
     * Called only in settings mode, so typefaceSpinner stays null otherwise.
     */
    private void setupTypefaceSpinner(View root) {
        final List<String> fontNames = Arrays.asList(getActivity().getResources().getStringArray(R.array.FontArray));
        final List<String> fontPaths = Arrays.asList(getActivity().getResources().getStringArray(R.array.FontValues));

        typefaceSpinner = (Spinner) root.findViewById(R.id.choose_typeface_spinner);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.headerspiner, getActivity().getResources().getStringArray(R.array.FontArray));
        adapter.setDropDownViewResource(R.layout.simple_list_item);
        typefaceSpinner.setAdapter(adapter);
        // Starts on the stored font, matched by path.
        int fontIndex = indexOfFontValue(preferences.getString(FONT_PROPERTY,"fonts/SourceCodePro-Medium.ttf"));
        typefaceSpinner.setSelection(fontIndex);

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Names and paths come from parallel arrays, so the same position yields a
                // matching pair.
                String path = fontPaths.get(position);
                String name = fontNames.get(position);
                AnalyticsTracker
                        .getInstance()
                        .trackFontSelected(name);

                // Unlike scheme and size, the font choice is not compared with the stored value,
                // so save always passes a FontEntry.
                selectedFont = new FontEntry(name, path);
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), path);

                if (tf != null) {
                    previewText.setTypeface(tf);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        typefaceSpinner.setOnItemSelectedListener(listener);
    }

    private void selectColorSchemeInSpinner(View root) {
        // Moving the spinner to the saved scheme lets its listener clear selectedColorScheme and
        // disable the reset button.
        int colorSchemePosition = ColorSchemes.schemeNames.indexOf(savedColorScheme);
        colorSchemeSpinner.setSelection(colorSchemePosition);
    }

    public void onResetFontSizeClicked(View root) {
        resetFontSizeProgress(root);
    }

    private void resetFontSizeProgress(View root) {
        // Moving to the default size's progress lets the seek bar listener clear selectedFontSize
        // and disable the reset button, if the progress actually changes.
        fontSizeSeekBar.setProgress(defaultFontSize - 2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save:
                // Hands the current choices to the listener set through setListener, then leaves
                // this screen.
                listener.onSettingsSaved(selectedFontSize, selectedColorScheme, selectedFont);
                getFragmentManager().popBackStack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onColorSchemeSelectClicked(View root) {
        selectColorSchemeInSpinner(root);
    }

    public void setSelectedColorScheme(String selectedColorScheme) {
        this.selectedColorScheme = selectedColorScheme;
    }

    public void setSelectedFontSize(Integer selectedFontSize) {
        this.selectedFontSize = selectedFontSize;
    }

    public void setSavedColorScheme(String savedColorScheme) {
        this.savedColorScheme = savedColorScheme;
    }

    public void setDefaultFontSize(Integer defaultFontSize) {
        this.defaultFontSize = defaultFontSize;
    }

    public void setFontSizeHidden(boolean fontSizeHidden) {
        this.fontSizeHidden = fontSizeHidden;
    }

    public void setListener(SettingsSaveListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows an AlertDialog with one text field for editing an integer setting. The field is prefilled
 * from the key-value repository under the preference's key, or from the given default. The
 * constructor builds the view and the dialog; callers then set the change listener and call
 * showDialogWithValidation, which replaces the OK handling with a chain of empty, format and range
 * checks. Only input that passes all three checks is passed on, as text, to the listener, and the
 * dialog itself writes nothing to storage.
 */
package com.server.auditor.ssh.client.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.Preference;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.widget.InputValidators;

public class IntegerPreferenceDialog implements DialogInterface.OnClickListener {

    /**
     * Receives the accepted value as a String. It must be set through setValueChangedListener
     * before a valid OK press, because the click handler calls it directly.
     */
    public Preference.OnPreferenceChangeListener valueChangedListener;
    private Context context;
    private Preference preference;
    private AlertDialog dialog;
    private MaterialEditText editText;
    private KeyValueRepository preferences;
    private int minValue;
    private int maxValue;
    private int defaultValue;
    /**
     * Wraps editText and shows the message of whichever check fails.
     */
    private InputValidators.FieldValidator validator;

    /**
     * unit is a string resource id shown beside the field, and minValue and maxValue are inclusive
     * bounds.
     */
    public IntegerPreferenceDialog(Context context, Preference preference, int unit, int minValue, int maxValue, int defaultValue) {
        this.context = context;
        // preferences, preference and defaultValue are assigned before createDialogView because
        // that method reads all three to prefill the field.
        this.preferences = AppSettings.getInstance().getKeyValueRepository();
        this.preference = preference;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        View view = createDialogView(context, unit);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Both buttons are routed to this class's onClick, but the positive button gets its own
        // click handler once the dialog is shown.
        alert.setTitle(preference.getTitle())
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .setView(view);
        this.dialog = alert.create();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The view is inflated without a parent because the dialog attaches it through setView. The
     * method also sets editText and validator as side effects, so it must run before either of
     * them is used.
     */
    private View createDialogView(Context context, int unit) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text_preference, null);
        ((TextView) view.findViewById(R.id.textViewUnit)).setText(unit);
        editText = view.findViewById(R.id.editTextPreference);
        // The stored value is read as a string; for example, with nothing stored and a
        // defaultValue of 30, the field shows "30".
        editText.setText(preferences.getString(preference.getKey(), Integer.toString(defaultValue)));

        validator = new InputValidators.FieldValidator(editText);
        return view;
    }

    /**
     * Only Cancel is handled here; OK presses go to the listener installed in
     * showDialogWithValidation.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_NEGATIVE:
                dismissDialog();
                break;
        }
    }

    public void setValueChangedListener(Preference.OnPreferenceChangeListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    /**
     * Does nothing if the dialog is already showing. The positive button can only be fetched after
     * show(). Replacing its listener keeps the dialog open when validation fails, because
     * AlertDialog only auto-dismisses through its own button handler.
     */
    public void showDialogWithValidation(){
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isNoEmpty = validator.validate(
                            R.string.settings_empty_field_validation,
                            new InputValidators.InputValidator<String>() {
                                @Override
                                public boolean isValid(String val) {
                                    return !val.isEmpty();
                                }
                            }
                    );
                    // Because && short-circuits, the format check runs only on non-empty text and
                    // the range check only on text that parsed. This keeps Integer.valueOf in the
                    // range check from throwing.
                    boolean isCorrectFormat=(isNoEmpty &&  validator.validate(R.string.error_incorrect_format, new InputValidators.InputValidator<String>() {
                        @Override
                        public boolean isValid(String val) {
                            try {
                                Integer.valueOf(val);
                                return true;
                            } catch (NumberFormatException e) {
                                return false;
                            }
                        }
                    }));
                    boolean isInsideRange = (isCorrectFormat &&  validator.validateWithMessage(
                            String.format(context.getString(R.string.error_out_of_range), minValue, maxValue),
                            new InputValidators.InputValidator<String>() {
                                @Override
                                public boolean isValid(String val) {
                                    Integer intVal = Integer.valueOf(val);
                                    // The bounds are inclusive: with min 1 and max 100, "100"
                                    // passes, while "101" and "0" fail with the out-of-range
                                    // message.
                                    return intVal >= minValue & intVal <= maxValue;
                                }
                            }
                    ));
                    // For example, with min 1 and max 100, "abc" stops at the format error, while
                    // "42" reaches the listener as the string "42" and the dialog closes.
                    if (isInsideRange) {
                        valueChangedListener.onPreferenceChange(
                                preference,
                                editText.getEditableText().toString()
                        );
                        dismissDialog();
                    }
                }
            });

        }
    }
}

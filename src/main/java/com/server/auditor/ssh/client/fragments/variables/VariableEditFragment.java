/*
 * Editor for one name/value variable pair. newInstance stores a JSON string in the arguments,
 * onCreate decodes it with Gson into variable, and onCreateView fills the two inputs from it and
 * builds the validators. Every text change rebuilds the options menu, while isSaveDisabled reports
 * whether both fields are non-empty. onSaveClicked validates, pops the back stack and hands the
 * newly collected pair to the listener set through setListener.
 */
package com.server.auditor.ssh.client.fragments.variables;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.groupeditor.BaseSnippetFragment;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.SimpleTextWatcher;
import com.server.auditor.ssh.client.widget.FieldValidator;

import java.lang.reflect.Type;

public class VariableEditFragment
    extends BaseSnippetFragment
        implements ConnectionCallbacks {

    /**
     * Stays null until a valid argument is decoded or a save collects the fields; getTitleResId
     * picks the new or edit title from it.
     */
    private Pair<String, String> variable;

    private MaterialEditText nameInput;
    private MaterialEditText valueInput;

    private FieldValidator nameValidator;
    private FieldValidator valueValidator;

    private OnVariableSavedListener listener;

    private Gson gson = new Gson();

    /**
     * Reads both inputs and also overwrites variable, so after a save the title check sees an
     * existing pair.
     */
    private Pair<String, String> collectPair() {
        variable = new Pair<>(
                nameInput.getText().toString(),
                valueInput.getText().toString()
        );
        return variable;
    }

    /**
     * Needs nameInput and valueInput, so it can only run after onCreateView has found them.
     */
    private void createValidators() {
        nameValidator = new FieldValidator(nameInput);
        valueValidator = new FieldValidator(valueInput);
    }

    /**
     * Because && short-circuits, an empty name means the value field is not validated on this
     * pass; for example, name "" with value "" checks only the name.
     */
    private boolean validateFields() {
        return nameValidator.validate(R.string.required_field,
                NameRequiredPredicate.INSTANCE)
                && valueValidator.validate(R.string.required_field,
                ValueNotEmptyPredicate.INSTANCE);
    }

    /**
     * Calls isValid with no message resource, unlike validateFields. Both fields must be
     * non-empty, so name "HOME" with value "" gives false.
     */
    private boolean areFieldsValid() {
        return nameValidator.isValid(NameNotEmptyPredicate.INSTANCE)
                && valueValidator.isValid(ValueRequiredPredicate.INSTANCE);
    }

    /**
     * The string is stored unchanged under variable_key, and onCreate expects it to be Gson JSON
     * for a Pair<String, String>.
     */
    public static VariableEditFragment newInstance(String variableMap) {
        Bundle args = new Bundle();
        args.putString("variable_key",variableMap );
        VariableEditFragment fragment = new VariableEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isSaveDisabled() {
        return !areFieldsValid();
    }

    @Override
    public void addTextWatchers() {
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(
                    CharSequence s, int start, int before, int count)
            {
                // Each keystroke in either field rebuilds the activity's options menu.
                getActivity().invalidateOptionsMenu();
            }
        };

        nameInput.addTextChangedListener(watcher);
        valueInput.addTextChangedListener(watcher);
    }

    @Override
    protected void onSaveClicked() {
        if (!validateFields()) {
            return;
        }

        // The back stack is popped before onSaved runs. listener is used without a null check, so
        // setListener must be called before a save reaches this point.
        getFragmentManager().popBackStack();
        listener.onSaved(collectPair());
    }

    @Override
    public int getTitleResId() {
        if (variable == null) {
            return R.string.new_variable;
        }
        return R.string.edit_variable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments, a missing key or an empty string all leave variable null, which gives
        // the new-variable title and blank inputs.
        if (getArguments() != null && getArguments().containsKey("variable_key")) {
            String encryptedVariable = getArguments().getString("variable_key");
            if (!TextUtils.isEmpty(encryptedVariable)) {
                // The anonymous TypeToken subclass keeps the generic Pair<String, String> type
                // available to Gson at runtime.
                Type type = new TypeToken<Pair<String, String>>() {}.getType();

                // Malformed JSON leaves the variable unset
                try {
                    variable = gson.fromJson(encryptedVariable, type);
                } catch (JsonSyntaxException ignored) {}
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.variable_edit_fragment, container, false);

        nameInput = (MaterialEditText)view.findViewById(R.id.variable_name);
        // setFilters replaces any earlier filters with AllCaps, so typed name text is upper-cased.
        nameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        valueInput = (MaterialEditText)view.findViewById(R.id.variable_value);

        // The inputs are filled before createValidators runs, and stay blank when no pair was
        // decoded.
        if (variable != null) {
            nameInput.setText(variable.first);
            valueInput.setText(variable.second);
        }
        createValidators();
        // The fragment returns the background wrapper around the inflated layout, not the raw
        // layout itself.
        return wrapInBackground(view);
    }

    public void setListener(OnVariableSavedListener listener) {
        this.listener = listener;
    }

    public interface OnVariableSavedListener {
        void onSaved(Pair<String, String> variable);
    }
}

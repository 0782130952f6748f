/*
 * Edits a host's environment variables as name/value pairs shown in a RecyclerView, keeping them
 * in the SshProperties given to setConfig as a JSON object string. Each change (add, replace or
 * remove) rebuilds a pair list, serializes it to JSON with the shared Gson instance, and passes
 * the string to setVariables. setVariables stores it in properties and refills the list the
 * adapter holds. Adding and editing happen in a VariableEditFragment placed into content_frame
 * through the FragmentManager from setFragmentManager, with callbacks that hold this view. At
 * construction the add button is enabled only for an authorized user with pro mode. Otherwise it
 * stays disabled under a premium title until enableAddButton is called.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.variables.VariableEditFragment;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EnvironmentVariablesEditorLayout extends LinearLayout {

    private VariablesAdapter adapter;
    private FragmentManager fragmentManager;
    /**
     * This is the same list instance the adapter holds. It is changed in place and never
     * reassigned, so the adapter sees every update.
     */
    private List<Pair<String, String>> variables;
    private TextView addVariableButton;
    private TextView premiumTitle;
    private RecyclerView variablesList;
    private final Context context;
    private static Gson gson = new Gson();
    private SshProperties properties;

    public EnvironmentVariablesEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EnvironmentVariablesEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public EnvironmentVariablesEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Goes through a HashMap, so a repeated name keeps only its last value and order is not kept.
     * For example, [("A","1"),("A","2")] becomes {"A":"2"}.
     */
    private String serializeVariables(List<Pair<String, String>> variables) {
        Map<String, String> mapVariables = new HashMap<>();
        for (Pair<String, String> variable : variables) {
            mapVariables.put(variable.first, variable.second);
        }
        return gson.toJson(mapVariables);
    }

    /**
     * Malformed JSON is logged and yields an empty list, as does a null or empty map from Gson.
     * The order of the pairs follows HashMap iteration, not their order in the string.
     */
    public static List<Pair<String, String>> parseVariables(String mapVariables) {
        List<Pair<String, String>> variables = new ArrayList<>();
        try {
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Map<String, String> variablesMap = gson.fromJson(mapVariables, type);
            if (variablesMap != null && variablesMap.size() > 0) {
                for (Map.Entry<String, String> entry : variablesMap.entrySet()) {
                    variables.add(new Pair<>(entry.getKey(), entry.getValue()));
                }
            }
        } catch (IllegalStateException | JsonSyntaxException e) {
            e.printStackTrace();
            ErrorLogger.instance.logException(e);
        }
        return variables;
    }

    private class VariableRemoveListener implements VariablesAdapter.OnRemoveListener {

        @Override
        public void onRemove(int position) {
            removeVariable(position);
        }
    }


    /**
     * Removes by the displayed position from the adapter's list, then rewrites properties and
     * reloads the list from the resulting JSON.
     */
    private void removeVariable(int position) {
        variables.remove(position);
        String mapVariables = serializeVariables(variables);
        setVariables(mapVariables);
    }

    private class VariableEditListener implements VariablesAdapter.OnEditListener {

        @Override
        public void onEdit(int position) {
            openEditVariableFragment(position);
        }
    }

    private void createAdapter() {
        adapter = new VariablesAdapter(variables, new VariableEditListener(), new VariableRemoveListener());
    }

    private void initViews() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.env_variables_editor_item_layout, this);

        // Layout changes inside this view animate linearly over 200 ms.
        root.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        root.getLayoutTransition().setDuration(200);
        root.getLayoutTransition().setInterpolator(LayoutTransition.CHANGING, new LinearInterpolator());

        addVariableButton = root.findViewById(R.id.add_new_env_variable);
        premiumTitle = root.findViewById(R.id.premium_title);
        variablesList = root.findViewById(R.id.variables_list);

        variables = new ArrayList<>();

        createAdapter();

        variablesList.setAdapter(adapter);
        variablesList.setItemAnimator(new DefaultItemAnimator());
        variablesList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The pro check runs once, at construction. enableAddButton later switches the button to
        // open the editor directly.
        if (AppSettings.getInstance().isUserAuthorized() && AppSettings.getInstance().isProModeEnabled()) {
            premiumTitle.setVisibility(GONE);
            addVariableButton.setOnClickListener(new VariablesUnlockClickListener(this));
            addVariableButton.setEnabled(true);
        } else {
            premiumTitle.setVisibility(VISIBLE);
            addVariableButton.setOnClickListener(VariablesPremiumClickListener.INSTANCE);
            addVariableButton.setEnabled(false);
        }
    }

    static class VariablesAdapter extends RecyclerView.Adapter<VariablesAdapter.VariableViewHolder> {

        private List<Pair<String, String>> variables;
        private OnEditListener editListener;
        private OnRemoveListener removeListener;
        /**
         * This flag is read only in onBindViewHolder, so a change shows only after the rows are
         * rebound.
         */
        private boolean editable = true;


        VariablesAdapter(List<Pair<String, String>> items, OnEditListener editListener, OnRemoveListener removeListener) {
            variables = items;
            this.editListener = editListener;
            this.removeListener = removeListener;
            // Item ids come from getItemId: the hashCode of the name in the upper 32 bits and the
            // hashCode of the value in the lower 32 bits.
            setHasStableIds(true);
        }

        void notifyEdit(int position, View view) {
            if (editListener != null) {
                editListener.onEdit(position);
            }
        }

        /**
         * After clearListeners both listeners are null, so edit and remove taps then do nothing.
         */
        void notifyRemove(int position, View view) {
            if (removeListener != null) {
                removeListener.onRemove(position);
            }
        }

        @Override
        public void onBindViewHolder(VariableViewHolder holder, int position) {
            Pair<String, String> variablePair = variables.get(position);
            holder.itemView.setEnabled(editable);
            holder.variableText.setEnabled(editable);
            holder.closeButton.setEnabled(editable);
            holder.variableText.setText(String.format(Locale.ENGLISH, "%s = %s", variablePair.first, variablePair.second));
            if (editable) {
                // Each bind creates new listeners that hold the current position, so a recycled
                // holder never keeps an old position.
                holder.variableText.setOnClickListener(new VariableEditClickListener(this, position));
                holder.closeButton.setOnClickListener(new VariableRemoveClickListener(this, position));
            } else {
                // Listeners are cleared when rows are not editable, so disabled rows ignore taps.
                holder.variableText.setOnClickListener(null);
                holder.closeButton.setOnClickListener(null);
            }
        }

        interface OnEditListener {

            void onEdit(int position);
        }

        interface OnRemoveListener {

            void onRemove(int position);
        }

        @Override
        public VariableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.variable_list_item, parent, false);
            return new VariableViewHolder(v);
        }

        void clearListeners() {
            editListener = null;
            removeListener = null;
        }

        void setEditable(boolean isEditable) {
            editable = isEditable;
        }

        @Override
        public int getItemCount() {
            return variables.size();
        }

        @Override
        public long getItemId(int position) {
            Pair<String, String> item = variables.get(position);
            // Worked example: ("A","1") gives (65 << 32) | 49 = 279172874289. Masking with
            // 0xFFFFFFFFL stops a negative value hash from sign-extending over the name's bits.
            // String.valueOf makes a null name or value hash as "null".
            return ((long) String.valueOf(item.first).hashCode() << 32)
                    | (String.valueOf(item.second).hashCode() & 0xFFFFFFFFL);
        }

        static class VariableViewHolder extends RecyclerView.ViewHolder {

            TextView variableText;
            View closeButton;

            VariableViewHolder(View itemView) {
                super(itemView);
                variableText = itemView.findViewById(R.id.text1);
                closeButton = itemView.findViewById(R.id.close_button);
            }
        }
    }

    /**
     * Parses from properties rather than from the displayed list, so add and replace start from
     * the stored JSON.
     */
    private List<Pair<String, String>> getEnvironmentVariablesList() {
        return parseVariables(properties.getEnvironmentVariables());
    }

    private void onAddButtonClicked(View v) {
        openAddVariableFragment();
    }

    public void onUnlockClick(View v) {
        openAddVariableFragment();
    }

    /**
     * Variables come with a paid plan; without one the add button opens the plans screen.
     */
    public static void openPlansScreen(View view) {
        OnboardingActivity.start((Activity) view.getContext(), 107);
    }

    /**
     * A null pair is ignored. Adding a name that already exists replaces that name's value once
     * serialized, since the map keeps the last entry.
     */
    void addVariable(Pair<String, String> variable) {
        if (variable != null) {
            List<Pair<String, String>> variables = getEnvironmentVariablesList();
            variables.add(variable);
            String mapVariables = serializeVariables(variables);
            setVariables(mapVariables);
        }
    }

    /**
     * position indexes the list parsed from properties, and a null pair is ignored.
     */
    void replaceVariable(int position, Pair<String, String> variable) {
        if (variable != null) {
            List<Pair<String, String>> variables = getEnvironmentVariablesList();
            variables.set(position, variable);
            String mapVariables = serializeVariables(variables);
            setVariables(mapVariables);
        }
    }

    private void openAddVariableFragment() {
        VariableEditFragment fragment = new VariableEditFragment();
        fragment.setListener(new VariableAddCallback(this));
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    private void openEditVariableFragment(int position) {
        // Skips positions beyond the current list. The chosen pair goes to the editor as JSON, and
        // the callback keeps the position for the later replace.
        if (position >= variables.size()) {
            return;
        }
        String json = gson.toJson(variables.get(position));
        VariableEditFragment fragment = VariableEditFragment.newInstance(json);
        fragment.setListener(new VariableReplaceCallback(this, position));
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    public void enableAddButton() {
        premiumTitle.setVisibility(GONE);
        addVariableButton.setOnClickListener(this::onAddButtonClicked);
        addVariableButton.setEnabled(true);
    }

    public void setFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detach, row taps stop reaching this view's edit and remove methods.
        adapter.clearListeners();
        super.onDetachedFromWindow();
    }

    public void setConfig(SshProperties config) {
        properties = config;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        addVariableButton.setEnabled(enabled);
        variablesList.setEnabled(enabled);
        adapter.setEditable(enabled);
        // Rebinds every row so each picks up the new editable flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the string first, then refills the shared list in place. The list shows what
     * parseVariables reads back, so a malformed string appears as no variables.
     */
    public void setVariables(String mapVariables){
        properties.setEnvironmentVariables(mapVariables);
        variables.clear();
        variables.addAll(parseVariables(mapVariables));
        adapter.notifyDataSetChanged();
    }
}

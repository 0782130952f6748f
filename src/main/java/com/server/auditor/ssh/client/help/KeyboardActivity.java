/*
 * Screen for recording how hardware key presses arrive, so a user can report keyboard problems.
 * While the pressed-keys field has focus, dispatchKeyEvent routes every key event to
 * handleKeyEvent. handleKeyEvent logs each new key-down, shows a readable form of it (held
 * modifiers plus the key label) in that field, and appends both to a running report. The add
 * button copies the current application, combination and pressed-keys texts into the report and
 * into the on-screen list. The send menu item sends the report through an ACTION_SEND intent and
 * closes the activity. The report starts with device details, appended at the end of onCreate.
 */
package com.server.auditor.ssh.client.help;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import java.util.Date;

public class KeyboardActivity
extends SshBaseFragmentActivity {
    private EditText applicationInput;
    private View buttonsLayout;
    private ImageButton clearButton;
    private TextView comboTextView;
    private EditText combinationInput;
    private ImageButton addButton;
    private EditText pressedKeysInput;
    /**
     * Hash of the last logged event description. An event whose description hashes the same is
     * skipped, so pressing the same key with the same state twice in a row is recorded only once.
     */
    private int lastEventHash = 0;
    /**
     * Accumulates everything that sendTestResults sends: device info, each logged key-down with
     * its visualization, and each added test case.
     */
    private StringBuilder report = new StringBuilder();

    /**
     * Each of the four meta-state tests checks one fixed bit of getMetaState() and feeds the
     * prefix text built in handleKeyEvent.
     */
    private boolean isCapsLockOn(KeyEvent keyEvent) {
        if ((keyEvent.getMetaState() & 0x100000) != 0) {
            return true;
        }
        return false;
    }

    private boolean isCtrlPressed(KeyEvent keyEvent) {
        if ((keyEvent.getMetaState() & 0x1000) != 0) {
            return true;
        }
        return false;
    }

    private boolean isFnPressed(KeyEvent keyEvent) {
        if ((keyEvent.getMetaState() & 8) != 0) {
            return true;
        }
        return false;
    }

    private boolean isNumLockOn(KeyEvent keyEvent) {
        if ((keyEvent.getMetaState() & 0x200000) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Appends the application and combination fields to the report only when they are non-empty.
     * It then sends the whole report by ACTION_SEND, with a subject naming the API key username
     * when one exists, and finishes the activity.
     */
    private void sendTestResults() {
        if (!TextUtils.isEmpty(this.applicationInput.getText().toString())) {
            StringBuilder stringBuilder = this.report;
            stringBuilder.append("\n").append("Application: ").append(this.applicationInput.getText().toString()).append("\n");
        }
        if (!TextUtils.isEmpty(this.combinationInput.getText().toString())) {
            StringBuilder stringBuilder = this.report;
            stringBuilder.append("Combination: ").append(this.combinationInput.getText().toString()).append("\n");
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        ApiKey apiKey = AppSettings.getInstance().getApiKey();
        if (apiKey != null && !TextUtils.isEmpty(apiKey.getUsername())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format("Demo Terminal Keyboard Test Results from %s", apiKey.getUsername()));
        } else {
            intent.putExtra(Intent.EXTRA_SUBJECT, "Demo Terminal Keyboard Test Results");
        }
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        intent.putExtra(Intent.EXTRA_TEXT, this.report.toString());
        this.startActivity(intent);
        // The report is never cleared here; finishing the activity discards it along with the
        // screen.
        this.finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle(R.string.keyboard_issue);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the pressed-keys field captures keys; with focus elsewhere, typing into the other
        // fields goes through normal dispatch.
        if (this.pressedKeysInput != null && this.pressedKeysInput.isFocused()) {
            // handleKeyEvent returns true for every event, including key-ups, so none reaches
            // normal dispatch while the field is focused.
            return this.handleKeyEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected boolean handleHotkeyEvent(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Only ACTION_DOWN events are described. The description holds key code, action, meta state,
     * flags, source and keyboard type, and it also serves as the key for skipping repeats.
     */
    private boolean handleKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n\\* onKey event *\\\n");
            stringBuilder.append("Key Code: ");
            stringBuilder.append(keyEvent.getKeyCode());
            stringBuilder.append("\n");
            stringBuilder.append("Action: ");
            stringBuilder.append(keyEvent.getAction());
            stringBuilder.append("\n");
            stringBuilder.append("Meta State: ");
            stringBuilder.append(keyEvent.getMetaState());
            stringBuilder.append("\n");
            stringBuilder.append("Flags: ");
            stringBuilder.append(keyEvent.getFlags());
            stringBuilder.append("\n");
            // If reading the device throws, the exception is printed and the description keeps
            // what was appended so far, possibly ending right after the keyboard-type label.
            try {
                stringBuilder.append("Source: ");
                stringBuilder.append(keyEvent.getSource());
                stringBuilder.append("\n");
                stringBuilder.append("Keyboard Type: ");
                stringBuilder.append(keyEvent.getDevice().getKeyboardType());
                stringBuilder.append("\n");
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            if (this.lastEventHash != stringBuilder.toString().hashCode()) {
                this.lastEventHash = stringBuilder.toString().hashCode();
                timber.log.Timber.i(stringBuilder.toString());
                String string = "";
                int keyCode = keyEvent.getKeyCode();
                // A key with no display label gives character 0, which trim() removes, so the
                // label test below sees an empty string.
                char[] arrc = Character.toChars(keyEvent.getDisplayLabel());
                // Prefixes are added in a fixed order. For example, Ctrl and Shift held with a key
                // labelled A show Ctrl + Shift + A.
                if (this.isNumLockOn(keyEvent)) {
                    string = "" + "NumLock: ";
                }
                if (this.isCapsLockOn(keyEvent)) {
                    string = string + "CapsLock: ";
                }
                if (keyEvent.isAltPressed()) {
                    string = string + "Alt + ";
                }
                if (this.isCtrlPressed(keyEvent)) {
                    string = string + "Ctrl + ";
                }
                if (this.isFnPressed(keyEvent)) {
                    string = string + "Fn: ";
                }
                if (keyEvent.isShiftPressed()) {
                    string = string + "Shift + ";
                }
                if (TextUtils.isEmpty(String.valueOf(arrc).trim())) {
                    // modifier keys alone show only the modifier prefix, other keys without a label show their key code
                    if (keyCode != KeyEvent.KEYCODE_NUM_LOCK && keyCode != KeyEvent.KEYCODE_CAPS_LOCK && keyCode != KeyEvent.KEYCODE_ALT_LEFT && keyCode != KeyEvent.KEYCODE_ALT_RIGHT && keyCode != KeyEvent.KEYCODE_CTRL_LEFT && keyCode != KeyEvent.KEYCODE_CTRL_RIGHT && keyCode != KeyEvent.KEYCODE_FUNCTION && keyCode != KeyEvent.KEYCODE_SHIFT_LEFT && keyCode != KeyEvent.KEYCODE_SHIFT_RIGHT) {
                        this.pressedKeysInput.setText(string + keyCode);
                    } else {
                        this.pressedKeysInput.setText(string);
                    }
                } else {
                    this.pressedKeysInput.setText(string + String.valueOf(arrc));
                }
                // The visualization is appended to the same builder, so the report gets the event
                // description followed by what the field now shows.
                StringBuilder stringBuilder2 = stringBuilder.append("Visualization - ").append(this.pressedKeysInput.getText().toString()).append("\n");
                this.report.append(stringBuilder2);
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.inflateContentLayout(R.layout.keyboard_issue_fragment);
        this.setupToolbar();
        this.buttonsLayout = this.findViewById(R.id.LinlayButtons);
        this.comboTextView = (TextView)this.findViewById(R.id.textViewCombo);
        // The add and clear buttons start hidden; the text watcher shows them once the
        // pressed-keys field holds text.
        this.buttonsLayout.setVisibility(View.GONE);
        this.addButton = (ImageButton)this.buttonsLayout.findViewById(R.id.imageButtonAdd);
        this.clearButton = (ImageButton)this.buttonsLayout.findViewById(R.id.imageButtonClear);
        this.clearButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Clearing the field triggers the watcher, which hides the buttons again.
                KeyboardActivity.this.pressedKeysInput.getText().clear();
            }
        });
        this.addButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Adds a marked test case to the report and a line of the form combination -> keys
                // in app application to the visible list. It then clears all three fields, which
                // also hides the buttons.
                KeyboardActivity.this.report.append("\n\n\\* !!! TestCase Added !!! *\\\n");
                KeyboardActivity.this.report.append(KeyboardActivity.this.applicationInput.getText().toString()).append("\n").append(KeyboardActivity.this.combinationInput.getText().toString()).append("\n").append(KeyboardActivity.this.pressedKeysInput.getText().toString()).append("\n\n");
                KeyboardActivity.this.comboTextView.setText(KeyboardActivity.this.comboTextView.getText() + "\n" + KeyboardActivity.this.combinationInput.getText().toString() + " -> " + KeyboardActivity.this.pressedKeysInput.getText().toString() + " in app " + KeyboardActivity.this.applicationInput.getText().toString());
                KeyboardActivity.this.pressedKeysInput.getText().clear();
                KeyboardActivity.this.combinationInput.getText().clear();
                KeyboardActivity.this.applicationInput.getText().clear();
            }
        });
        this.applicationInput = (EditText)this.findViewById(R.id.editTextApplication);
        this.combinationInput = (EditText)this.findViewById(R.id.editTextCombination);
        this.pressedKeysInput = (EditText)this.findViewById(R.id.editTextPressedKeys);
        // Set to TYPE_NULL here and again before every text change by the watcher, so the field is
        // not treated as editable text input.
        this.pressedKeysInput.setInputType(InputType.TYPE_NULL);
        this.pressedKeysInput.addTextChangedListener(new TextWatcher(){

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(KeyboardActivity.this.pressedKeysInput.getText().toString())) {
                    KeyboardActivity.this.buttonsLayout.setVisibility(View.GONE);
                } else {
                    KeyboardActivity.this.buttonsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                KeyboardActivity.this.pressedKeysInput.setInputType(InputType.TYPE_NULL);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // Device info is appended last in onCreate, before any key event can arrive, so the report
        // opens with it.
        this.report.append(this.buildDeviceInfo());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.keyboard_issue_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Only the send item is handled here; everything else, including the home-up arrow, goes
        // to the superclass.
        if (itemId != R.id.send) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.sendTestResults();
        return true;
    }

    private String buildDeviceInfo() {
        // Builds the date, model, board, OS codename and release with SDK level, one per line,
        // that start the report.
        return "Date: " + new Date().toString() + "\nDevice Model: " + Build.MODEL + "\nDevice Board: " + Build.BOARD + "\nAndroid Version: " + Build.VERSION.CODENAME + " " + Build.VERSION.RELEASE + " (sdk:" + Build.VERSION.SDK_INT + ")\n";
    }

}

package com.server.auditor.ssh.client.fragments.shortcuts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared through the activity: the add dialog reports here that it stored a new shortcut group,
 * and the shortcuts list reloads.
 */
public class CreateShortcutsViewModel extends ViewModel {
    private final MutableLiveData<Boolean> shortcutsCreate = new MutableLiveData<>();

    public MutableLiveData<Boolean> getShortcutsCreate() {
        return shortcutsCreate;
    }
}

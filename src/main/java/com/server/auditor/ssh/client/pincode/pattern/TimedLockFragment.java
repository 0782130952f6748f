/*
 * Shows a timed lock screen made of a progress bar and two text views, which the pin-screen
 * presenter updates through the TimedLockView methods. onCreateView inflates the layout.
 * onViewCreated then fetches the PinScreenViewModel scoped to the host activity and registers this
 * fragment with it, so the presenter can push progress, messages and remaining time. Each setter
 * looks its widget up by id on every call rather than caching it, and needs the fragment's view to
 * exist.
 */
package com.server.auditor.ssh.client.pincode.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.pincode.PinScreenPresenter;
import com.server.auditor.ssh.client.pincode.PinScreenViewModel;

public final class TimedLockFragment extends Fragment implements PinScreenPresenter.TimedLockView {
    private PinScreenPresenter pinPresenter;

    @Override
    public void setMaxProgress(final int max) {
        View view = getView();
        // getView is null before onCreateView returns and after the view is destroyed; remain is
        // then null and setMax throws NullPointerException, so the setters must only be called
        // while the view exists.
        ProgressBar remain = (ProgressBar) (view == null ? null : view.findViewById(ViewIds.progress_remain));
        remain.setMax(max);
    }

    @Override
    public void setProgress(final int progress) {
        View view = getView();
        ProgressBar remain = (ProgressBar) (view == null ? null : view.findViewById(ViewIds.progress_remain));
        remain.setProgress(progress);
    }

    @Override
    public void showMessage(String message) {
        View view = getView();
        AppCompatTextView messageView = (AppCompatTextView) (view == null ? null : view.findViewById(ViewIds.message_view));
        messageView.setText(message);
    }

    @Override
    public void showRemainingTime(final String remain) {
        View view = getView();
        AppCompatTextView remainView = (AppCompatTextView) (view == null ? null : view.findViewById(ViewIds.remain_text));
        remainView.setText(remain);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.timed_lock_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Scoped to requireActivity, so every fragment in the same activity gets the same
        // PinScreenViewModel, and its state outlives this fragment's view.
        pinPresenter = new ViewModelProvider(requireActivity()).get(PinScreenViewModel.class);
        // Registration happens here, after the view exists, because the setters above reach their
        // widgets through getView.
        pinPresenter.updateFragmentView(this);
    }
}

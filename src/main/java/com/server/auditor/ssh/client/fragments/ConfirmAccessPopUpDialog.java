/*
 * Bottom sheet that asks the user to confirm access for a team member named in an in-app message.
 * The view model is built lazily with the application and the message, and it publishes UiState
 * values that handleUiState turns into progress, button and error visibility. A confirm click asks
 * the view model to confirm. When the button reports completion, or when snooze is pressed, the
 * Callback receives the message and the sheet dismisses. The sheet cannot be dragged, hidden,
 * cancelled or closed with back, and on resume it closes itself if the app is locked or no user is
 * logged in.
 */
package com.server.auditor.ssh.client.fragments;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.binding.ConfirmAccessPopUpBinding;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;
import com.server.auditor.ssh.client.utils.DimensionUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class ConfirmAccessPopUpDialog extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    private final InAppMessageModel inAppMessage;
    /**
     * Null only through the no-argument constructor, in which case onCreate dismisses the sheet.
     */
    private final Callback callback;
    /**
     * Kotlin Lazy: the view model is created on the first getValue, which setup reaches through
     * observeUiState.
     */
    private final Lazy viewModel$delegate;

    private ConfirmAccessPopUpBinding binding;
    /**
     * Nine placeholder avatars, chosen by showAvatar when the member has no avatar image.
     */
    private final List<Integer> avatarDrawables = kotlin.collections.CollectionsKt.listOf(
            Integer.valueOf(R.drawable.ic_simple_avatar_1),
            Integer.valueOf(R.drawable.ic_simple_avatar_2),
            Integer.valueOf(R.drawable.ic_simple_avatar_3),
            Integer.valueOf(R.drawable.ic_simple_avatar_4),
            Integer.valueOf(R.drawable.ic_simple_avatar_5),
            Integer.valueOf(R.drawable.ic_simple_avatar_6),
            Integer.valueOf(R.drawable.ic_simple_avatar_7),
            Integer.valueOf(R.drawable.ic_simple_avatar_8),
            Integer.valueOf(R.drawable.ic_simple_avatar_9));

    public ConfirmAccessPopUpDialog(@Nullable InAppMessageModel inAppMessage,@Nullable Callback callback) {
        super();

        this.inAppMessage = inAppMessage;
        this.callback = callback;
        // The store is this fragment's own, reached through OwnerFragmentProvider and
        // ViewModelStoreProvider. The factory lambda runs only when the view model is first
        // created, so requireActivity is called after the fragment is attached.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConfirmAccessPopUpViewModel.class), new ViewModelStoreProvider(new OwnerFragmentProvider(this)), this::getDefaultViewModelCreationExtras, () -> {
            Application application = requireActivity().getApplication();

            return new ConfirmAccessPopUpViewModel.Factory(application, inAppMessage);
        });

    }

    /**
     * The fragment manager's re-creation after a rotation or a process restore. With no message
     * and no callback to report to, the sheet closes.
     */
    public ConfirmAccessPopUpDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Called from onViewCreated. Both steps use binding, so this must run after onCreateView.
     */
    private final void setup() {
        observeUiState();
        setupListeners();
    }

    private final ConfirmAccessPopUpViewModel getViewModel() {
        return (ConfirmAccessPopUpViewModel) viewModel$delegate.getValue();
    }

    private final void hideErrorMessage() {
        binding.additionalInfo.setVisibility(View.GONE);
        binding.additionalInfo.setText(null);
    }

    private final void setupListeners() {
        binding.confirmButton.setOnClickListener(new ConfirmAccessConfirmClickListener(this));
        binding.remindLaterButton.setOnClickListener(new ConfirmAccessSnoozeClickListener(this));
        // Completion listener of the confirm button. The Callback learns of the confirmation here,
        // not in the click handler, which only asks the view model to confirm.
        binding.confirmButton.setOnCompleteListener(() -> {
            callback.onConfirm(inAppMessage);
            dismiss();
            return Unit.INSTANCE;
        });

    }

    private final void onConfirmClick() {
        getViewModel().confirmAccessToTeamMember();
    }

    /**
     * onDismiss then calls onDismissed as well, so a snoozed message reaches the Callback twice:
     * onSnooze first, then onDismissed.
     */
    private final void onSnoozeClick() {
        getViewModel().sendNotificationSnoozedEvent();
        callback.onSnooze(inAppMessage);
        dismiss();
    }

    private final void observeUiState() {
        // Observed with the fragment as lifecycle owner, so updates stop at onDestroy rather than
        // when the view is destroyed.
        getViewModel().getUiState().observe(this, new ConfirmAccessObserver(this));
    }

    /**
     * Maps each state onto the view, and states not listed change nothing. Loading disables
     * confirm and shows the spinner, a loaded member enables confirm, and a load error keeps
     * confirm disabled. Confirming hides the remind-later button so no snooze can start while the
     * request runs. A confirm error brings that button back and resets the confirm button for a
     * retry.
     */
    private final void handleUiState(ConfirmAccessPopUpViewModel.UiState uiState) {
        if (Objects.equals(uiState, ConfirmAccessPopUpViewModel.UiState.LoadingMemberInfo.INSTANCE)) {
            setProgressVisible(true);
            setConfirmEnabled(false);
            hideErrorMessage();
        } else if (uiState instanceof ConfirmAccessPopUpViewModel.UiState.MemberInfoLoaded) {
            setProgressVisible(false);
            setConfirmEnabled(true);
            showUserInfo(((ConfirmAccessPopUpViewModel.UiState.MemberInfoLoaded) uiState).getMemberInfo());
            hideErrorMessage();
        } else if (uiState instanceof ConfirmAccessPopUpViewModel.UiState.MemberInfoError) {
            setProgressVisible(false);
            setConfirmEnabled(false);
            showErrorMessage(((ConfirmAccessPopUpViewModel.UiState.MemberInfoError) uiState).getErrorMessage());
        } else if (uiState instanceof ConfirmAccessPopUpViewModel.UiState.ConfirmError) {
            setRemindLaterVisible(true);
            binding.confirmButton.setDefaultButtonState();
            showErrorMessage(((ConfirmAccessPopUpViewModel.UiState.ConfirmError) uiState).getErrorMessage());
        } else if (Objects.equals(uiState, ConfirmAccessPopUpViewModel.UiState.ConfirmSuccess.INSTANCE)) {
            setRemindLaterVisible(false);
            binding.confirmButton.setCompleteButtonState(false);
            hideErrorMessage();
        } else if (Objects.equals(uiState, ConfirmAccessPopUpViewModel.UiState.Confirming.INSTANCE)) {
            setRemindLaterVisible(false);
            binding.confirmButton.setIndeterminateButtonState();
            hideErrorMessage();
        }
    }

    private final void showAvatar(Uri avatarUri, String name, long id) {
        if (avatarUri != null) {
            binding.memberIcon.setImageURI(avatarUri, getContext());
            binding.firstLetter.setVisibility(View.GONE);
        } else {
            // name must be non-empty here, because Kotlin's first throws on an empty string.
            String upperCaseName = name.toUpperCase(Locale.ROOT);
            binding.firstLetter.setText(String.valueOf(kotlin.text.StringsKt.first(upperCaseName)));
            binding.firstLetter.setVisibility(View.VISIBLE);
            // Placeholder picked from the id, or from the name length when there is no id
            int index = id != 0L
                    ? (int) Math.abs(id % avatarDrawables.size())
                    : Math.abs(name.length() % avatarDrawables.size());
            binding.memberIcon.setActualImageResource(avatarDrawables.get(index).intValue());
        }
    }

    private final void setConfirmEnabled(boolean confirmEnabled) {
        binding.confirmButton.setEnabled(confirmEnabled);
    }

    private final void updateDialogWidth(Configuration configuration) {
        // For example, if the dimension resolves to 600 px and the screen is 1920 px wide in
        // landscape, the window is 600 px wide. In portrait, or on a screen 600 px or narrower, it
        // spans the full screen width.
        int width = (int) getResources().getDimension(R.dimen.confirm_access_pop_up_landscape_width);
        int screenWidth = DimensionUtils.dpToPx(configuration.screenWidthDp);
        // The fixed width applies only in landscape on screens wider than it
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || screenWidth <= width) {
            width = screenWidth;
        }
        // requireDialog throws if no dialog exists yet, so this is called only from onResume and
        // onConfigurationChanged.
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private final void setProgressVisible(boolean visible) {
        binding.memberEmailProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private final void setRemindLaterVisible(boolean visible) {
        binding.remindLaterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private final void showUserInfo(MemberAvatarInfo memberInfo) {
        binding.memberEmail.setText(memberInfo.getName());
        showAvatar(memberInfo.getAvatarUri(),memberInfo.getName(),memberInfo.getId());
    }

    private final void showErrorMessage(String message) {
        binding.additionalInfo.setText(message);
        binding.additionalInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDialogWidth(newConfig);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // BlockingBottomSheetDialog swallows back presses, and the flags below turn off outside
        // touches, dragging and hiding, so user gestures cannot close the sheet.
        BlockingBottomSheetDialog dialog = new BlockingBottomSheetDialog(requireContext(), getTheme());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        behavior.setDraggable(false);
        behavior.setHideable(false);
        behavior.setSkipCollapsed(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Inflated with the fragment's own inflater rather than the one passed in. binding must
        // exist before onViewCreated runs setup.
        binding = ConfirmAccessPopUpBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including after confirm and snooze, so onDismissed is the last
        // Callback the message reaches.
        callback.onDismissed(inAppMessage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a sheet left open while the app locks or the user logs out
        // is closed on return. Otherwise the width is refreshed in case the configuration changed
        // meanwhile.
        if (!com.server.auditor.ssh.client.app.TermiusApplication.isAppLocked() && AppSettings.getInstance().isLoggedIn()) {
            Configuration configuration = requireActivity().getResources().getConfiguration();
            updateDialogWidth(configuration);
        } else {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        setup();
    }

    /**
     * Public static bridges to the private handlers, used by the listener and observer objects
     * created in setupListeners and observeUiState.
     */
    public static void dispatchConfirmClick(ConfirmAccessPopUpDialog dialog, View view) {
        dialog.onConfirmClick();
    }

    public static void dispatchSnoozeClick(ConfirmAccessPopUpDialog dialog, View view) {
        dialog.onSnoozeClick();
    }

    public static void dispatchUiState(ConfirmAccessPopUpDialog dialog, ConfirmAccessPopUpViewModel.UiState uiState) {
        dialog.handleUiState(uiState);
    }

    /**
     * Has no members, and its single instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {

        }
    }

    /**
     * Each method receives the message the dialog was built with.
     */
    public interface Callback {
        void onConfirm(@NonNull InAppMessageModel inAppMessageModel);

        void onDismissed(@NonNull InAppMessageModel inAppMessageModel);

        void onSnooze(@NonNull InAppMessageModel inAppMessageModel);
    }
}

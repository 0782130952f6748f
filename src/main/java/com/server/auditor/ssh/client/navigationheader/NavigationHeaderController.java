/*
 * Builds the navigation drawer's three alternative headers (no-account, premium and team) and
 * switches which one is visible as the account changes. The constructor does its setup only when
 * the drawer's context is an AppCompatActivity that is not destroyed. It adds all three headers
 * hidden, wires their click listeners and sets their height from the status bar's top inset. Two
 * LiveData observers bound to that activity then keep the headers current: in-app messages drive
 * the bell on every header, and the team members cache fills the team header's online list.
 * Callers pick the visible header through updateAccount.
 */
package com.server.auditor.ssh.client.navigationheader;

import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.EmptyAccount;
import com.server.auditor.ssh.client.models.FreeAccount;
import com.server.auditor.ssh.client.models.GitHubStudentAccount;
import com.server.auditor.ssh.client.models.GitHubTeacherAccount;
import com.server.auditor.ssh.client.models.HeaderState;
import com.server.auditor.ssh.client.models.NoAccount;
import com.server.auditor.ssh.client.models.PremiumAccount;
import com.server.auditor.ssh.client.models.PremiumState;
import com.server.auditor.ssh.client.models.SignedOutState;
import com.server.auditor.ssh.client.models.TeamMemberAccount;
import com.server.auditor.ssh.client.models.TeamOwnerAccount;
import com.server.auditor.ssh.client.models.TeamState;
import com.server.auditor.ssh.client.models.TeamTrialAccount;
import com.server.auditor.ssh.client.models.TrialAccount;
import com.server.auditor.ssh.client.models.TrialWithTeamAccount;
import com.server.auditor.ssh.client.models.UserAccount;
import com.server.auditor.ssh.client.navigation.InAppMessageContainer;
import com.server.auditor.ssh.client.navigation.NotificationsInteractor;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository;
import com.server.auditor.ssh.client.utils.ConnectionChecker;
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader;
import com.server.auditor.ssh.client.widget.PremiumMenuHeader;
import com.server.auditor.ssh.client.widget.TeamMenuHeader;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NavigationHeaderController {

    /**
     * Shared zero-length fallback for when AppSettings holds no team name, so the String
     * constructor below never receives null.
     */
    private static final byte[] emptyBytes = new byte[0];

    /**
     * Holder with a private constructor and no members; this is its only instance.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * The three headers stay null unless the constructor's guarded branch runs; every other method
     * uses them without a null check.
     */
    private NoAccountMenuHeader noAccountMenuHeader;
    private PremiumMenuHeader premiumMenuHeader;
    private TeamMenuHeader teamMenuHeader;

    /**
     * Taken from ServiceLocator in the constructor and observed for in-app messages, whose dot
     * type sets the bell style.
     */
    private NotificationsInteractor notificationsInteractor;
    /**
     * Despite its name, this is the team members cache: it receives the team id and supplies the
     * members LiveData behind the online list.
     */
    private final TeamMembersOnlineCacheRepository teamInteractor;
    /**
     * Read once at construction; resolveHeaderType uses it only to choose the header for
     * TrialWithTeamAccount.
     */
    private final boolean isTeamsEnabled;

    /**
     * onClickListener is shared by the premium and team headers, onNoAccountClickListener goes
     * only to the no-account header, onWhoIsInTeamClickListener only to the team area, and
     * onBellClickListener to all three bells.
     */
    public NavigationHeaderController(
            @NotNull View parentHeaderView,
            @NotNull NavigationView navigationView,
            @NotNull final View.OnClickListener onClickListener,
            @NotNull View.OnClickListener onWhoIsInTeamClickListener,
            @NotNull View.OnClickListener onNoAccountClickListener,
            @NotNull View.OnClickListener onBellClickListener) {

        teamInteractor = ServiceLocator.instance.getSecureStorage();
        isTeamsEnabled = new ConnectionChecker().isTeamsEnabled();

        Context context = navigationView.getContext();

        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            // INITIALIZED is the second-lowest lifecycle state, so this check fails only for a
            // DESTROYED activity.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                noAccountMenuHeader = new NoAccountMenuHeader(context);
                premiumMenuHeader = new PremiumMenuHeader(context);
                teamMenuHeader = new TeamMenuHeader(context);
                WindowInsets windowInsets;
                Insets insets;

                // On API 30+ the status bar height is read directly; older versions wait for the insets callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // getCurrentWindowMetrics exists only from API 30, hence the version check
                    // above.
                    windowInsets = activity.getWindow().getWindowManager().getCurrentWindowMetrics().getWindowInsets();
                    // Ignoring visibility gives the status bar's height even while it is hidden.
                    // For example, a 24dp bar at density 3 gives a top of 72 px, which is applied
                    // to all three headers.
                    insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
                    int top = insets.top;
                    noAccountMenuHeader.setHeaderHeight(top);
                    premiumMenuHeader.setHeaderHeight(top);
                    teamMenuHeader.setHeaderHeight(top);


                } else {
                    // The listener sits on parentHeaderView, so on older APIs the heights are set
                    // only when insets are dispatched to it, which can happen after the
                    // constructor returns.
                    ViewCompat.setOnApplyWindowInsetsListener(parentHeaderView, new OnApplyWindowInsetsListener() {
                        @Override
                        public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                            return applyWindowInsets(NavigationHeaderController.this, view, insets);
                        }
                    });

                }

                navigationView.addHeaderView(noAccountMenuHeader);
                navigationView.addHeaderView(premiumMenuHeader);
                navigationView.addHeaderView(teamMenuHeader);

                // All three start hidden, so the drawer shows no header until updateAccount is
                // first called.
                premiumMenuHeader.setVisibility(View.GONE);
                noAccountMenuHeader.setVisibility(View.GONE);
                teamMenuHeader.setVisibility(View.GONE);

                premiumMenuHeader.setOnClickListener(onClickListener);
                premiumMenuHeader.setOnBellClickListener(onBellClickListener);

                noAccountMenuHeader.setOnClickListener(onNoAccountClickListener);
                noAccountMenuHeader.setOnBellClickListener(onBellClickListener);

                teamMenuHeader.setOnClickListener(onClickListener);
                teamMenuHeader.setOnTeamClickListener(onWhoIsInTeamClickListener);
                teamMenuHeader.setOnBellClickListener(onBellClickListener);

                // Must be assigned before observeLifecycleData, because observeNotifications reads
                // this field.
                notificationsInteractor = ServiceLocator.instance.getNavigationPresenter();

                // The cast holds because AppCompatActivity is a LifecycleOwner. Both observers are
                // bound to the activity's lifecycle.
                observeLifecycleData((LifecycleOwner) context);

                // The team id goes into the members cache before the members list is requested.
                if (AppSettings.getInstance().hasTeam()) {
                    teamInteractor.setTeamId(AppSettings.getInstance().getTeamId());
                    App.getInstance().getTeamApiHelper().requestTeamMembersList(true);
                }
            }
        }
    }

    /**
     * Uses the system window top inset as the header height and returns the insets unchanged, so
     * they are not consumed here.
     */
    private static final WindowInsetsCompat applyWindowInsets(NavigationHeaderController controller, View view, WindowInsetsCompat insets) {
        int top = insets.getSystemWindowInsetTop();
        controller.noAccountMenuHeader.setHeaderHeight(top);
        controller.premiumMenuHeader.setHeaderHeight(top);
        controller.teamMenuHeader.setHeaderHeight(top);
        return insets;
    }

    /**
     * The bell state is written to all three headers, not just the visible one, so switching
     * headers later keeps the bell consistent. Signed out hides every bell. Signed in shows them
     * and applies the dot type.
     */
    private final void updateMenuHeaders(String dotType) {
        boolean signedIn = ServiceLocator.instance.getProfileStore().isSignedIn();
        if (!signedIn) {
            premiumMenuHeader.hideBell();
            teamMenuHeader.hideBell();
            noAccountMenuHeader.hideBell();
        } else {
            premiumMenuHeader.showBell();
            teamMenuHeader.showBell();
            noAccountMenuHeader.showBell();
            teamMenuHeader.setBellType(dotType);
            premiumMenuHeader.setBellType(dotType);
            noAccountMenuHeader.setBellType(dotType);
        }
    }

    private final void observeNotifications(LifecycleOwner owner) {
        NotificationsInteractor interactor = notificationsInteractor;
        interactor.getInAppMessages().observe(owner, new Observer() {
            @Override
            public final void onChanged(Object value) {
                // The raw Observer means this cast is unchecked; LiveData is expected to deliver
                // InAppMessageContainer values.
                handleNotification(NavigationHeaderController.this, (InAppMessageContainer) value);
            }
        });
    }

    private static final void handleNotification(NavigationHeaderController controller, InAppMessageContainer notifications) {
        controller.updateMenuHeaders(notifications.getDotType());
    }

    /**
     * Notifications are registered first, then team members. With LiveData, each observer may fire
     * right away if its data already holds a value.
     */
    private final void observeLifecycleData(LifecycleOwner owner) {
        observeNotifications(owner);
        observeTeamMembers(owner);
    }

    private final void observeTeamMembers(LifecycleOwner owner) {
        teamInteractor.getTeamMembers().observe(owner, new Observer() {
            @Override
            public final void onChanged(Object value) {
                // Raw List cast; updateTeamMembersList treats the elements as TeamMember.
                updateTeamMembers(NavigationHeaderController.this, (List) value);
            }
        });
    }

    private static final void updateTeamMembers(NavigationHeaderController controller, List members) {
        controller.updateTeamMembersList(members);
    }

    // Maps the account type to the menu header that should be shown.
    @NotNull
    private final HeaderState resolveHeaderType(@NotNull UserAccount userAccount) {
        // EmptyAccount, FreeAccount, PremiumAccount and both GitHub accounts map to premium.
        // TeamMemberAccount, TeamOwnerAccount and TeamTrialAccount map to team, and NoAccount maps
        // to signed out. Two cases depend on other data, and any other subtype throws.
        HeaderState headerType;
        if (userAccount instanceof EmptyAccount) {
            headerType = PremiumState.INSTANCE;
        } else if (userAccount instanceof NoAccount) {
            headerType = SignedOutState.INSTANCE;
        } else if (userAccount instanceof FreeAccount) {
            headerType = PremiumState.INSTANCE;
        } else if (userAccount instanceof PremiumAccount) {
            headerType = PremiumState.INSTANCE;
        } else if (userAccount instanceof TrialAccount) {
            // A trial counts as a team account only when its team name is non-empty. For example,
            // "Ops" gives TeamState, while "" gives PremiumState.
            boolean isTeamAccount = ((TrialAccount) userAccount).getTeamName().length() > 0;
            if (isTeamAccount) {
                headerType = TeamState.INSTANCE;
            } else {
                headerType = PremiumState.INSTANCE;
            }
        } else if (userAccount instanceof TeamMemberAccount) {
            headerType = TeamState.INSTANCE;
        } else if (userAccount instanceof TeamOwnerAccount) {
            headerType = TeamState.INSTANCE;
        } else if (userAccount instanceof GitHubStudentAccount) {
            headerType = PremiumState.INSTANCE;
        } else if (userAccount instanceof GitHubTeacherAccount) {
            headerType = PremiumState.INSTANCE;
        } else if (userAccount instanceof TrialWithTeamAccount) {
            // Depends on the flag read once at construction, so a change in team availability
            // takes effect only for a new controller.
            if (isTeamsEnabled) {
                headerType = TeamState.INSTANCE;
            } else {
                headerType = PremiumState.INSTANCE;
            }
        } else if (userAccount instanceof TeamTrialAccount) {
            headerType = TeamState.INSTANCE;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return headerType;
    }

    /**
     * Each show method makes one header visible and hides the other two, so at most one header is
     * ever visible after the first call.
     */
    private final void showNoAccountHeader() {
        noAccountMenuHeader.setVisibility(View.VISIBLE);
        teamMenuHeader.setVisibility(View.GONE);
        premiumMenuHeader.setVisibility(View.GONE);
    }

    private final void showPremiumHeader() {
        premiumMenuHeader.setVisibility(View.VISIBLE);
        noAccountMenuHeader.setVisibility(View.GONE);
        teamMenuHeader.setVisibility(View.GONE);
    }

    private final void showTeamHeader() {
        teamMenuHeader.setVisibility(View.VISIBLE);
        premiumMenuHeader.setVisibility(View.GONE);
        noAccountMenuHeader.setVisibility(View.GONE);
    }

    /**
     * The API key's username is shown as the email. When there is no key, the header keeps
     * whatever email it had before.
     */
    private final void updateHeaderForAccount(UserAccount userAccount) {
        HeaderState headerState = resolveHeaderType(userAccount);
        if (headerState instanceof SignedOutState) {
            showNoAccountHeader();
        } else if (headerState instanceof PremiumState) {
            showPremiumHeader();
            @Nullable
            final ApiKey key = AppSettings.getInstance().getApiKey();

            if (key != null) {
                premiumMenuHeader.setEmail(key.getUsername());
            }
        } else if (headerState instanceof TeamState) {
            showTeamHeader();
            @Nullable
            final ApiKey key = AppSettings.getInstance().getApiKey();
            if (key != null) {
                teamMenuHeader.setEmail(key.getUsername());
            }
            // The team name is stored as bytes and decoded as UTF-8. A null value becomes the
            // empty fallback, so an empty name is shown.
            byte[] bs = AppSettings.getInstance().getTeamName();
            if (bs == null) {
                bs = emptyBytes;
            }
            String teamName = new String(bs, Charsets.UTF_8);
            teamMenuHeader.setTeamName(teamName);
            teamMenuHeader.showOnlineView();
        }
    }

    /**
     * Also runs while the team header is hidden, because the observer fires whenever the cache
     * changes. It refreshes the team name and calls showOnlineView without changing which header
     * is visible.
     */
    private final void updateTeamMembersList(List<TeamMembersOnlineCacheRepository.TeamMember> members) {
        // The loop iterates over a copy, so it never reads the list object that LiveData
        // delivered.
        @NotNull List<TeamMembersOnlineCacheRepository.TeamMember> cacheSnapshot = new ArrayList<>(members);

        @NotNull ArrayList<TeamOnlineWidget.OnlineEntity> onlineEntities = new ArrayList<>();

        // Each member becomes one OnlineEntity in the same order. An empty list gives an empty
        // online list, yet the team name is still set below.
        for (TeamMembersOnlineCacheRepository.TeamMember member : cacheSnapshot) {
            final long userId = member.getUserId();
            String email = member.getEmail();
            boolean online = member.isOnline();
            android.net.Uri imageUri = member.getImageUri();
            onlineEntities.add(new TeamOnlineWidget.OnlineEntity(email, online, imageUri, userId));
        }

        teamMenuHeader.setOnlineList(onlineEntities);

        byte[] bs = AppSettings.getInstance().getTeamName();
        if (bs == null) {
            bs = emptyBytes;
        }
        String teamName = new String(bs, Charsets.UTF_8);
        teamMenuHeader.setTeamName(teamName);
        teamMenuHeader.showOnlineView();
    }

    /**
     * Public entry point: call it whenever the account changes to choose and fill the visible
     * header. The headers must exist, which needs the constructor's guarded setup to have run.
     */
    public final void updateAccount(@NotNull UserAccount userAccount) {
        updateHeaderForAccount(userAccount);
    }

    /**
     * Has no members and a private constructor; only the static field above creates it.
     */
    public static final class Companion {

        private Companion() {
        }

    }


}

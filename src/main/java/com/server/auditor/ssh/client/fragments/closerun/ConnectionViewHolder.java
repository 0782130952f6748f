/*
 * Binds one connection row of the terminal list: title and footer text, OS icon, an optional live
 * terminal preview tinted with the connection's color scheme, and, in snippet mode, a status ring
 * and message built from the session and snippet result that SessionManager keeps under the
 * connection's id. bindItem runs the steps in a fixed order, so later steps overwrite text and
 * visibility set by earlier ones. The close button reports the row's adapter position to the
 * listener. Whether that button shows is set in the constructor and checked again on every bind
 * against whether a session exists.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.valmenex.terminal.view.TerminalPreviewView;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.fragments.viewholders.SwivelItemViewHolder;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.credentials.session.SnippetExecutionResult;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EditableUtils;
import com.server.auditor.ssh.client.utils.groupdialogs.ConnectionTitleFormatter;
import com.server.auditor.ssh.client.widget.DashRectangleView;

import java.net.URI;

import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.session.base.model.BaseSession;
import terminal.theme.ColorScheme;
import terminal.theme.ColorSchemes;

class ConnectionViewHolder extends SwivelItemViewHolder<TerminalsAdapter.ConnectionItem> {

    /**
     * Set on each bind to whether the connection has a host id.
     */
    boolean hasHost;
    /**
     * The three flags below are fixed for the life of the holder, so a holder built for one mode
     * cannot be rebound in another.
     */
    boolean previewEnabled;
    boolean closable;
    boolean snippetMode;

    AppCompatImageView closeButton;
    TerminalPreviewView previewView;
    DashRectangleView progressRing;
    View exitStatusView;
    View backgroundHolder;
    TextView emptyPreviewText;
    ConstraintLayout bottomPart;
    View topPartOfPreview;
    View bottomPartOfPreview;
    ImageView osIcon;
    TextView headerText;
    TextView footerText;

    ConnectionViewHolder(View itemView, final TerminalsAdapter.TerminalItemListener listener, boolean isPreviewEnabled, boolean isCircleClosable, boolean isSnippetMode) {
        super(itemView, listener);

        previewEnabled = isPreviewEnabled;
        snippetMode = isSnippetMode;
        closable = isCircleClosable;
        closeButton = itemView.findViewById(R.id.circle_close_button);
        previewView = itemView.findViewById(R.id.preview_image);
        progressRing = itemView.findViewById(R.id.round_rect_progress);
        exitStatusView = itemView.findViewById(R.id.exit_status);
        backgroundHolder = itemView.findViewById(R.id.terminal_item_background_holder);
        emptyPreviewText = itemView.findViewById(R.id.empty_preview);

        bottomPart = itemView.findViewById(R.id.bottom_part_of_item);

        topPartOfPreview = itemView.findViewById(R.id.top_part_of_preview);
        bottomPartOfPreview = itemView.findViewById(R.id.bottom_part_of_preview);

        osIcon = itemView.findViewById(R.id.imageView);
        headerText = itemView.findViewById(R.id.header_text);
        footerText = itemView.findViewById(R.id.footer_text);
        // The listener keeps this holder and the item listener, and the position is looked up only
        // when the button is clicked.
        closeButton.setOnClickListener(new PreviewClickListener(this, listener));

        // Bind code shows the button again only when closable is true, so in a holder that is not
        // closable the button stays hidden.
        if (!closable) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the position at click time because holders are reused; NO_POSITION (-1) means the item
     * is being removed or the layout is pending, so the click is dropped, and a null listener
     * drops it too.
     */
    private void notifyClicked(
            final TerminalsAdapter.TerminalItemListener listener,
            final View itemView) {
        int position = this.getAdapterPosition();
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        listener.onTerminalClosed(position);
    }

    /**
     * Sets one of four states. A finished result with exit code 0 gives a full green ring. A code
     * of Integer.MIN_VALUE gives a red ring and the connection-refused text. Any other finished
     * code, for example 127, gives a red ring and the exit-code string formatted with 127. With no
     * finished result, a live session gives an indeterminate ring, and no session gives the
     * refused state. Long ids are narrowed to int to match SessionManager's keys.
     */
    private void bindSessionStatus(Connection connection) {
        Context context = itemView.getContext();
        try {
            BaseSession session = SessionManager.getInstance().getTerminalSession((int) connection.getId());
            SnippetExecutionResult snippetStatus = SessionManager.getInstance().getSnippetExecutionResult((int) connection.getId());

            // An exit code of -1 means the snippet has not finished yet
            if (snippetStatus != null && snippetStatus.getExitCode() != -1) {
                if (snippetStatus.getExitCode() == 0) {
                    progressRing.setVisibility(View.VISIBLE);
                    progressRing.setColor(ContextCompat.getColor(itemView.getContext(),
                            R.color.palette_green));
                    progressRing.setProgress(1.f);
                    // Only the text updates depend on footerText; the ring color and progress
                    // above are applied even when it is null.
                    if (footerText != null) {
                        String statusText = context.getString(R.string.snippet_status_exit_code,
                                snippetStatus.getExitCode());

                        footerText.setText(statusText);
                        emptyPreviewText.setVisibility(View.VISIBLE);
                        emptyPreviewText.setText(statusText);
                    }
                } else if (snippetStatus.getExitCode() == Integer.MIN_VALUE) {
                    progressRing.setVisibility(View.VISIBLE);
                    progressRing.setColor(ContextCompat.getColor(itemView.getContext(),
                            R.color.palette_red));
                    progressRing.setProgress(1.f);
                    if (footerText != null) {
                        footerText.setText(R.string.snippet_status_connection_refused);
                        emptyPreviewText.setVisibility(View.VISIBLE);
                        emptyPreviewText.setText(R.string.snippet_status_connection_refused);
                    }
                } else {
                    progressRing.setVisibility(View.VISIBLE);
                    progressRing.setColor(ContextCompat.getColor(itemView.getContext(),
                            R.color.palette_red));
                    progressRing.setProgress(1.f);
                    if (footerText != null) {
                        String statusText = context.getString(R.string.snippet_status_exit_code,
                                snippetStatus.getExitCode());

                        footerText.setText(statusText);
                        emptyPreviewText.setVisibility(View.VISIBLE);
                        emptyPreviewText.setText(statusText);
                    }
                }
            } else if (session != null) {
                if (footerText != null) {
                    progressRing.setVisibility(View.VISIBLE);
                    progressRing.setIndeterminate(true);
                    exitStatusView.setVisibility(View.GONE);
                    if (session.isConnected()) {
                        footerText.setText(R.string.snippet_status_running_snippet);
                        emptyPreviewText.setVisibility(View.GONE);
                    } else {
                        footerText.setText(R.string.progressdialog_connecting);
                        emptyPreviewText.setVisibility(View.VISIBLE);
                        emptyPreviewText.setText(R.string.progressdialog_connecting);
                    }
                }
            } else {
                progressRing.setVisibility(View.VISIBLE);
                progressRing.setColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.palette_red));
                progressRing.setProgress(1.f);
                // When footerText exists, the red ring set just above is hidden again and
                // exitStatusView is shown in its place, so the ring stays only in a row without a
                // footer.
                if (footerText != null) {
                    progressRing.setVisibility(View.GONE);
                    exitStatusView.setVisibility(View.VISIBLE);
                    emptyPreviewText.setVisibility(View.VISIBLE);
                    emptyPreviewText.setText(R.string.snippet_status_connection_refused);
                    footerText.setText(R.string.snippet_status_connection_refused);
                }
            }

            // A row without a session loses its close button and gets a grey background, which
            // overrides the white that bindPreview set earlier in the same bind.
            if (session == null) {
                closeButton.setVisibility(View.GONE);
                backgroundHolder.setBackgroundColor(ContextCompat.getColor(
                        itemView.getContext(),
                        R.color.palette_light_grey_5));
            } else if (closable) {
                closeButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.instance.logException(e);
        }
    }

    /**
     * With an empty or null alias, the formatted URI goes in the header and the footer is cleared;
     * otherwise the alias is the header and the URI the footer. For example, alias "web" gives
     * header "web" and the URI as the footer. A null URI becomes "".
     */
    void bindTitle(URI uri, String alias) {
        String uriString = "";
        if (uri != null) {
            uriString = EditableUtils.formatUri(uri);
        }

        if (TextUtils.isEmpty(alias)) {
            headerText.setText(uriString);
            footerText.setText("");
        } else {
            headerText.setText(alias);
            footerText.setText(uriString);
        }
    }

    public void onCloseClick(TerminalsAdapter.TerminalItemListener listener, View it) {
        notifyClicked(listener, it);
    }

    /**
     * The background is reset to white first because a reused holder may still have the grey from
     * a previous bindSessionStatus. Only theme values 0 and 1 set the bottom part's background;
     * any other value keeps the background left from earlier.
     */
    void bindPreview(Connection connection) {
        backgroundHolder.setBackgroundColor(ContextCompat.getColor(
                itemView.getContext(), R.color.palette_white
        ));

        if (previewEnabled) {
            switch (AppSettings.getInstance().getAppTheme()) {
                case 0:
                    bottomPart.setBackgroundResource(R.drawable.terminal_layout_under_preview);
                    break;
                case 1:
                    bottomPart.setBackgroundResource(R.drawable.terminal_layout_under_preview_dark);
                    break;
            }
        } else {
            switch (AppSettings.getInstance().getAppTheme()) {
                case 0:
                    bottomPart.setBackgroundResource(R.drawable.clickable_layout_bg);
                    break;
                case 1:
                    bottomPart.setBackgroundResource(R.drawable.clickable_layout_bg_dark);
                    break;
            }
        }

        if (previewEnabled) {
            try {
                // The empty-preview placeholder shows only when there is no session for this id.
                if (SessionManager.getInstance().getTerminalSession((int) connection.getId()) == null) {
                    emptyPreviewText.setVisibility(View.VISIBLE);
                } else {
                    emptyPreviewText.setVisibility(View.GONE);
                }
                previewView.setTerminalSessionId((int) connection.getId());
                previewView.setAttachedView(true);
                previewView.setVisibility(View.VISIBLE);
                // A connection with no color scheme of its own falls back to the scheme stored on
                // TerminalsAdapter.
                String colorSchemeName = connection.getColorScheme();
                if (TextUtils.isEmpty(colorSchemeName)) {
                    colorSchemeName = TerminalsAdapter.colorScheme;
                }
                ColorScheme colorScheme = ColorSchemes.findScheme(colorSchemeName);
                previewView.setBackgroundColor(colorScheme.getBackgroundColor(Color.WHITE));

                // The frame pieces get their drawable again on every bind and are then cast to
                // GradientDrawable, so these resources must be shape drawables; any other type
                // throws and the catch below logs it.
                topPartOfPreview.setBackgroundResource(R.drawable.terminal_layout_top_preview);
                bottomPartOfPreview.setBackgroundResource(R.drawable.terminal_layout_bottom_preview);

                GradientDrawable topBackground = (GradientDrawable) topPartOfPreview.getBackground();
                GradientDrawable bottomBackground = (GradientDrawable) bottomPartOfPreview.getBackground();

                // The preview and both frame pieces get the same background color, so the frame
                // blends into the terminal area.
                int backgroundColor = colorScheme.getBackgroundColor(Color.WHITE);
                topBackground.setColor(backgroundColor);
                bottomBackground.setColor(backgroundColor);

                previewView.requestLayout();
            } catch (Exception e) {
                ErrorLogger.instance.logException(e);
            }
        }

        // The preview's container follows the preview, hidden while it is INVISIBLE and shown
        // otherwise; without a preview it is always hidden.
        if (previewEnabled) {
            if (previewView.getVisibility() == View.INVISIBLE) {
                ((View) previewView.getParent()).setVisibility(View.GONE);
            } else {
                ((View) previewView.getParent()).setVisibility(View.VISIBLE);
            }

            // Over the preview the header is white and the close icon is the transparent one;
            // without a preview both come from theme attributes.
            headerText.setTextColor(ContextCompat.getColor(
                    itemView.getContext(), R.color.palette_white
            ));
            closeButton.setImageResource(R.drawable.ic_circled_close_transparent);
        } else {
            ((View) previewView.getParent()).setVisibility(View.GONE);

            headerText.setTextColor(AppThemeUtils.resolveThemeAttrData(
                    itemView.getContext(),
                    R.attr.clickableLayoutTitleColor
            ));
            closeButton.setImageResource(AppThemeUtils.resolveThemeAttrResourceId(
                            itemView.getContext(), R.attr.circled_close_icon
            ));
        }

        // Same rule as in bindSessionStatus: no session means no close button, even when closable.
        if (SessionManager.getInstance().getTerminalSession((int) connection.getId()) == null) {
            closeButton.setVisibility(View.GONE);
        } else if (closable) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outside snippet mode this replaces the URI footer set by bindTitle with the formatter's
     * text; in snippet mode the footer is left to bindTitle and bindSessionStatus.
     */
    void bindFooter(Connection connection, ConnectionTitleFormatter titleFormatter) {
        if (!snippetMode) {
            footerText.setText(titleFormatter.format(connection));
        }
    }

    /**
     * The OS type comes from the stored host when the connection has a host id that resolves, and
     * otherwise from the connection itself. A local connection always uses the LOCAL icon. Each
     * case picks the active icon when a session exists and the inactive one when it does not.
     */
    void bindIcon(Connection connection) {
        HostDBModel model = null;
        if (connection.getHostId() != null) {
            model = App.getInstance().getHostDBAdapter().getItemByLocalId(connection.getHostId());
        }

        TerminalSessionHandle session = SessionManager.getInstance().getTerminalSession((int) connection.getId());

        if (model == null) {
            if (connection.getType() == ConnectionType.local) {
                if (session != null) {
                    osIcon.setImageDrawable(OsIconProvider.LOCAL.getActiveIcon(itemView.getContext()));
                } else {
                    osIcon.setImageDrawable(OsIconProvider.LOCAL.getInactiveIcon(itemView.getContext()));
                }
            } else {
                // A connection that is neither local nor backed by a stored host must be an
                // ActiveConnection; any other type throws ClassCastException here, and nothing
                // catches it.
                Connection localConnection = (ActiveConnection) connection;
                if (session != null) {
                    osIcon.setImageDrawable(OsIconProvider
                            .forOsType(localConnection.getOsModelType())
                            .getActiveIcon(itemView.getContext()));

                } else {
                    osIcon.setImageDrawable(OsIconProvider
                            .forOsType(localConnection.getOsModelType())
                            .getInactiveIcon(itemView.getContext()));
                }
            }
        } else {
            if (session != null) {
                osIcon.setImageDrawable(OsIconProvider
                        .forOsType(model.getOsModelType())
                        .getActiveIcon(itemView.getContext()));

            } else {
                osIcon.setImageDrawable(OsIconProvider
                        .forOsType(model.getOsModelType())
                        .getInactiveIcon(itemView.getContext()));
            }
        }
    }

    /**
     * The order matters: bindFooter overwrites bindTitle's footer, and bindSessionStatus runs last
     * so its status text and grey background win over earlier steps.
     */
    @Override
    protected void bindItem(TerminalsAdapter.ConnectionItem item, boolean pre_L) {
        Connection connection = item.connection;
        bindTitle(connection.getUri(), connection.getAlias());
        hasHost = connection.getHostId() != null;

        ConnectionTitleFormatter titleFormatter = new ConnectionTitleFormatter();
        bindIcon(connection);
        bindFooter(connection, titleFormatter);
        bindPreview(connection);

        if (snippetMode) {
            bindSessionStatus(connection);
        }
    }
}

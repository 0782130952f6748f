/*
 * Robolectric tests of the feedback web-view fragment, hosted in a bare FragmentActivity.
 * Robolectric's WebView loads nothing, so the tests call the fragment's own WebViewClient by hand.
 * The fragment must load the board address with JavaScript enabled and keep the web view hidden
 * until the page finishes. A main-frame error during loading must instead show the network error
 * layout and leave the view at about:blank. Each test calls open and then finishLoading, and
 * mainFrameRequest builds the request the error callback needs.
 */
package com.server.auditor.ssh.client.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.server.auditor.ssh.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProductBoardWebViewFragmentTest {

    /**
     * This is the expected default address, and it is also the URL passed to the client callbacks.
     */
    private static final String BOARD = "https://feedback.support.example/";

    private View open() {
        // A plain FragmentActivity tests the fragment apart from the main window's navigation.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductBoardWebViewFragment fragment = new ProductBoardWebViewFragment();
        // Opened through navigation, the fragment always has arguments; the address is left to its default.
        fragment.setArguments(new Bundle());
        // commitNow attaches the fragment synchronously, so requireView works right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    private static void finishLoading(WebView web, boolean failed) {
        // The client the fragment installed is called in the order of a real load: started, then
        // an error if any, then finished.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, BOARD, null);
        if (failed) {
            // A host-lookup failure on the main frame, which the test expects to be shown as a
            // network error.
            client.onReceivedError(web, mainFrameRequest(), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return WebViewClient.ERROR_HOST_LOOKUP;
                }

                @Override
                public CharSequence getDescription() {
                    return "net::ERR_NAME_NOT_RESOLVED";
                }
            });
        }
        // onPageFinished arrives even after an error, as it would for a real load, and the
        // fragment must not reveal the page in that case.
        client.onPageFinished(web, BOARD);
        // Idling applies any visibility changes the fragment posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void featureRequestPageOpensTheBoardAndShowsItOnceLoaded() {
        View view = open();
        WebView web = view.findViewById(R.id.product_board_web_view);

        assertEquals(BOARD, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The web view starts hidden and stays hidden until the page finishes.
        assertEquals(View.GONE, web.getVisibility());

        finishLoading(web, false);

        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.network_error_layout).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheNetworkErrorInsteadOfThePage() {
        View view = open();
        WebView web = view.findViewById(R.id.product_board_web_view);

        finishLoading(web, true);

        assertEquals(View.VISIBLE, view.findViewById(R.id.network_error_layout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // After the error the web view is pointed at about:blank.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The request is marked as the main frame, so the error counts for the page itself rather than
     * a sub-resource. The other members describe a plain GET of the board address with no headers.
     */
    private static WebResourceRequest mainFrameRequest() {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(BOARD);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}

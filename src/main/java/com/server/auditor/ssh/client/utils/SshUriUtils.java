/*
 * Builds ssh, mosh and telnet URIs from a host, user and port. It also validates hosts and user
 * info by trying to build an ssh URI from them. Every builder returns null instead of throwing
 * when the host is empty, the URI syntax is rejected or the parsed host comes out empty.
 */
package com.server.auditor.ssh.client.utils;

import android.text.TextUtils;

import com.valmenex.terminal.utils.log.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import logging.log.Logger;

public class SshUriUtils {
    private static final String DEFAULT_USER_NAME = "root";
    private static final String DEFAULT_HOST_NAME = "localhost";

    /**
     * A URI with no host is invalid. A URI with no user info still passes, because an empty user
     * is simply left out of the test URI.
     */
    public static boolean isValidSshUri(URI uri) {
        return isSshHostValid(uri.getHost())
                && isSshUserInfoValid(uri.getUserInfo());
    }

    /**
     * The host is wrapped in a root@host:22 ssh URI. A host such as "my_host" fails here, because
     * URI rejects it as a server authority and buildUri returns null.
     */
    public static boolean isSshHostValid(String sshHost) {
        URI uri = createSshUri(DEFAULT_USER_NAME, sshHost, 22);
        return uri != null
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * The host is fixed to localhost, so the result depends only on whether the user info survives
     * encoding and URI construction.
     */
    public static boolean isSshUserInfoValid(String sshUserInfo) {
        URI uri = createSshUri(sshUserInfo, DEFAULT_HOST_NAME, 22);
        return uri != null
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * @param host mosh server host without port
     * @return mosh URI, with port 22 when no port is given
     */
    public static URI createMoshUri(String host, String sshUserName, Integer sshPort) {
        return buildUri("mosh", host, sshUserName, sshPort, 22);
    }

    public static URI createSshUri(String sshUserInfo, String sshHost, Integer sshPort) {
        return buildUri("ssh", sshHost, sshUserInfo, sshPort, 22);
    }

    public static URI createTelnetUri(String telnetHost, String telnetUserName, Integer telnetPort) {
        return buildUri("telnet", telnetHost, telnetUserName, telnetPort, 23);
    }

    private static URI buildUri(String scheme, String host, String userInfo, Integer port, int defaultPort) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (port == null
                || port == 0) {
            port = defaultPort;
        }

        try {
            String encodedUserInfo = null;

            if (!TextUtils.isEmpty(userInfo)) {
                // falls back to the raw user info when encoding fails
                encodedUserInfo = userInfo;
                try {
                    // URLEncoder applies form encoding, so "a b@c" becomes "a+b%40c" before the
                    // URI constructor does its own quoting.
                    encodedUserInfo = URLEncoder.encode(userInfo, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.instance.logException(e);
                }
            }

            // Path, query and fragment are null, so only scheme, user info, host and port end up
            // in the URI.
            URI uri = new URI(scheme, encodedUserInfo, host, port, null, null, null);
            if (!TextUtils.isEmpty(uri.getHost())) {
                return uri;
            } else {
                Logger.debug("makeUri() called with: host = [%s], port = [%d]", host, port);
                Logger.error("uri.getHost() is empty!");
                return null;
            }
        } catch (URISyntaxException e) {
            return null;
        }
    }
}

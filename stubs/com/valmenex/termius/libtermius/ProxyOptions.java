package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's proxy settings (the JNI library can't be had).
 * Type 1 is an HTTP proxy, 2 SOCKS4, 3 SOCKS5.
 */
public class ProxyOptions {
    private String host;
    private Integer port;
    private String username;
    private String password;
    private int type;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }
}

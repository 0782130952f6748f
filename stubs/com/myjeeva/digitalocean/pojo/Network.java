/* Stand-in for the DigitalOcean API model (see DigitalOceanClient): one network of a droplet. */
package com.myjeeva.digitalocean.pojo;

public class Network {
    private final String type;
    private final String ipAddress;

    public Network(String type, String ipAddress) {
        this.type = type;
        this.ipAddress = ipAddress;
    }

    public String getType() {
        return type;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}

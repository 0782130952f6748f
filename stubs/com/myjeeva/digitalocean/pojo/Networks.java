/* Stand-in for the DigitalOcean API model (see DigitalOceanClient): a droplet's IPv4 networks. */
package com.myjeeva.digitalocean.pojo;

import java.util.List;

public class Networks {
    private final List<Network> version4Networks;

    public Networks(List<Network> version4Networks) {
        this.version4Networks = version4Networks;
    }

    public List<Network> getVersion4Networks() {
        return version4Networks;
    }
}

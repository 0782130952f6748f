/* Stand-in for the DigitalOcean API model (see DigitalOceanClient): one droplet. */
package com.myjeeva.digitalocean.pojo;

import java.util.List;

public class Droplet {
    private final String name;
    private final Image image;
    private final Region region;
    private final Networks networks;

    /**
     * Only IPv4 networks are given; the library's droplet also holds IPv6 ones, which are absent
     * here.
     */
    public Droplet(String name, String imageSlug, String regionSlug, List<Network> version4Networks) {
        this.name = name;
        this.image = new Image(imageSlug);
        this.region = new Region(regionSlug);
        this.networks = new Networks(version4Networks);
    }

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    public Region getRegion() {
        return region;
    }

    public Networks getNetworks() {
        return networks;
    }
}

/* Stand-in for the DigitalOcean API model (see DigitalOceanClient): one page of droplets. */
package com.myjeeva.digitalocean.pojo;

import java.util.List;

public class Droplets {
    private final List<Droplet> droplets;
    private final boolean hasNextPage;

    public Droplets(List<Droplet> droplets, boolean hasNextPage) {
        this.droplets = droplets;
        this.hasNextPage = hasNextPage;
    }

    public List<Droplet> getDroplets() {
        return droplets;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }
}

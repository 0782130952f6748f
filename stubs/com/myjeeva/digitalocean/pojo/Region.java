/* Stand-in for the DigitalOcean API model (see DigitalOceanClient): a droplet's region. */
package com.myjeeva.digitalocean.pojo;

public class Region {
    private final String slug;

    public Region(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}

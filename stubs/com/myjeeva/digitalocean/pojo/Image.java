/* Stand-in for the DigitalOcean API model (see DigitalOceanClient): a droplet's image. */
package com.myjeeva.digitalocean.pojo;

public class Image {
    private final String slug;

    public Image(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}

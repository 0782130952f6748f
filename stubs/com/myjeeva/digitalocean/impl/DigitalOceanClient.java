/*
 * Stand-in for the DigitalOcean API client (the API is not served here). It commands no machines:
 * it lists the droplets of a local properties file that the system property
 * "digitalocean.droplets.file" names. The file's "token" entry is the one API token it accepts;
 * each other line is
 *   <droplet name> = <image slug>,<region slug>,<type>:<ip>;<type>:<ip>...
 * With no file set, no token is accepted.
 */
package com.myjeeva.digitalocean.impl;

import com.myjeeva.digitalocean.pojo.Droplet;
import com.myjeeva.digitalocean.pojo.Droplets;
import com.myjeeva.digitalocean.pojo.Network;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public class DigitalOceanClient {
    public static final String DROPLETS_FILE_PROPERTY = "digitalocean.droplets.file";

    private final String authToken;

    public DigitalOceanClient(String authToken) {
        this.authToken = authToken;
    }

    public Droplets getAvailableDroplets(Integer pageNo, Integer perPage) throws IOException {
        Properties account = new Properties();
        String path = System.getProperty(DROPLETS_FILE_PROPERTY);
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                account.load(in);
            }
        }
        String token = account.getProperty("token");
        if (token == null || !token.equals(authToken)) {
            throw new IOException("401 Unauthorized: unable to authenticate you");
        }
        List<String> names = new ArrayList<>(new TreeSet<>(account.stringPropertyNames()));
        names.remove("token");
        List<Droplet> droplets = new ArrayList<>();
        int from = Math.min((pageNo - 1) * perPage, names.size());
        for (String name : names.subList(from, Math.min(from + perPage, names.size()))) {
            String[] f = (account.getProperty(name) + ",,").split(",", -1);
            List<Network> networks = new ArrayList<>();
            for (String net : f[2].split(";")) {
                int colon = net.indexOf(':');
                if (colon > 0) {
                    networks.add(new Network(net.substring(0, colon).trim(), net.substring(colon + 1).trim()));
                }
            }
            droplets.add(new Droplet(name, f[0].trim(), f[1].trim(), networks));
        }
        return new Droplets(droplets, from + perPage < names.size());
    }
}

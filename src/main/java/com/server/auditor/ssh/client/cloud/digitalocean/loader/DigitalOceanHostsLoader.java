package com.server.auditor.ssh.client.cloud.digitalocean.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import com.myjeeva.digitalocean.impl.DigitalOceanClient;
import com.myjeeva.digitalocean.pojo.Droplet;
import com.myjeeva.digitalocean.pojo.Droplets;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every droplet of the account whose API token is the "access_token" bundle entry.
 * Returns null when the service refuses the token or cannot be reached.
 */
public class DigitalOceanHostsLoader extends AsyncTaskLoader<List<Droplet>> {
    private static final int PAGE_SIZE = 50;

    private final String accessToken;

    public DigitalOceanHostsLoader(Context context, Bundle args) {
        super(context);
        accessToken = args.getString("access_token");
    }

    @Override
    public List<Droplet> loadInBackground() {
        DigitalOceanClient client = new DigitalOceanClient(accessToken);
        List<Droplet> droplets = new ArrayList<>();
        try {
            Droplets page;
            int pageNo = 1;
            do {
                page = client.getAvailableDroplets(pageNo++, PAGE_SIZE);
                droplets.addAll(page.getDroplets());
            } while (page.hasNextPage());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return droplets;
    }
}

/*
 * Loads EC2 instances in the background for an access key, a secret key and a list of regions,
 * read from the Bundle under "access_key", "secret_key" and "regions". One client is reused: for
 * each region it is pointed at that region and asked to describe instances. Every instance of
 * every reservation is collected into a single list.
 */
package com.server.auditor.ssh.client.aws.regions.ec2;

import android.content.Context;
import android.os.Bundle;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.ec2.AmazonEC2Client;
import com.amazonaws.services.ec2.model.DescribeInstancesRequest;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.Reservation;

import java.util.ArrayList;
import java.util.List;

public class Ec2InstancesLoader extends androidx.loader.content.AsyncTaskLoader<List<Instance>> {
    private String accessKey;
    private String secretKey;
    private String regionNames;

    public Ec2InstancesLoader(Context context, Bundle accessCredentials) {
        super(context);
        accessKey = accessCredentials.getString("access_key");
        secretKey = accessCredentials.getString("secret_key");
        regionNames = accessCredentials.getString("regions");
    }

    @Override
    public List<Instance> loadInBackground() {
        List<Instance> instances = new ArrayList<>();

        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, secretKey);
        AmazonEC2Client client = new AmazonEC2Client(credentials);

        try {
            DescribeInstancesRequest describeInstancesRequest = new DescribeInstancesRequest();
            // Region names are separated by spaces
            String[] selectedRegions = regionNames.split(" ");
            // Regions are queried one after another, and instances from all of them end up in one
            // list in region order.
            for(String region : selectedRegions) {
                // Regions.fromName rejects a name it does not know, and that exception is caught
                // below like any other failure.
                client.setRegion(Region.getRegion(Regions.fromName(region)));
                for (Reservation reservation : client.describeInstances(describeInstancesRequest).getReservations()) {
                    instances.addAll(reservation.getInstances());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null result, rather than a partial list, tells the caller the load failed;
            // instances found in earlier regions are dropped.
            return null;
        } finally {
            // Runs on both success and failure, so the client's resources are released either way.
            client.shutdown();
        }

        return instances;
    }

}

/*
 * Stand-in for the AWS EC2 client (the aws-android-sdk-ec2 artifact is not served here).
 * It commands no machines: it describes the instances listed in a local properties file that the
 * system property "ec2.instances.file" names. Each line is
 *   <region>.<instance id> = <type>,<zone>,<platform>,<architecture>,<private ip>,<public dns>,<Key=Value;...>
 * With no file set, every region holds no instances.
 */
package com.amazonaws.services.ec2;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.ec2.model.DescribeInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeInstancesResult;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.Reservation;
import com.amazonaws.services.ec2.model.Tag;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Only describeInstances does work, rereading the file on each call; it ignores the request, so no
 * filters apply, and puts every matching instance, sorted by key, into one reservation.
 */
public class AmazonEC2Client {
    public static final String INSTANCES_FILE_PROPERTY = "ec2.instances.file";

    private final AWSCredentials credentials;
    private Region region;

    public AmazonEC2Client(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    /** Holds no connections, so there is nothing to release. */
    public void shutdown() {
    }

    public DescribeInstancesResult describeInstances(DescribeInstancesRequest request) {
        if (credentials == null || credentials.getAWSAccessKeyId() == null || credentials.getAWSAccessKeyId().isEmpty()) {
            // Only a missing or empty key fails, and locally, unlike the real client, whose
            // service rejects bad credentials with an AmazonServiceException.
            throw new IllegalStateException("AWS was not able to validate the provided access credentials");
        }
        Properties instances = new Properties();
        String path = System.getProperty(INSTANCES_FILE_PROPERTY);
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                instances.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Unable to read " + path, e);
            }
        }
        String prefix = (region == null ? "us-east-1" : region.getName()) + ".";
        List<Instance> found = new ArrayList<>();
        for (String key : new TreeSet<>(instances.stringPropertyNames())) {
            if (key.startsWith(prefix)) {
                found.add(parse(instances.getProperty(key)));
            }
        }
        List<Reservation> reservations = new ArrayList<>();
        if (!found.isEmpty()) {
            reservations.add(new Reservation(found));
        }
        return new DescribeInstancesResult(reservations);
    }

    private static Instance parse(String line) {
        String[] f = (line + ",,,,,,").split(",", -1);
        List<Tag> tags = new ArrayList<>();
        for (String pair : f[6].split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                tags.add(new Tag(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim()));
            }
        }
        return new Instance(f[0].trim(), f[1].trim(), emptyToNull(f[2]), f[3].trim(), f[4].trim(), f[5].trim(), tags);
    }

    private static String emptyToNull(String s) {
        return s.trim().isEmpty() ? null : s.trim();
    }
}

package com.server.auditor.ssh.client.aws;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

/**
 * The S3 endpoint setting: when the system property "s3.endpoint" names an endpoint (for example an
 * S3-compatible server on this machine), S3 clients talk to it with path-style bucket addresses;
 * otherwise they keep the AWS endpoint of their region.
 */
public final class S3Endpoint {
    public static final String PROPERTY = "s3.endpoint";

    private S3Endpoint() {
    }

    public static AmazonS3Client apply(AmazonS3Client client) {
        String endpoint = System.getProperty(PROPERTY);
        if (endpoint != null && !endpoint.isEmpty()) {
            client.setEndpoint(endpoint);
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        return client;
    }
}

/* Stand-in for the AWS EC2 model (see AmazonEC2Client): one key/value tag of an instance. */
package com.amazonaws.services.ec2.model;

public class Tag {
    private final String key;
    private final String value;

    public Tag(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

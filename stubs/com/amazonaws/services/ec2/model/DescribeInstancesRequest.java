/* Stand-in for the AWS EC2 model (see AmazonEC2Client): a request for all instances of the client's region. */
package com.amazonaws.services.ec2.model;

public class DescribeInstancesRequest {
}

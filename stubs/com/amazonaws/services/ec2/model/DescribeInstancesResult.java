/* Stand-in for the AWS EC2 model (see AmazonEC2Client): the reservations that hold the described instances. */
package com.amazonaws.services.ec2.model;

import java.util.List;

public class DescribeInstancesResult {
    private final List<Reservation> reservations;

    public DescribeInstancesResult(List<Reservation> reservations) {
        this.reservations = reservations;
    }

    public List<Reservation> getReservations() {
        return reservations;
    }
}

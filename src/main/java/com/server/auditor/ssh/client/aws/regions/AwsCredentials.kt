package com.server.auditor.ssh.client.aws.regions

/**
 * What the S3 credentials form holds: keys, region name and the optional bucket name.
 */
data class AwsCredentials(
        val accessKey: String,
        val secretKey: String,
        val region: String,
        val bucketName: String
)

package app.sftp.listing;

import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bucket's objects as a tree of S3ObjectNode, rooted at the empty path. Keys are split at "/".
 */
public final class S3ObjectIndex {
    private final S3ObjectNode root = new S3ObjectNode("", "");
    private boolean loaded;

    public void add(String key, S3ObjectSummary summary) {
        root.insert("", new ArrayList<>(Arrays.asList(key.split("/", -1))), summary);
        loaded = true;
    }

    public S3ObjectNode root() {
        return root;
    }

    public boolean isLoaded() {
        return loaded;
    }
}

/*
 * Builds an in-memory tree of S3 object summaries from slash-separated path segments and answers
 * lookups and totals over it. insert walks the segments, creating or reusing directory nodes and
 * adding a leaf for the last segment. A node is a directory when its fullPath ends in '/', and a
 * file otherwise. find searches the tree depth first by path, while getLastModified and getSize
 * aggregate recursively over children. Equality on fullPath and name lets insert merge a repeated
 * directory segment into the existing node through indexOf.
 */
package app.sftp.listing;

import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class S3ObjectNode {
    private final List<S3ObjectNode> directories;
    private final List<S3ObjectNode> files;
    private final String fullPath;
    private final String name;
    /**
     * Set only when a summary was inserted for this exact node; it stays null for a directory
     * known only from deeper keys.
     */
    private S3ObjectSummary summary;

    public S3ObjectNode(String name, String fullPath) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fullPath, "fullPath");
        this.name = name;
        this.fullPath = fullPath;
        this.directories = new ArrayList<>();
        this.files = new ArrayList<>();
    }

    /**
     * pathParts must be mutable because leading empty segments are removed from it. Example:
     * currentPath "", parts ["a","b.txt"], key "a/b.txt" creates or reuses directory "a" with
     * fullPath "a/", then recurses with currentPath "a/" and ["b.txt"] to add the file node
     * "a/b.txt".
     */
    public final void insert(String currentPath, List<String> pathParts, S3ObjectSummary item) {
        Intrinsics.checkNotNullParameter(currentPath, "currentPath");
        Intrinsics.checkNotNullParameter(pathParts, "pathParts");
        Intrinsics.checkNotNullParameter(item, "item");
        // An empty segment list inserts nothing.
        if (pathParts.isEmpty()) {
            return;
        }
        // Skip empty segments; an all-empty path describes this node itself
        while (Intrinsics.areEqual(pathParts.get(0), "")) {
            if (pathParts.size() > 1) {
                pathParts.remove(0);
            } else {
                this.summary = item;
                return;
            }
        }
        // Files are appended without a lookup, so inserting the same key twice gives two file
        // entries.
        if (pathParts.size() == 1) {
            String key = item.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "item.key");
            if (!StringsKt.endsWith(key, "/", false)) {
                S3ObjectNode fileNode = new S3ObjectNode(pathParts.get(0), Intrinsics.stringPlus(currentPath, pathParts.get(0)));
                fileNode.summary = item;
                this.files.add(fileNode);
                return;
            }
        }
        // A single segment whose key ends in '/' is added as a directory node directly, also
        // without a lookup.
        if (pathParts.size() == 1) {
            String key = item.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "item.key");
            if (StringsKt.endsWith(key, "/", false)) {
                S3ObjectNode directoryNode = new S3ObjectNode(pathParts.get(0), Intrinsics.stringPlus(currentPath, pathParts.get(0)) + '/');
                directoryNode.summary = item;
                this.directories.add(directoryNode);
                return;
            }
        }
        // This probe node is used for indexOf, which compares by fullPath and name; it is kept
        // only if no equal directory exists yet.
        S3ObjectNode childDirectory = new S3ObjectNode(pathParts.get(0), Intrinsics.stringPlus(currentPath, pathParts.get(0)) + '/');
        int existingIndex = this.directories.indexOf(childDirectory);
        if (existingIndex == -1) {
            this.directories.add(childDirectory);
            childDirectory.insert(childDirectory.fullPath, pathParts.subList(1, pathParts.size()), item);
            return;
        }
        // The probe's fullPath equals the existing node's, so the recursion gets the same prefix
        // either way.
        this.directories.get(existingIndex).insert(childDirectory.fullPath, pathParts.subList(1, pathParts.size()), item);
    }

    /**
     * Matches against this node's fullPath with one leading '/' removed, so a directory is found
     * only with its trailing slash ("a/" matches, "a" does not). Directories are searched before
     * files, and the first match is returned, or null if there is none.
     */
    public final S3ObjectNode find(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        S3ObjectNode found = null;
        String trimmedPath = this.fullPath;
        if (StringsKt.startsWith(trimmedPath, "/", false)) {
            String substring = trimmedPath.substring(1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            trimmedPath = substring;
        }
        if (Intrinsics.areEqual(trimmedPath, path)) {
            return this;
        }
        for (S3ObjectNode child : this.directories) {
            found = child.find(path);
            if (found != null) {
                break;
            }
        }
        if (found == null) {
            Iterator<S3ObjectNode> it = this.files.iterator();
            while (it.hasNext()) {
                found = it.next().find(path);
                if (found != null) {
                    break;
                }
            }
        }
        return found;
    }

    public final String getName() {
        return this.name;
    }

    public final String getFullPath() {
        return this.fullPath;
    }

    public final S3ObjectSummary getSummary() {
        return this.summary;
    }

    /**
     * Returns a new list each call: directories first, then files, each in insertion order.
     */
    public final List<S3ObjectNode> getChildren() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.directories);
        arrayList.addAll(this.files);
        return arrayList;
    }

    /**
     * Whether a node is a directory depends only on the trailing slash, not on whether it has
     * children.
     */
    public final boolean isDirectory() {
        return StringsKt.endsWith(this.fullPath, "/", false);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument returns false; an object of another type throws ClassCastException at
        // this cast.
        S3ObjectNode other = (S3ObjectNode) obj;
        if (other == null || !Intrinsics.areEqual(this.fullPath, other.fullPath) || !Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing only fullPath agrees with equals, because equal nodes share their fullPath.
        return this.fullPath.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * A node's own summary takes precedence; otherwise the latest non-null date among all
     * descendants is returned, or null if none has one.
     */
    public final Date getLastModified() {
        Date maxDate = null;
        S3ObjectSummary s3ObjectSummary = this.summary;
        if (s3ObjectSummary != null) {
            maxDate = s3ObjectSummary == null ? null : s3ObjectSummary.getLastModified();
        } else {
            for (S3ObjectNode node : this.files) {
                if (maxDate == null) {
                    maxDate = node.getLastModified();
                } else {
                    Date lastModified = node.getLastModified();
                    if (lastModified != null && lastModified.after(maxDate)) {
                        maxDate = lastModified;
                    }
                }
            }
            for (S3ObjectNode directory : this.directories) {
                if (maxDate == null) {
                    maxDate = directory.getLastModified();
                } else {
                    Date lastModified = directory.getLastModified();
                    if (lastModified != null && lastModified.after(maxDate)) {
                        maxDate = lastModified;
                    }
                }
            }
        }
        return maxDate;
    }

    /**
     * Adds the node's own object size to the sizes of all descendants; for example, a folder
     * marker of 0 bytes holding files of 10 and 5 bytes gives 15.
     */
    public final long getSize() {
        long size = 0;
        S3ObjectSummary s3ObjectSummary = this.summary;
        if (s3ObjectSummary != null) {
            size = 0 + (s3ObjectSummary == null ? 0 : s3ObjectSummary.getSize());
        }
        for (S3ObjectNode node : this.files) {
            size += node.getSize();
        }
        for (S3ObjectNode directory : this.directories) {
            size += directory.getSize();
        }
        return size;
    }
}

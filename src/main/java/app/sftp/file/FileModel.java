/*
 * Holds one directory listing entry: name, an ls-style long name, size, directory and symlink
 * flags, permission mode and an optional Uri. Entries come from library DirEntry records through
 * fromDirEntry and fromDirEntries or from direct construction. getColumn splits the long name into
 * space-separated tokens once and caches them, and compareTo orders entries by name for
 * Collections.sort.
 */
package app.sftp.file;

import android.net.Uri;
import android.text.TextUtils;

import com.valmenex.termius.libtermius.sftp.DirEntry;
import com.valmenex.termius.libtermius.sftp.FileAttributes;

import java.util.List;

public class FileModel implements Comparable<Object> {

    private String name;
    private String longName;
    private long size;
    private boolean directory;
    private boolean symlink;
    private int mode;
    private Uri uri;
    /**
     * Non-empty pieces of longName in order, filled once by getColumn; slots after the last
     * non-empty piece stay null.
     */
    private String[] tokens;
    private String timeText;
    private String dateText;

    public FileModel(String name, String longName, long size, boolean directory, int mode) {
        this(name, longName, size, directory, mode, false);
    }

    public FileModel(String name, String longName, long size, boolean directory, int mode, boolean symlink) {
        this.name = name;
        this.longName = longName;
        this.size = size;
        this.directory = directory;
        this.mode = mode;
        this.symlink = symlink;
    }

    /**
     * Joins tokens 1 to 3 once and caches the result; tokens must already be filled, which
     * getColumn does before calling it.
     */
    private String buildDateText() {
        if (dateText == null) {
            dateText = new StringBuilder()
                    .append(tokens[1])
                    .append(" ")
                    .append(tokens[2])
                    .append(" ")
                    .append(tokens[3])
                    .toString();
        }
        return dateText;
    }

    /**
     * Joins tokens 5 to 7 the same way; for a long name built by FileModelFactory these are the
     * formatted month, day and year.
     */
    private String buildTimeText() {
        if (timeText == null) {
            timeText = new StringBuilder()
                    .append(tokens[5])
                    .append(" ")
                    .append(tokens[6])
                    .append(" ")
                    .append(tokens[7])
                    .toString();
        }
        return timeText;
    }

    // attribute type 1 marks a directory, type 5 a symlink
    public FileModel(String name, String longName, FileAttributes fileAttributes) {
        this(name, longName,
                fileAttributes.getSize(),
                fileAttributes.getType() == 1,
                fileAttributes.getMode(),
                fileAttributes.getType() == 5
        );
    }

    public static FileModel fromDirEntry(DirEntry entry) {
        return new FileModel(entry.getName(), entry.getLongName(), entry.getFileAttributes());
    }

    /**
     * Appends to the caller's list without clearing it and returns that same list.
     */
    public static List<FileModel> fromDirEntries(List<DirEntry> entries, List<FileModel> fileModels) {
        for (DirEntry entry : entries) {
            fileModels.add(fromDirEntry(entry));
        }
        return fileModels;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    /**
     * Position 0 gives the first token, 1 the joined tokens 1 to 3, 2 token 4, and 3 the joined
     * tokens 5 to 7. Runs of spaces split into empty pieces that are skipped, so "-rw- 1  -  -
     * 1024  Jan 05 2024" gives column 2 "1024" and column 3 "Jan 05 2024". Any other position, or
     * an index past the end of the token array, yields an empty string because the exception is
     * swallowed.
     */
    public String getColumn(int position) {
        try {
            if (tokens == null) {
                String[] longNameTokens = longName.split("\\ ");
                tokens = new String[longNameTokens.length];
                int index = 0;
                for (int i = 0; i < longNameTokens.length; i++) {
                    String token = longNameTokens[i];
                    if (!TextUtils.isEmpty(token)) {
                        tokens[index] = token;
                        index++;
                    }
                }
            }
            switch (position) {
                case 0:
                    return tokens[0];
                case 1:
                    return buildDateText();
                case 2:
                    return tokens[4];
                case 3:
                    return buildTimeText();
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    public boolean isDirectory() {
        return directory;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int compareTo(Object model) {
        if (!(model instanceof FileModel)) {
            throw new ClassCastException("a decendent of FileModel must be given.");
        }
        return this.name.compareTo(((FileModel) model).getName());
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isSymlink() {
        return symlink;
    }
}

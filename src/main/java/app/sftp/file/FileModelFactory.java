/*
 * Builds FileModel entries for local document files and for provider rows, giving each an ls-style
 * long name whose space-separated columns FileModel.getColumn reads back. It also reorders
 * listings for display. Dates come from one shared formatter as month, day and year with English
 * month names. sortEntries rearranges the caller's list in place by kind, sort key and visibility,
 * and puts a parent entry on top below the root.
 */
package app.sftp.file;

import android.provider.DocumentsContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.terminal.model.SortOrder;

public class FileModelFactory {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);

    static {
        // UTC keeps the printed date independent of the device zone, so a timestamp of 0 prints as
        // Jan 01 1970.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    /**
     * Writes a four-character permission field from the directory, read and write flags, with the
     * execute slot always a dash, then a link count, two dash placeholders, the size and the date.
     * A readable, writable 1024-byte file gives "-rw- 1  -  -   1024  " plus the date, and mode
     * 0400 + 0200 = 0600 octal, or 384.
     */
    public static FileModel fromFileAttributes(androidx.documentfile.provider.DocumentFile model) {
        StringBuilder longNameBuilder = new StringBuilder();
        int mode = 0;
        boolean isDir = model.isDirectory();
        String name = model.getName();
        long size = model.length();
        boolean isReadable = model.canRead();
        boolean isWritable = model.canWrite();
        long lastModifiedDate = model.lastModified();
        if (isDir) {
            longNameBuilder.append('d');
        } else {
            longNameBuilder.append('-');
        }
        if (isReadable) {
            longNameBuilder.append('r');
            mode += 0400;
        } else {
            longNameBuilder.append('-');
        }
        if (isWritable) {
            longNameBuilder.append('w');
            mode += 0200;
        } else {
            longNameBuilder.append('-');
        }
        longNameBuilder.append('-');
        if (isDir) {
            // Directories use the length of model.listFiles() as the link-count column. Files always use
            // 1.
            longNameBuilder.append(" ").append(model.listFiles().length).append(" ");
        } else {
            longNameBuilder.append(" ").append(1).append(" ");
        }
        longNameBuilder.append(" ").append('-').append(" ").append(" ").append('-').append(" ").append("  ").append(size).append("  ");
        Date date = new Date(lastModifiedDate);
        longNameBuilder.append(dateFormat.format(date));
        return new FileModel(name, longNameBuilder.toString(), size, isDir, mode);
    }

    public static FileModel createEntry(String name, String contentType, long length, long lastModified) {
        StringBuilder longNameBuilder = new StringBuilder();
        int mode = 0;
        // Only the directory MIME type marks a directory; any other or null content type counts as
        // a file.
        boolean isDir = DocumentsContract.Document.MIME_TYPE_DIR.equals(contentType);
        // Fills the first four columns with a placeholder character so the date still lands in
        // tokens 5 to 7 for getColumn; directories also get it in place of a length, and mode
        // stays 0.
        longNameBuilder.append('\u2063');
        longNameBuilder.append(" ").append('\u2063').append(" ").append(" ").append('\u2063').append(" ").append(" ").append('\u2063').append(" ").append("  ");
        if (!isDir) {
            longNameBuilder.append(length);
        } else {
            longNameBuilder.append('\u2063');
        }
        longNameBuilder.append("  ");
        Date date = new Date(lastModified);
        longNameBuilder.append(dateFormat.format(date));
        return new FileModel(name, longNameBuilder.toString(), length, isDir, mode);
    }


    /**
     * Sort the list in the following order
     * 1. directories
     * 2. symlinks
     * 3. any other file.
     *
     * @param entries files to sort
     */
    public static void sortEntries(List<FileModel> entries, String path, SortOrder sortOrder) {
        // Each entry goes to exactly one kind bucket, a directory winning over a symlink, and any
        // dot-prefixed name, including . and .., is also kept in hiddenFiles. The list is cleared
        // and refilled in place, so it must be mutable, and a null sortOrder throws
        // NullPointerException at the switch.
        List<FileModel> hiddenFiles = new ArrayList<>();
        List<FileModel> folders = new ArrayList<>();
        List<FileModel> symlinks = new ArrayList<>();
        List<FileModel> files = new ArrayList<>();
        FileModel dotFileModel = null;
        FileModel dotdotFileModel = null;
        for (FileModel model : entries) {
            if (model.getName().startsWith(".")) {
                hiddenFiles.add(model);
            }
            if (model.getName().equals(".")) {
                dotFileModel = model;
            }
            if (model.getName().equals("..")) {
                dotdotFileModel = model;
            }
            if (model.isDirectory()) {
                folders.add(model);
            } else if (model.isSymlink()) {
                symlinks.add(model);
            } else {
                files.add(model);
            }
        }
        entries.clear();
        switch (sortOrder) {
            case Abc_show:
            case Abc_hide:
                Collections.sort(folders);
                Collections.sort(symlinks);
                Collections.sort(files);
                entries.addAll(folders);
                entries.addAll(symlinks);
                entries.addAll(files);
                break;
            case Size_show:
            case Size_hide:
                // Larger files come first: sizes 10 and 200 give -signum(-190) = 1, so the 10-byte
                // file sorts after the 200-byte one; folders and symlinks still sort by name.
                Collections.sort(files, new Comparator<FileModel>() {
                    @Override
                    public int compare(FileModel o1, FileModel o2) {
                        return (int) -Math.signum(o1.getSize() - o2.getSize());
                    }
                });
                Collections.sort(folders);
                Collections.sort(symlinks);
                entries.addAll(folders);
                entries.addAll(symlinks);
                entries.addAll(files);
                break;
        }
        // Drops . and drops .. here so that .. can be put back at the top below; hidden entries go
        // only for the two _hide orders.
        entries.remove(dotFileModel);
        entries.remove(dotdotFileModel);
        switch (sortOrder) {
            case Abc_hide:
            case Size_hide:
                entries.removeAll(hiddenFiles);
        }
        // Any path other than null or the root gets a parent entry at index 0, even in hide
        // orders, reusing the listed .. or creating a directory with an empty long name.
        if (path != null && !path.equals("/")) {
            if (dotdotFileModel == null) {
                entries.add(0, new FileModel("..", "", 0, true, 0));
            } else {
                entries.add(0, dotdotFileModel);
            }
        }
    }

}

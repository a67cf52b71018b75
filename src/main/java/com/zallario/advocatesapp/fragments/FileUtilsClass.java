/*
 * Copies the content behind an Android Uri into a local file named after the content's display
 * name, and returns that file. from drives the flow. getFileName resolves a name from the content
 * provider or from the Uri path, and splitFileName turns that name into a temp-file prefix and
 * suffix. rename then moves the temp file to the display name when isInDirectory confirms it stays
 * in the temp directory, and copy streams the bytes across. Every member is static and keeps no
 * state between calls.
 */
package com.zallario.advocatesapp.fragments;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtilsClass {
    /**
     * InputStream.read returns this value at end of stream, which ends the loop in copy.
     */
    private static final int EOF = -1;
    /**
     * Each read in copy moves up to 4096 bytes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Private so the class is never instantiated, since it only offers static helpers.
     */
    private FileUtilsClass() {
    }

    /**
     * Throws IOException when the temp file can't be created or written. If the resolver returns a
     * null stream, no bytes are copied and the returned file is empty.
     */
    public static File from(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        String fileName = getFileName(context, uri);
        String[] splitName = splitFileName(fileName);
        // The prefix and suffix come from the display name. For example, "report.pdf" gives
        // "report" and ".pdf". A prefix shorter than the three characters createTempFile needs is
        // padded; the rename below restores the display name.
        File tempFile = File.createTempFile(splitName[0].length() < 3 ? splitName[0] + "___" : splitName[0], splitName[1]);
        tempFile = rename(tempFile, fileName);
        // Registered on whichever File rename returned: the display-name path, or the random temp
        // path if the rename was skipped or failed.
        tempFile.deleteOnExit();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Logged and then rethrown, so the caller still sees the failure instead of getting a
            // half-made file.
            throw e;
        }
        if (inputStream != null) {
            copy(inputStream, out);
            inputStream.close();
        }

        if (out != null) {
            out.close();
        }
        return tempFile;
    }


    /**
     * Splits at the last dot and keeps the dot with the extension. "archive.tar.gz" gives
     * "archive.tar" and ".gz", "notes" gives "notes" and "", and ".profile" gives "" and
     * ".profile", which from then pads to "___".
     */
    private static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }

        return new String[]{name, extension};
    }

    private static String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    if (result != null) {
                        // Keeps only the text after the last separator, so a display name that
                        // contains directories is reduced to its final component.
                        int slash = result.lastIndexOf(File.separator);
                        if (slash != -1) {
                            result = result.substring(slash + 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released even when reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Every branch returns a File for the temp contents. That is newFile when the rename succeeded
     * or the names already match, and otherwise the original temp file.
     */
    private static File rename(File file, String newName) {
        File newFile = new File(file.getParent(), newName);
        // A name that resolves outside the temp directory, such as "../x", leaves the temp file
        // where it is.
        if (!isInDirectory(newFile, file.getParentFile())) {
            return file;
        }
        if (!newFile.equals(file)) {
            // An older file with the same name is removed first, because renameTo may refuse to
            // replace an existing target.
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtilsClass", "Delete old " + newName + " file");
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtilsClass", "Rename file to " + newName);
            } else {
                // A failed rename keeps the random temp name, so that file is the one used.
                return file;
            }
        }
        return newFile;
    }

    /**
     * Canonical forms resolve "." and ".." segments and symbolic links before the parents are
     * compared. An IOException during resolution counts as outside, which makes rename keep the
     * temp name.
     */
    private static boolean isInDirectory(File candidate, File dir) {
        try {
            File parent = candidate.getCanonicalFile().getParentFile();
            return parent != null && dir != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads until end of input and returns the total number of bytes written. Neither stream is
     * closed here; from closes both afterwards.
     */
    private static long copy(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n = 0;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}

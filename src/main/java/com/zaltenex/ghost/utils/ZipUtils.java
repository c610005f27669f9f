/*
 * Writes srcPath into a new zip at zipPath, recursing through folders so that entry names are
 * paths from the source's own name down. For example, zipping /a/logs holding x.txt yields the
 * entry logs/x.txt. The output stream is closed, finishing the archive, even when a read fails.
 */
package com.zaltenex.ghost.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a file, or a folder with everything under it, into a zip file.
 */
public class ZipUtils {

    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        // FileOutputStream truncates, so an existing file at zipPath is overwritten.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            add(out, src, src.getName());
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the folder cannot be read. Both that case and an empty
            // folder become one entry ending in "/", which is how zip marks a directory.
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                return;
            }
            for (File child : children) {
                add(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks; the entry is closed only after the whole file is in.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}

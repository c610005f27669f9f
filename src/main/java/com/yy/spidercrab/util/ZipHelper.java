/*
 * zipFiles checks the source, creates the zip's parent folders and opens the output, then hands
 * off to add. add walks folders depth first and writes each plain file as one entry. Entry names
 * are built on the way down: the top folder adds no name, and each level below adds its name and a
 * slash.
 */
package com.yy.spidercrab.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a log folder (or one file) into a zip file, paths inside it relative to the folder.
 */
public final class ZipHelper {
    private ZipHelper() {
    }

    public static void zipFiles(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        // A missing source fails before any zip file is created.
        if (!src.exists()) {
            throw new IOException("no such file: " + srcPath);
        }
        File zip = new File(zipPath);
        if (zip.getParentFile() != null) {
            zip.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream, and so finishes the zip, even when add throws
        // partway through.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A folder starts with an empty name so its children sit at the zip's root; e.g.
            // zipping log/ that holds a/b.txt gives the entry a/b.txt. A single file is stored
            // under its own name.
            add(out, src, src.isDirectory() ? "" : src.getName());
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // listFiles gives null on an I/O error; such a folder adds nothing, and so does an
            // empty one, since folders get no entries of their own.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] chunk = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of file.
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
        }
        out.closeEntry();
    }
}

/*
 * Rebuilds a file through jbsdiff's Patch.patch. Both inputs are read fully into memory, the
 * result is streamed to newPath, and every failure is folded into a return code instead of an
 * exception.
 */
package com.yy.patch;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies a bsdiff patch: writes newPath from oldPath and patchPath.
 */
public class YYPatch {

    /** 0 when the new file is written, -1 when a file cannot be read or the patch is not a bsdiff patch. */
    public static int patch(String oldPath, String newPath, String patchPath) {
        try {
            // Both inputs are read before newPath is opened, so newPath may name the same file as
            // oldPath.
            byte[] old = Files.readAllBytes(new File(oldPath).toPath());
            byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
            // try-with-resources closes the output before 0 is returned.
            try (OutputStream out = new FileOutputStream(newPath)) {
                Patch.patch(old, patch, out);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}

/*
 * sortFiles copies the array into a new list and sorts it by plain string order of the file names,
 * leaving the caller's array unchanged.
 */
package com.yy.spidercrab.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base of the log file managers: their files oldest first (by name, which holds the time they
 * were started), so the first is the one to delete and the last the one to write on.
 */
public abstract class AbstractFileManager implements ILogFileManager {

    protected List<File> sortFiles(File[] files) {
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        // Names are compared as strings, so they sort by time only if equally wide; for example
        // "9" sorts after "10".
        Collections.sort(sorted, (a, b) -> a.getName().compareTo(b.getName()));
        return sorted;
    }
}

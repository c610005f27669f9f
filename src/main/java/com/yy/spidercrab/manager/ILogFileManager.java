/*
 * AbstractFileManager is the base for implementations and supplies name-sorted file lists.
 */
package com.yy.spidercrab.manager;

/**
 * Writes a module's log text to its current file, starting new files as its rule says.
 */
public interface ILogFileManager {
    void writeLogToFile(String log);
}

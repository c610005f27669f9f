/*
 * Receives log messages together with their numeric level.
 */
package com.edu.common;

public interface ILogger {
    void print(int level, String msg);
}

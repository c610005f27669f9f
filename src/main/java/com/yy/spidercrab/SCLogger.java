/*
 * Ties a log module to a formatter, a file config and a file manager built from the module name
 * and that config. Null constructor arguments are replaced with defaults, so every getter returns
 * a non-null value.
 */
package com.yy.spidercrab;

import com.yy.spidercrab.manager.SCLogFileConfig;
import com.yy.spidercrab.manager.SCLogFileManager;
import com.yy.spidercrab.model.LogFormatter;
import com.yy.spidercrab.model.SCLogFormatter;
import com.yy.spidercrab.model.SCLogModule;

public class SCLogger {
  private final SCLogFileConfig fileConfig;
  private final LogFormatter logFormatter;
  private SCLogFileManager logFileManager;
  private final SCLogModule logModule;

  public SCLogger(SCLogModule logModule) {
    this(logModule, new SCLogFormatter(), new SCLogFileConfig());
  }

  public SCLogFileConfig getFileConfig() {
    return fileConfig;
  }

  public SCLogFileManager getLogFileManager() {
    return logFileManager;
  }

  public LogFormatter getLogFormatter() {
    return logFormatter;
  }

  public SCLogModule getLogModule() {
    return logModule;
  }

  @Override
  public String toString() {
    return "SCLogger{" + "logModule=" + logModule + ", fileConfig=" + fileConfig + '}';
  }

  public SCLogger(SCLogModule logModule, SCLogFileConfig fileConfig) {
    this(logModule, new SCLogFormatter(), fileConfig);
  }

  /**
   * A null module becomes one named "", so the manager and any registration use "" as the name.
   * The file manager is built once here; rebuilding the logger is the only way to get a new one.
   */
  public SCLogger(SCLogModule logModule, LogFormatter logFormatter, SCLogFileConfig fileConfig) {
    this.logModule = logModule == null ? new SCLogModule("") : logModule;
    this.logFormatter = logFormatter == null ? new SCLogFormatter() : logFormatter;
    this.fileConfig = fileConfig == null ? new SCLogFileConfig() : fileConfig;

    this.logFileManager = new SCLogFileManager(this.logModule.getName(), this.fileConfig);
  }
}

/*
 * Holds a named log module with a mutable log level; equals and hashCode use the name only, so two
 * modules with different levels compare equal.
 */
package com.yy.spidercrab.model;

public class SCLogModule {

    private SCLogLevel logLevel;
    private String name;

    public SCLogModule(String moduleName, SCLogLevel level) {
        // A null name is stored as the empty string, so the name is never null after construction.
        this.name = moduleName == null ? "" : moduleName;
        this.logLevel = level;
    }
    public SCLogModule(String moduleName) {
        this(moduleName, SCLogLevel.INFO);
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || SCLogModule.class != obj.getClass()) return false;

        SCLogModule module = (SCLogModule)obj;

        return name != null ? name.equals(module.name) : module.name == null;
    }

    public SCLogLevel getLogLevel() {
        return logLevel;
    }

    public String getName() {
        return name;
    }

    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public void setLogLevel(SCLogLevel level) {
        logLevel = level;
    }

    public String toString() {
        return "SCLogModule{logLevel=" + logLevel.getLevel() + ", name=\'" + name + "\'}";
    }
}

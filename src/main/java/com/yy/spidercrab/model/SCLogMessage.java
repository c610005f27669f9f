/*
 * A mutable carrier for one log call's data: severity, time, module, tag, message, source file and
 * line, method name, sequence id, and the thread and process it came from. The constructor records
 * the current thread id, thread name and process id. Every setter returns this so calls can be
 * chained. SCLogFormatter reads the getters to build the output line.
 */
package com.yy.spidercrab.model;

import java.util.Date;

/**
 * 日志打印消息
 */
public class SCLogMessage {

    /**
     * 日志打印标志ERROR, WARN ...
     */
    private SCLogFlag flag;

    /**
     * 当期打印时间
     */
    private Date dateTime;

    /**
     * 当期所处线程ID
     */
    private int threadId;

    /**
     * 当前打印方法名
     */
    private String methodName;

    /**
     * 日志库名称
     */
    private String module;

    /**
     * 日志打印消息
     */
    private String message;


    /**
     * 当期所处进程ID
     */
    private int processId;


    /**
     * 当期所处线程名
     */
    private String threadName;


    /**
     * 自定义日志标签
     */
    private String tag;


    /**
     * 自定义的seqid。便于将后台日志和前台日志关联到一起
     */
    private long seqId;


    /**
     * 文件名
     */
    private String fileName;

    /**
     * 日志行数
     */
    private int line;

    /**
     * The thread and process values describe the thread that creates the message, not the one that
     * later formats it. The setters can overwrite them.
     */
    public SCLogMessage() {
        // android.os.Process.myTid returns the kernel thread id, which is not the same number as
        // Thread.getId.
        this.threadId = android.os.Process.myTid();
        this.threadName = Thread.currentThread().getName();
        this.processId = android.os.Process.myPid();
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getFileName() {
        return fileName;
    }

    public SCLogFlag getFlag() {
        return flag;
    }

    public int getLine() {
        return line;
    }

    public String getMessage() {
        return message;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getModule() {
        return module;
    }

    public int getProcessId() {
        return processId;
    }

    public long getSeqId() {
        return seqId;
    }

    public String getTag() {
        return tag;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    /**
     * dateTime stays null until set, and SCLogFormatter formats it without a null check.
     */
    public SCLogMessage setDateTime(Date dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public SCLogMessage setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public SCLogMessage setFlag(SCLogFlag flag) {
        this.flag = flag;
        return this;
    }

    /**
     * The default of 0, or any value of 0 or less, makes SCLogFormatter leave the line number out.
     */
    public SCLogMessage setLine(int line) {
        this.line = line;
        return this;
    }

    public SCLogMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    public SCLogMessage setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public SCLogMessage setModule(String module) {
        this.module = module;
        return this;
    }

    public SCLogMessage setProcessId(int processId) {
        this.processId = processId;
        return this;
    }

    /**
     * Unset, the sequence id stays 0 and is printed as "#0".
     */
    public SCLogMessage setSeqId(long seqId) {
        this.seqId = seqId;
        return this;
    }

    /**
     * A null or empty tag makes SCLogFormatter omit the tag part of the bracket block.
     */
    public SCLogMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public SCLogMessage setThreadId(int threadId) {
        this.threadId = threadId;
        return this;
    }

    public SCLogMessage setThreadName(String threadName) {
        this.threadName = threadName;
        return this;
    }
}

/*
 * A plain bean for one log entry: module, time, message, stack text and subject. Each field holds
 * exactly what its setter was given and is read back through its getter, with no checks or
 * defaults.
 */
package com.lannevan.soft.utils.logs;

import java.util.Date;

/**
 * 一条日志记录，由LogHandle用fastjson写入日志文件。
 */
public class LogInfo {
    private String module;
    /**
     * Kept as a Date object; its text form in the log comes from the serializer.
     */
    private Date msgtime;
    private String msg;
    private String stack;
    private String subject;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Date getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(Date msgtime) {
        this.msgtime = msgtime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}

/*
 * One cash task's state: a finished flag, value and rate kept as text, an int flag, and the task
 * and taskType strings.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class CashTaskInfo implements Serializable {
    public boolean is_finish;
    public String value;
    public String rate;
    public int flag;
    public String task;
    public String taskType;
    public boolean isIs_finish() { return is_finish; }
    public String getValue() { return value; }
    public String getRate() { return rate; }
    public int getFlag() { return flag; }
    public String getTask() { return task; }
    public String getTaskType() { return taskType; }
}

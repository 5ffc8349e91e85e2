package com.obrevel.sdk.home_page;

import java.io.Serializable;

/** A task of the task hall, as the SDK server lists it. */
public class TaskBean implements Serializable {
    public String task_id;
    public String app_name;
    public String reward;
    public String package_name;
    public String down_url;
    public String desc;
    public String type;
}

/*
 * Holds coral counters and limits that are read together. These are the show, request and gift
 * counts, the show and request limits, coral and coral task numbers, a delay report time, and
 * voice task times with a limit, plus two flags. Where a *_times field has a matching *_limit
 * field, no method here compares the two.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class SuperDoubleCond implements Serializable {
    public boolean is_tier_1_cities;
    public boolean user_gift_second_cycle;
    /**
     * Unset ints stay 0, so a limit of 0 reads the same as a limit that was never set.
     */
    public int coral_show_times;
    public int coral_show_limit;
    public int coral_request_times;
    public int coral_request_limit;
    public int coral_num;
    public int coral_task_num;
    public int coral_delay_report_time;
    public int voice_task_times;
    public int voice_task_limit;
    public int coral_gift_times;
    public boolean isIs_tier_1_cities() { return is_tier_1_cities; }
    public boolean isUser_gift_second_cycle() { return user_gift_second_cycle; }
    public int getCoral_show_times() { return coral_show_times; }
    public int getCoral_show_limit() { return coral_show_limit; }
    public int getCoral_request_times() { return coral_request_times; }
    public int getCoral_request_limit() { return coral_request_limit; }
    public int getCoral_num() { return coral_num; }
    public int getCoral_task_num() { return coral_task_num; }
    public int getCoral_delay_report_time() { return coral_delay_report_time; }
    public int getVoice_task_times() { return voice_task_times; }
    public int getVoice_task_limit() { return voice_task_limit; }
    public int getCoral_gift_times() { return coral_gift_times; }
}

package com.tz.sdk.coral.task;

// Stand-in for Coral's TaskResult: the result of a submitted task.
public class TaskResult {
}

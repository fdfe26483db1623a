/*
 * Today's rewarded-video tasks, with the free records left and the day's limit. taskDate goes back
 * to the server unchanged together with a task's level when a video is reported.
 */
package com.cn.quanerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Today's rewarded-video tasks and the free records they leave.
 */
public class VideoTaskInfo implements Serializable {
    private long taskDate;
    private List<Task> tasks;
    private int remainCount;
    private int limitCount;

    public long getTaskDate() {
        return taskDate;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    /** The first task not yet done, or null. */
    public Task getNextTask() {
        // With a null list the result is null, the same as when every task is done, and callers
        // treat both as nothing left to watch.
        if (tasks != null) {
            for (Task task : tasks) {
                // The scan follows list order, so the first unfinished entry wins even if a later
                // one has a lower level.
                if (!task.done) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * One task row: its level, which is sent with the report, the free records it grants, and
     * whether it is done.
     */
    public static class Task implements Serializable {
        private int taskLevel;
        private int rewardCount;
        private boolean done;

        public int getTaskLevel() {
            return taskLevel;
        }

        public int getRewardCount() {
            return rewardCount;
        }

        public boolean isDone() {
            return done;
        }
    }
}

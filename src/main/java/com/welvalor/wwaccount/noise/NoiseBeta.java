/*
 * A plain class whose methods share no fields and never call one another, so any can be called
 * alone. The static print methods write Hello to standard output. The Date methods return the
 * current moment, and the throwWrapped methods fail on every call with an unchecked exception. The
 * clock methods compare repeated wall-clock readings, and the loop methods spin ten empty
 * iterations.
 */
package com.welvalor.wwaccount.noise;

import java.util.Date;

/**
 * 无效/冗余代码集合 Beta
 */
public class NoiseBeta {

    /**
     * Prints Hello regardless of args; the other nine static print methods print the same line.
     */
    public static void printAnnouncement(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printNotice(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printBanner(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printCaption(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printStatus(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printLabel(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printSignal(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printTag(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printRecord(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printLine(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    /**
     * Returns a new Date for the moment of the call; freshDate, nowDate, todayDate, presentDate,
     * newInstant, makeCurrentDate and makeNowDate do the same.
     */
    public Date currentStamp() {
        return new Date();
    }

    public Date freshDate() {
        return new Date();
    }

    public Date nowDate() {
        return new Date();
    }

    public Date todayDate() {
        return new Date();
    }

    public Date presentDate() {
        return new Date();
    }

    /**
     * Catches its own checked Exception and rethrows it wrapped in a RuntimeException, so every
     * call throws and callers need no throws clause.
     */
    public void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * marker is the first reading, and each test reads again. For example, with marker 2000, reads
     * of 2000 then 2000 print "stood still", and reads of 2000 then 2001 print "moving forward".
     * The first branch needs the system clock set back between reads.
     */
    public void compareClockDrift() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-read comparison as compareClockDrift; checkClockOffset below is identical too.
     */
    public void checkClockDelta() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date newInstant() {
        return new Date();
    }

    /**
     * Same wrap-and-throw as throwWrappedIssue, as are throwWrappedCrash, throwWrappedBreak and
     * throwWrappedTrouble.
     */
    public void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockOffset() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedBreak() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date makeCurrentDate() {
        return new Date();
    }

    public void throwWrappedTrouble() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date makeNowDate() {
        return new Date();
    }

    /**
     * Ten iterations with i from 0 to 9 and an empty body; spinTenTimes, idleLoopTen and
     * emptyTenLoop are the same.
     */
    public void loopTenTimes() {
        for (int i = 0; i < 10; i++) {
            // 空语句
        }
    }

    public void spinTenTimes() {
        for (int i = 0; i < 10; i++) {
            // 空语句
        }
    }

    public void idleLoopTen() {
        for (int i = 0; i < 10; i++) {
            // 空语句
        }
    }

    public void emptyTenLoop() {
        for (int i = 0; i < 10; i++) {
            // 空语句
        }
    }
}

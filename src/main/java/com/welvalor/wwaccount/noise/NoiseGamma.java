/*
 * A plain class whose members share no state and never call each other, so each stands alone. The
 * static print methods write Hello to standard output. The Date methods all return the current
 * moment, whatever their names suggest. The clock methods print how successive wall-clock readings
 * compare, the throwWrapped methods throw on every call, and one method spins an empty loop.
 */
package com.welvalor.wwaccount.noise;

import java.util.Date;

/**
 * 无效/冗余代码集合 Gamma
 */
public class NoiseGamma {

    /**
     * Prints Hello whatever args holds; the other seven print methods print the same line.
     */
    public static void printDisplay(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printOutput(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printReport(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printEcho(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printPrompt(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printFlash(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printHeader(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printFooter(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    /**
     * Returns a new Date for the moment of the call, like every Date method in this class.
     */
    public Date freshStamp() {
        return new Date();
    }

    public Date recentDate() {
        return new Date();
    }

    /**
     * Returns the current moment, not an earlier one.
     */
    public Date pastDate() {
        return new Date();
    }

    /**
     * marker is taken first and each test reads the clock again. For example, with marker 3000,
     * reads of 2999 print "travelling", which happens only if the system clock is set back. Reads
     * of 3000 then 3000 print "stood still", and any later reading falls to "moving forward".
     */
    public void checkClockMatch() {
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
     * Rethrows its own checked Exception inside a RuntimeException, so every call throws an
     * unchecked exception whose cause carries Failed.
     */
    public void throwWrappedSignal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same wrap-and-throw as throwWrappedSignal, as are throwWrappedNotice and
     * throwWrappedWarning.
     */
    public void throwWrappedAlarm() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the current moment, not a later one.
     */
    public Date futureDate() {
        return new Date();
    }

    /**
     * Same three-read comparison as checkClockMatch, as are checkClockJitter, checkClockLag,
     * checkClockLead and checkClockAlign.
     */
    public void checkClockRate() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockJitter() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date storedDate() {
        return new Date();
    }

    /**
     * A new Date on every call; nothing is cached between calls, and storedDate behaves the same.
     */
    public Date cachedDate() {
        return new Date();
    }

    public void checkClockLag() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockLead() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date tempDate() {
        return new Date();
    }

    public Date bootDate() {
        return new Date();
    }

    public Date sessionDate() {
        return new Date();
    }

    public void checkClockAlign() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date originDate() {
        return new Date();
    }

    public void throwWrappedNotice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the current moment, not the Unix epoch.
     */
    public Date epochDate() {
        return new Date();
    }

    public void throwWrappedWarning() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs ten empty iterations, i from 0 to 9, not one.
     */
    public void spinLoopOnce() {
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }
}

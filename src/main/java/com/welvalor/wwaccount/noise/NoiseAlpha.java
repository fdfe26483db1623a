/*
 * A plain class whose methods share no fields and never call one another, so each can be called
 * alone in any order. The static print methods write Hello to standard output. The clock methods
 * read the wall clock several times and print whether it went back, stayed or moved on. The Date
 * methods return the current moment, the throwWrapped methods always throw, and the loop methods
 * spin ten empty iterations.
 */
package com.welvalor.wwaccount.noise;

import java.util.Date;

/**
 * 无效/冗余代码集合 Alpha
 */
public class NoiseAlpha {

    /**
     * Prints Hello whatever args holds, even null; printWelcome, printSalutation and printHello
     * print the very same line.
     */
    public static void printGreeting(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printWelcome(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printSalutation(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printHello(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    /**
     * The first reading goes into marker, and each comparison makes a new call. So with marker
     * 5000, a second read of 5001 skips the first branch and a third read of 5001 skips the
     * second, printing "moving forward". "Stood still" needs a later read in the same millisecond.
     * "Time travelling" needs the system clock to be set back.
     */
    public void compareClockNow() {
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
     * A new Date for the moment of the call; newTimestamp, newDateValue, newDate, createTimeStamp,
     * createDateStamp and makeDate return the same.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Throws a checked Exception only to catch it at once and rethrow it as the cause of an
     * unchecked RuntimeException, so every call fails without needing a throws clause.
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as throwWrappedFailure; the message Failed is on the cause, not on the outer exception.
     */
    public void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same wrap-and-throw as throwWrappedFailure.
     */
    public void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-read clock comparison as compareClockNow, as are all the clock methods below.
     */
    public void checkClockTick() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSkew() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date newTimestamp() {
        return new Date();
    }

    public Date newDateValue() {
        return new Date();
    }

    public Date newDate() {
        return new Date();
    }

    public void compareClockReadings() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockDirection() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void inspectClockTime() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void reportClockState() {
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
     * Same wrap-and-throw as throwWrappedFailure; callers reach the original Exception only
     * through getCause().
     */
    public void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date createTimeStamp() {
        return new Date();
    }

    public Date createDateStamp() {
        return new Date();
    }

    public void logClockState() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date makeDate() {
        return new Date();
    }

    /**
     * Counts i from 0 to 9 with an empty body; no value is kept and nothing is printed.
     */
    public void spinCounter() {
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    public void idleTenTimes() {
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    public void burnCycles() {
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    /**
     * Runs ten empty iterations like spinCounter; nothing is counted out or returned.
     */
    public void countToTen() {
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    public void pauseTenTimes() {
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }
}

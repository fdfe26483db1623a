/*
 * A class with no fields holding independent methods. The static methods print "Hello" and ignore
 * their argument. The instance methods do one of four things: compare repeated clock reads and
 * print one of three lines, run an empty ten-step loop, throw a RuntimeException wrapping a
 * checked Exception, or return a new Date. No method calls another, so there is no required call
 * order, and instances share nothing.
 */
package com.welvalor.wwaccount.filler;

import java.util.Date;

public class HelloUtils {

    //region  无效果代码
    public static void sayHello(String[] args) {
        // args is not read, so null is accepted and the output is always "Hello".
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The clock is read three times, once into start and once in each test. Example: with start =
     * 5000, re-reads of 5000 and then 5001 skip both earlier branches and print "moving forward".
     */
    public void checkClockOrder() {
        long start = System.currentTimeMillis();
        // This branch needs the wall clock to move backwards between reads, for example when the
        // system time is changed.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Date getNowDate() {
        return new Date();
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Output depends only on timing between the reads, not on any state of the instance.
     */
    public void checkClockTick() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDrift() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * The try always throws, so every call ends in a RuntimeException whose cause is the Exception
     * with message "Failed". No throws clause is needed.
     */
    public void throwCaughtFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void throwNestedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public void checkClockPulse() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Each call allocates a new Date set to the current time.
     */
    public Date getSystemDate() {
        return new Date();
    }
    public void checkClockWindow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void checkClockJitter() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getCurrentDate() {
        return new Date();
    }
    /**
     * Same comparison as checkClockOrder; nothing is returned or stored.
     */
    public void checkClockSpan() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * The empty statement after the for is the whole body: delay runs 0 to 9 and nothing else
     * happens.
     */
    public void spinWait() {
        for ( int delay = 0; delay<10; ++delay );
    }
    public void throwChainedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void spinTurns() {
        for ( int delay = 0; delay<10; ++delay );
    }
    public Date getTodayDate() {
        return new Date();
    }

    /**
     * The checked Exception is reachable as the cause of the thrown RuntimeException.
     */
    public void throwRelayedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Date getMillisDate() {
        return new Date();
    }
    public void spinLoop() {
        for ( int delay = 0; delay<10; ++delay );
    }
    public void throwTrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void spinCycle() {
        for ( int delay = 0; delay<10; ++delay );
    }
    /**
     * Returns a new instance each time, so callers may change it without affecting later calls.
     */
    public Date getRawDate() {
        return new Date();
    }
    public void spinRepeat() {
        for ( int delay = 0; delay<10; ++delay );
    }
    public void throwBoxedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Date getClockDate() {
        return new Date();
    }
    /**
     * Prints the same fixed line as the other static methods, whatever args is.
     */
    public static void sayHi(String[] args) {
        System.out.println("Hello");
    }
    //endregion
}

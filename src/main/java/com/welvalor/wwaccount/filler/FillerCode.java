/*
 * A plain class with no fields or constructor logic. Its instance methods run empty ten-step
 * loops, return new Date objects, compare clock readings or always throw, and its static methods
 * print one fixed line. No method calls another, so each can be called alone and in any order.
 */
package com.welvalor.wwaccount.filler;

import java.util.Date;

public class FillerCode {

    /**
     * Counts i from 0 to 9 with an empty body, returning nothing and touching no state.
     */
    public void runEmptyLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void runEmptyLoopB() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Prints 'Hello'
     */
    public static void printHello(String args[]) {
        System.out.println("Hello");
    }

    /**
     * Prints 'Hello'
     */
    public static void printGreeting(String args[]) {
        System.out.println("Hello");
    }

    /**
     * Prints 'Hello'
     */
    public static void printWelcome(String args[]) {
        System.out.println("Hello");
    }

    public void runEmptyLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void runEmptyLoopD() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Prints 'Hello'
     */
    public static void printHi(String args[]) {
        System.out.println("Hello");
    }

    /**
     * Prints 'Hello'
     */
    public static void printHelloWorld(String args[]) {
        System.out.println("Hello");
    }

    public void runEmptyLoopE() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Prints 'Hello'
     */
    public static void printSalutation(String args[]) {
        System.out.println("Hello");
    }

    /**
     * Returns a new Date set to the current time to the millisecond; every call makes its own
     * instance, so callers can change it freely.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Always throws: the checked Exception with message "Failed" is caught at once and rethrown
     * inside a RuntimeException, so callers need no throws clause and can get the first exception
     * from getCause().
     */
    public void throwWrappedErrorA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedErrorB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentTime() {
        return new Date();
    }

    /**
     * startTime holds one reading of the wall clock, and each condition reads the clock again. The
     * first branch runs only if the system clock is set back between readings, the second only if
     * the next reading lands in the same millisecond, and otherwise the forward message prints.
     */
    public void checkTimeDirectionA() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getToday() {
        return new Date();
    }

    public void checkTimeDirectionB() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getDateNow() {
        return new Date();
    }

    public Date getDateValue() {
        return new Date();
    }

    /**
     * Same comparison as checkTimeDirectionA; since the clock is read again for each branch, two
     * quick calls can print different lines.
     */
    public void checkTimeDirectionC() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getDateTime() {
        return new Date();
    }

    public void checkTimeDirectionD() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getSystemDate() {
        return new Date();
    }

    /**
     * Like throwWrappedErrorA, it never returns normally; the RuntimeException carries the
     * "Failed" exception as its cause.
     */
    public void throwWrappedErrorC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeDirectionE() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedErrorD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeDirectionF() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three readings and three outcomes as checkTimeDirectionA; the output goes to standard
     * output, which Android routes to the log.
     */
    public void checkTimeDirectionG() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call returns a new Date for the moment of the call, as the other Date getters here do.
     */
    public Date getDateSnapshot() {
        return new Date();
    }
}

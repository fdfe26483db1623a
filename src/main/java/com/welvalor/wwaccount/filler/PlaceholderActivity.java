/*
 * An Activity whose onCreate only sets its content view from a layout resource. Its other methods
 * print a fixed line, return new Date objects, compare clock readings, run empty loops or throw.
 * onCreate calls none of them and none calls another, so each works alone in any order.
 */
package com.welvalor.wwaccount.filler;

import android.app.Activity;
import android.os.Bundle;

import com.welvalor.wwaccount.R;

import java.util.Date;

public class PlaceholderActivity extends Activity {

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
     * Returns a new Date for the moment of the call, to the millisecond; each call makes a
     * separate instance.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Prints 'Hello'
     */
    public static void printWelcome(String args[]) {
        System.out.println("Hello");
    }

    /**
     * Always throws: the checked Exception with message "Failed" is caught at once and rethrown
     * inside a RuntimeException, so callers need no throws clause and can reach it through
     * getCause().
     */
    public void throwWrappedErrorA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    /**
     * startTime is one wall-clock reading, and each condition reads the clock again. The first
     * branch runs only if the system clock is set back in between, the second if the next reading
     * shares the same millisecond, and otherwise the forward message prints.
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

    /**
     * Prints 'Hello'
     */
    public static void printSalutation(String args[]) {
        System.out.println("Hello");
    }

    public void throwWrappedErrorB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getToday() {
        return new Date();
    }

    /**
     * super.onCreate must run before setContentView, and Android throws if an Activity subclass
     * skips that call. No saved state is read, so a recreated activity shows the same layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwlayout_com_welvalor_wwaccount_afqmdj9_activity_atcigw22);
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

    public Date getDateValue() {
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

    /**
     * Never returns normally; the thrown RuntimeException carries the "Failed" exception as its
     * cause.
     */
    public void throwWrappedErrorC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body, returning nothing and changing no state.
     */
    public void runEmptyLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date getDateTime() {
        return new Date();
    }

    public Date getSystemDate() {
        return new Date();
    }

    public void runEmptyLoopD() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date getCurrentTime() {
        return new Date();
    }

    public Date getDateStamp() {
        return new Date();
    }

    public void runEmptyLoopE() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns a Date, not a millisecond count; call getTime() on it for milliseconds since the
     * epoch.
     */
    public Date getDateMillis() {
        return new Date();
    }

    public Date getDateSnapshot() {
        return new Date();
    }

    public void runEmptyLoopF() {
        for (int i = 0; i < 10; i++) {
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

    /**
     * Ten empty iterations with no result, like the other runEmptyLoop methods.
     */
    public void runEmptyLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void runEmptyLoopB() {
        for (int i = 0; i < 10; i++) {
        }
    }
}

/*
 * An Activity whose onCreate only sets its content view from a layout resource. Its other methods
 * print a fixed line, run empty loops, return new Date objects, compare clock readings or throw.
 * onCreate calls none of them, and none calls another, so each works alone in any order.
 */
package com.welvalor.wwaccount.filler;

import android.app.Activity;
import android.os.Bundle;

import com.welvalor.wwaccount.R;

import java.util.Date;

public class BlankActivity extends Activity {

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
     * Counts i from 0 to 9 with an empty body; it returns nothing and changes no state.
     */
    public void runEmptyLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Prints 'Hello'
     */
    public static void printWelcome(String args[]) {
        System.out.println("Hello");
    }

    public void runEmptyLoopB() {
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
     * Always ends by throwing: the checked Exception with message "Failed" is caught at once and
     * rethrown inside a RuntimeException, so callers need no throws clause and can reach the first
     * exception through getCause().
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
    public static void printHelloWorld(String args[]) {
        System.out.println("Hello");
    }

    /**
     * Prints 'Hello'
     */
    public static void printSalutation(String args[]) {
        System.out.println("Hello");
    }

    public void runEmptyLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Prints 'Hello'
     */
    public static void printGreetingTwo(String args[]) {
        System.out.println("Hello");
    }

    /**
     * Returns a new Date holding the current time to the millisecond; each call makes a separate
     * instance, so changing one does not affect another.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    public void throwWrappedErrorB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * startTime is one reading of the wall clock, and each branch condition reads the clock again.
     * The first branch runs only if the system clock is set back between readings, the second if
     * the later reading falls in the same millisecond, and otherwise the forward message prints.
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

    public void runEmptyLoopD() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date getDateNow() {
        return new Date();
    }

    public Date getDateValue() {
        return new Date();
    }

    public void runEmptyLoopF() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date getDateTime() {
        return new Date();
    }

    public Date getSystemDate() {
        return new Date();
    }

    public void runEmptyLoopH() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date getCurrentTime() {
        return new Date();
    }

    /**
     * super.onCreate must run before setContentView, and Android throws if an Activity subclass
     * skips that super call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwlayout_com_welvalor_wwaccount_afqmdj9_activity_bkhkdb1);
    }

    public void runEmptyLoopE() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Uses the same three-way comparison as checkTimeDirectionA; on Android, System.out is routed
     * to the log.
     */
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

    public void runEmptyLoopI() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void runEmptyLoopJ() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void throwWrappedErrorC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedErrorD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty iterations with no result, like the other runEmptyLoop methods.
     */
    public void runEmptyLoopM() {
        for (int i = 0; i < 10; i++) {
        }
    }
}

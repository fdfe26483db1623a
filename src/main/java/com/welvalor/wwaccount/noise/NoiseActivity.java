/*
 * An Activity whose onCreate only sets one layout; the other members are standalone helpers that
 * share no state and never call each other, so no call order matters. The static print methods
 * write Hello to standard output. The clock methods compare successive wall-clock readings and
 * print which way time moved. The Date methods return the current moment, the throwWrapped methods
 * always throw an unchecked exception, and the Cycles methods run empty ten-step loops.
 */
package com.welvalor.wwaccount.noise;

import android.app.Activity;
import android.os.Bundle;

import com.welvalor.wwaccount.R;

import java.util.Date;

/**
 * 冗余代码集合 Activity
 */
public class NoiseActivity extends Activity {

    /**
     * Prints Hello on one line; args is never read, so any array, or null, gives the same output,
     * as in all ten static print methods here.
     */
    public static void printSplash(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printIntro(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printTitle(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printSubtitle(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printCredit(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printVersion(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printNote(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printDisclaimer(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printMotto(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    public static void printBuild(String[] args) {
        String message = "Hello";
        System.out.println(message);
    }

    /**
     * marker holds the first reading, and each test takes a fresh reading. For example, with
     * marker 1000, a second read of 1000 fails the first test, and a third read of 1001 fails the
     * second, so the output is "moving forward". The first branch runs only if the system clock is
     * set back between reads.
     */
    public void checkClockSpan() {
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
     * Returns a new Date for the moment of the call; startDate, endDate, midDate, lastDate and
     * recentStamp do exactly the same.
     */
    public Date todayStamp() {
        return new Date();
    }

    /**
     * Every call ends in a RuntimeException whose cause is an Exception with message Failed; the
     * wrapping means callers need no throws clause.
     */
    public void throwWrappedWarn() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-read comparison as checkClockSpan, as are the other checkClock methods below.
     */
    public void checkClockGap() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSkip() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date startDate() {
        return new Date();
    }

    public Date endDate() {
        return new Date();
    }

    public Date midDate() {
        return new Date();
    }

    public void checkClockSync() {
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
     * 创建Activity时调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android throws an exception if an onCreate override does not call super.onCreate.
        super.onCreate(savedInstanceState);
        // No views are looked up after this, so the activity keeps no view references.
        setContentView(R.layout.wwlayout_com_welvalor_wwaccount_dotvfn13_activity_akmzbc2);
    }

    public void checkClockFlow() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockPulse() {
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
     * Identical to throwWrappedWarn: code after a call to it in the same block never runs.
     */
    public void throwWrappedFlag() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date lastDate() {
        return new Date();
    }

    public void checkClockRound() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockTrend() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == marker) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date recentStamp() {
        return new Date();
    }

    /**
     * Counts i from 0 to 9 with an empty body and returns with nothing changed; idleCycles,
     * burnCycles and pauseCycles are the same.
     */
    public void spinCycles() {
        for (int i = 0; i < 10; i++) {
            // 无效循环
        }
    }

    public void idleCycles() {
        for (int i = 0; i < 10; i++) {
            // 无效循环
        }
    }

    public void burnCycles() {
        for (int i = 0; i < 10; i++) {
            // 无效循环
        }
    }

    public void pauseCycles() {
        for (int i = 0; i < 10; i++) {
            // 无效循环
        }
    }
}

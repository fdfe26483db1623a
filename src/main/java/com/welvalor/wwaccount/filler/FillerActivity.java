package com.welvalor.wwaccount.filler;

import android.app.Activity;
import android.os.Bundle;

import com.welvalor.wwaccount.R;

import java.util.Date;

/**
 * Activity whose only startup work is setting its layout. The other methods here never touch
 * activity state: they only print, return a new Date or throw.
 */
public class FillerActivity extends Activity {

    //region 无效果代码
    public void checkClockOrder() {
        // Each comparison below reads the clock again, so the two checks compare start against two
        // different later readings.
        long start = System.currentTimeMillis();
        // True only if the wall clock was set back between the reads, because currentTimeMillis is
        // not monotonic.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Printed when the third reading still equals start. Millisecond resolution makes this
            // common when the reads come close together.
            System.out.println("Time stood still!");
        } else {
            // Reached whenever the third reading differs from start. That includes a backward
            // clock step after the second read, so this message does not prove the clock advanced.
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Same three-read check as checkClockOrder, and so are the other checkClock methods in this
     * class.
     */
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
    /**
     * Always throws. Wrapping the checked Exception means no throws clause is needed, and callers
     * get a RuntimeException whose cause has the message "Failed".
     */
    public void throwBoxedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwRethrowException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The args parameter is ignored. Output goes to standard output, which Android routes to
     * logcat.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call allocates a new Date at the current time, so a caller changing it affects no other
     * caller.
     */
    public Date getNowDate() {
        return new Date();
    }

    public void spinIdle() {
        // The loop body is empty, so the ten increments have no visible effect and the JIT may
        // drop them entirely.
        for ( int delay = 0; delay<10; ++delay );
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public void spinSteps() {
        for ( int delay = 0; delay<10; ++delay );
    }

    public void throwAnotherFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getMillisDate() {
        return new Date();
    }
    public void throwNestedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinPause() {
        for ( int delay = 0; delay<10; ++delay );
    }

    public void spinTurns() {
        for ( int delay = 0; delay<10; ++delay );
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }
    public void spinHalt() {
        for ( int delay = 0; delay<10; ++delay );
    }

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
    public void throwLoggingException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getTodayDate() {
        return new Date();
    }

    public Date getSystemDate() {
        return new Date();
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public void spinDelay() {
        for ( int delay = 0; delay<10; ++delay );
    }

    public void spinRound() {
        for ( int delay = 0; delay<10; ++delay );
    }
    public void spinBurst() {
        for ( int delay = 0; delay<10; ++delay );
    }
    public void throwSpecificFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDate() {
        return new Date();
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refers to the layout by its generated resource name, so renaming the layout file
        // requires changing this constant.
        setContentView(R.layout.wwlayout_com_welvalor_wwaccount_omsgcg6_activity_zgrgfo14);
    }
}

/*
 * An Activity whose onCreate only calls the framework's onCreate and then sets one layout
 * resource. It has no fields, so no state is shared between calls. Its other public methods are
 * independent and none calls another. Some print a fixed line chosen by comparing repeated
 * System.currentTimeMillis reads; some run an empty ten-step loop; some throw a RuntimeException
 * wrapping a checked Exception; some return a new Date; the static ones print "Hello". None of
 * them touch views or lifecycle, so they can run in any order, before or after onCreate.
 */
package com.welvalor.wwaccount.filler;

import android.app.Activity;
import android.os.Bundle;

import com.welvalor.wwaccount.R;

import java.util.Date;

public class FillerActivity extends Activity {

    //region 无效果代码
    public void checkClockOrder() {
        // The clock is read once here and again in each condition below, so the two tests compare
        // start with two different later readings. Example: with start = 1000, a first re-read of
        // 1000 fails the "travelling" test, and a second re-read of 1001 fails the "stood still"
        // test. The method then prints "moving forward", even though the first re-read saw no
        // change.
        long start = System.currentTimeMillis();
        // currentTimeMillis is wall-clock time, so this branch can run if the system time is set
        // backwards between the two reads.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Same three-read comparison, so which line prints depends on whether a millisecond boundary
     * or a clock change falls between the reads.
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
    /**
     * No value is returned; the only effect is one line on standard output.
     */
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
     * The try block always throws, so the catch always runs. Every call therefore ends in a
     * RuntimeException whose getCause() is the Exception with message "Failed". Wrapping it means
     * neither this method nor its callers need a throws clause to compile.
     */
    public void throwBoxedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same behavior as throwBoxedFailure: the method never returns normally.
     */
    public void throwRethrowException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * args is never read, so null, an empty array or any other array all just print "Hello".
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call creates a new Date holding the current time. Two calls return distinct objects
     * whose values can differ by the time that passed between them.
     */
    public Date getNowDate() {
        return new Date();
    }

    public void spinIdle() {
        // The loop body is the empty statement after the for. delay counts 0 through 9 and is then
        // discarded, so the method returns with nothing changed.
        for ( int delay = 0; delay<10; ++delay );
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public void spinSteps() {
        for ( int delay = 0; delay<10; ++delay );
    }

    /**
     * Like the other throw methods, this always surfaces as an unchecked exception with the
     * "Failed" Exception as its cause.
     */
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

    /**
     * Returns a new Date on every call, just like getNowDate.
     */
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

    /**
     * With a clock that only moves forward, the first branch cannot run; which of the other two
     * prints depends on timing.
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
    /**
     * Calling this repeatedly can print different lines from call to call, because the result
     * depends on when the millisecond boundaries fall.
     */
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
    /**
     * The original Exception stays reachable through getCause() on the thrown RuntimeException.
     */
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
        // savedInstanceState is only forwarded to super.onCreate and never read here, so this
        // class restores nothing itself. The layout is set again each time the Activity is
        // created, for example after being recreated.
        setContentView(R.layout.wwlayout_com_welvalor_wwaccount_omsgcg6_activity_zgrgfo14);
    }


    /**
     * Ignores its argument, like every static print method in this class.
     */
    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    /**
     * start is a local variable, so each call begins a fresh comparison and nothing carries over
     * between calls.
     */
    public void checkTimeOne() {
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
     * Never returns normally; callers see a RuntimeException with the "Failed" Exception as its
     * cause.
     */
    public void throwWrappedOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A separate new Date per call; holding on to one instance does not affect later calls.
     */
    public Date getNowDateTwo() {
        return new Date();
    }

    public void checkTimeTwo() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public Date getNowDateThree() {
        return new Date();
    }

    public void checkTimeThree() {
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
     * The same three-read comparison as the other clock checks, with the same timing-dependent
     * output.
     */
    public void checkTimeFour() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }



    public Date getNowDateFour() {
        return new Date();
    }

    public Date getNowDateFive() {
        return new Date();
    }

    /**
     * The catch only wraps the exception and rethrows it, adding no handling and no logging.
     */
    public void throwWrappedTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public Date getNowDateSix() {
        return new Date();
    }

    public void checkTimeFive() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public void checkTimeSix() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getNowDateSeven() {
        return new Date();
    }

    public void throwWrappedFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeSeven() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeEight() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getNowDateEight() {
        return new Date();
    }

    public Date getNowDateNine() {
        return new Date();
    }

    /**
     * The loop body is an empty brace block instead of a semicolon; the method still runs ten
     * iterations and changes nothing.
     */
    public void doNothing() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void doNothingTwo() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void doNothingThree() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void doNothingFour() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void doNothingFive() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Same as the other doNothing methods: i is local and is discarded when the method returns.
     */
    public void doNothingSix() {
        for (int i = 0; i < 10; i++) {

        }
    }
}

/*
 * Provides nine static greeters that print Hello, and instance methods that keep no state between
 * calls. The checkClock methods print a line chosen by comparing clock readings. The throwWrapped
 * methods raise a RuntimeException around a checked Exception, the currentDate methods hand back a
 * new Date for the present moment, and the spinLoop methods loop ten times with no visible effect.
 */
package com.welvalor.wwaccount.probe;

import java.util.Date;

public class ProbeBeta {
    /**
     * Prints Hello followed by a line separator to standard output; the args array plays no part
     * in the output.
     */
    public static void greetOne(String[] args) {
        System.out.println("Hello");
    }

    public static void greetTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void greetThree(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFour(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFive(String[] args) {
        System.out.println("Hello");
    }

    public static void greetSix(String[] args) {
        System.out.println("Hello");
    }

    public static void greetSeven(String[] args) {
        System.out.println("Hello");
    }

    public static void greetEight(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Produces the same single line as the other greeters; calling it needs no instance of the
     * class.
     */
    public static void greetNine(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Takes one clock reading as then and compares it against two further readings, one per branch
     * test.
     */
    public void checkClock1() {
        long then = System.currentTimeMillis();
        // True only when the wall clock moves backwards between the first two reads, for example
        // after a system time change.
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClock2() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClock3() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClock4() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClock5() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClock6() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClock7() {
        long then = System.currentTimeMillis();
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Cannot complete normally: the thrown Exception is caught at once and replaced by an
     * unchecked RuntimeException.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The checked exception becomes the cause, so getCause().getMessage() on the caught
            // RuntimeException yields Failed.
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date set to the moment of the call; it shares no instance with earlier calls.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Date currentDate4() {
        return new Date();
    }

    /**
     * Like the other date methods, two calls within the same millisecond can return equal times.
     */
    public Date currentDate5() {
        return new Date();
    }

    /**
     * Increments i from 0 until it reaches 10, so the body runs exactly ten times and the method
     * returns nothing.
     */
    public void spinLoop1() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }

    public void spinLoop2() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }

    public void spinLoop3() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }

    public void spinLoop4() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }

    /**
     * Follows the same counting as spinLoop1, and its final i of 10 is discarded when the method
     * returns.
     */
    public void spinLoop5() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }
}

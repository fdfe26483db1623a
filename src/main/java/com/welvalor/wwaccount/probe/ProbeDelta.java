/*
 * Offers seven static Hello printers and instance methods that hold no fields, so no call depends
 * on another. The checkClock methods print one of three lines from successive clock readings, and
 * the throwWrapped methods always throw an unchecked exception wrapping a checked one. The
 * currentDate methods return the present time as a new Date, and the spinLoop methods run a
 * ten-step counter with no result.
 */
package com.welvalor.wwaccount.probe;

import java.util.Date;

public class ProbeDelta {
    /**
     * Writes Hello and a line break to standard output and ignores args entirely, so null is
     * accepted.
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

    /**
     * Same single line of output as greetOne; being static, it can be called without an instance.
     */
    public static void greetSeven(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Prints one message chosen by comparing a stored reading, then, with clock reads made inside
     * the branch tests.
     */
    public void checkClock1() {
        long then = System.currentTimeMillis();
        // Every comparison calls the clock again, so up to three readings are involved. With then
        // at 500, a read of 501 here falls through, and a read of 501 in the next test prints the
        // forward-moving message.
        if (System.currentTimeMillis() < then) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The checked Exception never leaves the method as such; callers receive a RuntimeException
     * instead, with no throws clause required.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping keeps e as the cause, so its message Failed and its stack trace remain
            // available to whoever catches the RuntimeException.
            throw new RuntimeException(e);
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

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a fresh Date for the current millisecond on every call; changing the returned object
     * affects nothing else.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    /**
     * Loops while i is below 10, adding one each pass: ten passes, ending with i at 10 and no
     * value returned.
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

    public void spinLoop5() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }

    public void spinLoop6() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }

    public void spinLoop7() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }

    public void spinLoop8() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }

    /**
     * Performs the same ten-step count as the other spin loops; its only observable cost is
     * execution time.
     */
    public void spinLoop9() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }
}

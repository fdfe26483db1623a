/*
 * Holds six static greeters printing Hello, and instance methods with no shared state, so they may
 * be called in any order. The checkClock methods compare clock readings and print one of three
 * lines, and the currentDate methods return a new Date for now. The throwWrapped methods always
 * throw a RuntimeException around a checked Exception, and the spinLoop methods count to ten
 * without a result.
 */
package com.welvalor.wwaccount.probe;

import java.util.Date;

public class ProbeGamma {
    /**
     * Prints Hello with a line separator to standard output; args is not read.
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
     * Records then once, and each branch test reads the clock again to pick which of three
     * messages to print.
     */
    public void checkClock1() {
        long then = System.currentTimeMillis();
        // True only if the system clock is set back between readings. Otherwise, a third read
        // equal to then prints the second message, and any later read prints the third.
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

    /**
     * Returns a new Date for the current time; callers each get a separate object they may change.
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

    public Date currentDate5() {
        return new Date();
    }

    /**
     * Always ends in an unchecked RuntimeException, so no code after a call to it runs unless that
     * exception is caught.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The original Exception, with the message Failed, is kept as the cause of the
            // rethrown one.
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

    public void throwWrapped7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts i from 0 to 10 over ten passes and returns nothing.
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
     * Same ten-pass count as spinLoop1; i is local, so repeated or concurrent calls do not
     * interfere.
     */
    public void spinLoop9() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }
}

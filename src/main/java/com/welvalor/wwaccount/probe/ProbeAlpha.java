/*
 * Groups stateless helpers that share no fields, so calls may come in any order and from any
 * instance. Static greeters print Hello, and the throwWrapped methods always end in an unchecked
 * exception wrapping a checked one. The currentDate methods return the present time, the
 * checkClock methods compare clock readings and print one of three lines, and the spinLoop methods
 * count to ten and return nothing.
 */
package com.welvalor.wwaccount.probe;

import java.util.Date;

public class ProbeAlpha {
    /**
     * Ignores args and writes Hello plus a line separator to standard output; being static, it
     * needs no instance.
     */
    public static void greetOne(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Gives the same output as greetOne; args is never read, so passing null works.
     */
    public static void greetTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void greetThree(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFour(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Never returns normally: the checked Exception is caught at once and rethrown inside a
     * RuntimeException, so callers need no throws clause and find the text Failed through
     * getCause().
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Passing e as the cause keeps the original message and stack trace inside the
            // rethrown exception.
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

    /**
     * Each call builds a new Date holding the current time to the millisecond, so each caller gets
     * its own mutable object.
     */
    public Date currentDate1() {
        return new Date();
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints exactly one of three messages, chosen by how later clock readings compare with the
     * first.
     */
    public void checkClock1() {
        long then = System.currentTimeMillis();
        // Each branch test reads the clock afresh, so the equality test below compares then with a
        // third reading, not the second. For example, with then at 1000, a second read of 1000
        // skips this branch, and a third read of 1001 sends control to the else branch.
        if (System.currentTimeMillis() < then) {
            // Reached only if the system clock is set back between readings, since
            // currentTimeMillis follows wall-clock time.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == then) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Behaves as throwWrapped1 does: every call ends in a RuntimeException whose cause carries the
     * text Failed.
     */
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

    public Date currentDate2() {
        return new Date();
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

    public Date currentDate3() {
        return new Date();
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

    public Date currentDate4() {
        return new Date();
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

    /**
     * Which line appears depends on timing; the second message needs the third clock reading to
     * fall in the same millisecond as then.
     */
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

    public void checkClock8() {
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
     * Runs the body ten times and leaves i at 10; it touches no field and returns nothing, so its
     * only effect is the time it takes.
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

    /**
     * Counts from 0 to 10 like the other spin loops; changing the bound changes only how many
     * times the body runs.
     */
    public void spinLoop7() {
        int i=0;
        while (i< 10) {
            i += 1;
        }
    }
}

/*
 * Groups unrelated methods that do small, repeated work: printing "Hello", returning the current
 * date, throwing a checked Exception that is at once wrapped in a RuntimeException, comparing
 * fresh readings of System.currentTimeMillis, and running empty ten-step loops. None of the
 * methods share state, and they can be called in any order.
 */
package com.welvalor.wwaccount.workload;

import java.util.Date;

public class WorkloadGenerator {
	/**
	 * Prints "Hello" and ignores its argument, as do sayHello2 and sayHello3.
	 */
	public static void sayHello1(String args[]) {
        System.out.println("Hello");
    }

    public static void sayHello2(String args[]) {
        System.out.println("Hello");
    }

    public static void sayHello3(String args[]) {
        System.out.println("Hello");
    }
    
    /**
     * Each call returns a new Date set to the moment of the call.
     */
    public Date currentDate1() {
    	return new Date();
    }
    
    /**
     * Always ends by throwing a RuntimeException whose cause is an Exception with the message
     * "Failed", so this method never returns normally.
     */
    public void throwAndWrap1() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
    public Date currentDate2() {
    	return new Date();
    }
    
    public void throwAndWrap2() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
    
    public void throwAndWrap3() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
    public void throwAndWrap4() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
    
    public void throwAndWrap5() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
    /**
     * Each branch test reads the clock again. For example, start 1000, a second read of 1000 fails
     * the first test, then a third read of 1001 fails the equality test, and the else branch
     * prints "moving forward".
     */
    public void checkClockMonotonic1() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}
    
    public void checkClockMonotonic2() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == start) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}
    
    public void checkClockMonotonic3() {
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
     * Same throw-and-wrap behaviour as throwAndWrap1.
     */
    public void throwAndWrap6() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
    public void throwAndWrap7() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
    
    public Date currentDate3() {
    	return new Date();
    }
    
    
    /**
     * The loop body is empty, so i runs from 0 to 9 with no effect.
     */
    public void spinEmptyLoop1() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop2() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop3() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop4() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop5() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop6() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop7() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop8() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop9() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop10() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop11() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop12() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop13() {
		for (int i = 0; i < 10; i++) {
		}
	}
    
    public void spinEmptyLoop14() {
		// Last of fourteen identical empty loops, each running ten iterations.
		for (int i = 0; i < 10; i++) {
		}
	}
}

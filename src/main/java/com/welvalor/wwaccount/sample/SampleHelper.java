/*
 * Plain helper with no fields or state, holding the same standalone routines as SampleActivity
 * without any Android dependency: wrapped-failure throwers, clock comparisons that print to
 * standard output, static greeting printers, empty counting loops and Date getters.
 */
package com.welvalor.wwaccount.sample;

import java.util.Date;

public class SampleHelper {

  /**
   * Every call throws, because the inner Exception is caught at once and rethrown inside a
   * RuntimeException. Callers need no throws clause but must expect an unchecked failure whose
   * cause carries the message "Failed"; variants B to G are identical.
   */
  public void throwWrappedFailureA() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  public void throwWrappedFailureB() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  public void throwWrappedFailureC() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  public void throwWrappedFailureD() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  public void throwWrappedFailureE() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  public void throwWrappedFailureF() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  public void throwWrappedFailureG() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  /**
   * The args parameter is never read; the static method just prints "Hello", like the other
   * printHello methods.
   */
  public static void printHelloA(String[] args) {
System.out.println("Hello");
  }

  public void checkTimeFlowA() {
// Three separate clock reads are compared. The equality branch prints only when the third read
// still matches the first, and the first branch prints only when the wall clock moved backwards
// between reads.
long time = System.currentTimeMillis();
if (System.currentTimeMillis() < time) {
    System.out.println("Time travelling, woo hoo!");
} else if (System.currentTimeMillis() == time) {
    System.out.println("Time stood still!");
} else {
    System.out.println("Ok, time still moving forward");
}

  }

  public void checkTimeFlowB() {
long time = System.currentTimeMillis();

if (System.currentTimeMillis() < time) {
    System.out.println("Time travelling, woo hoo!");
} else if (System.currentTimeMillis() == time) {
    System.out.println("Time stood still!");
} else {
    System.out.println("Ok, time still moving forward");
}
  }

  public static void printHelloB(String[] args) {
System.out.println("Hello");
  }

  public void checkTimeFlowC() {
long time = System.currentTimeMillis();
if (System.currentTimeMillis() < time) {
    System.out.println("Time travelling, woo hoo!");
} else if (System.currentTimeMillis() == time) {
    System.out.println("Time stood still!");
} else {
    System.out.println("Ok, time still moving forward");
}

  }

  public void checkTimeFlowD() {
long time = System.currentTimeMillis();
if (System.currentTimeMillis() < time) {
    System.out.println("Time travelling, woo hoo!");
} else if (System.currentTimeMillis() == time) {
    System.out.println("Time stood still!");
} else {
    System.out.println("Ok, time still moving forward");
}

  }

  public static void printHelloC(String[] args) {
System.out.println("Hello");
  }

  /**
   * The loop has an empty body and runs ten iterations, leaving no result or side effect, like
   * every other spinIdle method whatever its loop variable is called.
   */
  public void spinIdleA() {
for (int i = 0; i < 10; i++) {
}

  }

  public void spinIdleB() {
for (int x = 0; x < 10; x++) {
}

  }

  /**
   * Returns a new mutable Date for the instant of the call, so a caller that modifies it does not
   * affect what later calls return.
   */
  public Date getTodayDate() {



return new Date();
  }

  public Date getNowDate() {


return new Date();
  }

  public static void printHelloD(String[] args) {
System.out.println("Hello");
  }

  public Date getSystemDate() {



return new Date();
  }

  public static void printHelloE(String[] args) {
System.out.println("Hello");
  }

  public void spinIdleC() {
for (int i = 0; i < 10; i++) {
}

  }

  public void spinIdleD() {
for (int i = 0; i < 10; i++) {
}

  }

  public void spinIdleE() {
for (int j = 0; j < 10; j++) {
}

  }

  public void spinIdleF() {
for (int k = 0; k < 10; k++) {
}

  }

  public void spinIdleG() {
for (int l = 0; l < 10; l++) {
}

  }

  public void spinIdleH() {
for (int m = 0; m < 10; m++) {
}

  }

  public void spinIdleI() {
for (int n = 0; n < 10; n++) {
}

  }

  public Date getCurrentDate() {



return new Date();
  }

  public Date getCreatedDate() {



return new Date();
  }
}

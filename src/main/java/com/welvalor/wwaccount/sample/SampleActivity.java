/*
 * Activity whose only lifecycle work is onCreate, which inflates its layout. Every other method
 * stands alone and touches no fields. The throwWrappedFailure methods raise a checked Exception
 * and rethrow it wrapped in a RuntimeException. The checkTimeFlow methods read the wall clock and
 * print one of three lines to standard output. The printHello methods print a fixed greeting, the
 * spinIdle methods run an empty ten-step loop, and the date getters each return a new Date for the
 * moment of the call; no method depends on another or on call order.
 */
package com.welvalor.wwaccount.sample;

import android.app.Activity;
import android.os.Bundle;

import com.welvalor.wwaccount.R;

import java.util.Date;

public class SampleActivity extends Activity {

  /**
   * This method never returns normally, and the other throwWrappedFailure variants behave the same
   * way. The Exception is thrown and caught in the same method, so every call ends in a
   * RuntimeException whose getCause() is that Exception with message "Failed".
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

  public void throwWrappedFailureH() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  public void throwWrappedFailureI() {
try {
  throw new Exception("Failed");
} catch (Exception e) {
  throw new RuntimeException(e);
}

  }

  public void checkTimeFlowA() {
// Each comparison below calls currentTimeMillis again rather than reusing one reading, so the
// tests see different clock values. For example, with time = 1000, a first re-read of 1000 (not
// less) and a second re-read of 1001, the else branch prints even though the first re-read
// equalled time. The first branch can fire only if the wall clock is set back between reads.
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

  @Override
  public void onCreate(Bundle savedInstanceState) {
// Calls through to Activity.onCreate, which the platform requires, before inflating the layout
// resource as the window content.
super.onCreate(savedInstanceState);
setContentView(R.layout.wwlayout_com_welvalor_wwaccount_vuvsxm12_activity_agqlaab26);
  }

  /**
   * Static, and args is never read; it prints the same line on every call, as do printHelloB and
   * printHelloC.
   */
  public static void printHelloA(String[] args) {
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

  public void checkTimeFlowE() {
long time = System.currentTimeMillis();
if (System.currentTimeMillis() < time) {
    System.out.println("Time travelling, woo hoo!");
} else if (System.currentTimeMillis() == time) {
    System.out.println("Time stood still!");
} else {
    System.out.println("Ok, time still moving forward");
}


  }

  public void checkTimeFlowF() {
long time = System.currentTimeMillis();

if (System.currentTimeMillis() < time) {
    System.out.println("Time travelling, woo hoo!");
}

else if (System.currentTimeMillis() == time) {
    System.out.println("Time stood still!");
}

else {
    System.out.println("Ok, time still moving forward");
}
  }

  public void checkTimeFlowG() {
long time = System.currentTimeMillis();

if (System.currentTimeMillis() < time) {
    System.out.println("Time travelling, woo hoo!");
}

else if (System.currentTimeMillis() == time) {
    System.out.println("Time stood still!");
}

else {
    System.out.println("Ok, time still moving forward");
}


  }

  public static void printHelloB(String[] args) {
System.out.println("Hello");
  }

  /**
   * The loop body is empty, so the method only counts i from 0 to 9 and returns with no effect;
   * spinIdleB to spinIdleD do the same.
   */
  public void spinIdleA() {
for (int i = 0; i < 10; i++) {
}

  }

  public void spinIdleB() {
for (int x = 0; x < 10; x++) {
}

  }

  public void spinIdleC() {
for (int i = 0; i < 10; i++) {
}

  }

  /**
   * Each call builds a fresh Date holding the current time to the millisecond. Two getters called
   * back to back, such as getTodayDate then getNowDate, can return values a few milliseconds apart
   * and never share one object.
   */
  public Date getTodayDate() {



return new Date();
  }

  public Date getNowDate() {


return new Date();
  }

  public static void printHelloC(String[] args) {
System.out.println("Hello");
  }

  public Date getSystemDate() {



return new Date();
  }

  public Date getCurrentDate() {



return new Date();
  }

  public Date getCreatedDate() {



return new Date();
  }

  public Date getUpdatedDate() {



return new Date();
  }

  public Date getTimestamp() {



return new Date();
  }

  public void spinIdleD() {
for (int i = 0; i < 10; i++) {
}
  }
}

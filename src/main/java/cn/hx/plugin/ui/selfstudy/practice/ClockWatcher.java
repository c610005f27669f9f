/*
 * Holds standalone helpers with no fields: two exception throwers, four empty loops, three Date
 * factories, eight clock-order checks and three greeting printers. No method calls another or
 * keeps a value between calls, so the only observable effects are thrown exceptions, returned Date
 * objects and lines on standard output.
 */
package cn.hx.plugin.ui.selfstudy.practice;

import java.util.Date;

public class ClockWatcher {

  /**
   * Wrapping turns the checked Exception into an unchecked one, so the method compiles without a
   * throws clause and callers are not forced to catch it.
   */
  void failWrappedOne(){
    try{
      throw new Exception("Failed");
    } catch(Exception e){
      throw new RuntimeException(e);
    }
  }

  void failWrappedTwo(){
    try{
      throw new Exception("Failed");
    } catch(Exception e){
      throw new RuntimeException(e);
    }
  }

  /**
   * Ten empty iterations; the method has no return value and no side effects.
   */
  void spinOne() {
    for (int i = 0; i < 10; i++) {
    }
  }

  void spinTwo() {
    for (int i = 0; i < 10; i++) {
    }
  }

  void spinThree() {
    for (int i = 0; i < 10; i++) {
    }
  }

  void spinFour() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * The returned Date has millisecond resolution, so two calls within the same millisecond give
   * equal but distinct objects.
   */
  Date dateSnapshotOne(){
    return new Date();
  }

  Date dateSnapshotTwo(){
    return new Date();
  }

  Date dateSnapshotThree(){
    return new Date();
  }

  void checkClockOne(){
    // The first read becomes the baseline, and each later comparison makes a fresh read, so the
    // equality test may see a later time than the less-than test did.
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  void checkClockTwo(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  void checkClockThree(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  void checkClockFour(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  void checkClockFive(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  void checkClockSix(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  void checkClockSeven(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  /**
   * Prints exactly one of the three messages per call; which one depends on how many milliseconds
   * pass between the reads.
   */
  void checkClockEight(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  /**
   * Static and ignoring args; each call prints "Hello" on its own line to standard output.
   */
  public static void printGreetingOne(String[] args){
    System.out.println("Hello");
  }

  public static void printGreetingTwo(String[] args){
    System.out.println("Hello");
  }

  public static void printGreetingThree(String[] args){
    System.out.println("Hello");
  }

}

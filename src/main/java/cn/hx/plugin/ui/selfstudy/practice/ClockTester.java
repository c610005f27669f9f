/*
 * Collects standalone helpers that throw, loop, compare clock readings and print a greeting;
 * unlike its neighbours it has no Date snapshots and imports no Date. With no fields, each method
 * works only from its locals, the system clock and standard output, so calling them repeatedly
 * leaves nothing behind except printed lines.
 */
package cn.hx.plugin.ui.selfstudy.practice;

public class ClockTester {

  /**
   * Execution cannot reach the end of the method; every call throws a RuntimeException whose cause
   * carries the message "Failed".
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
   * The loop counter is local and the body is empty, so ten passes finish without touching any
   * state.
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

  void spinFive() {
    for (int i = 0; i < 10; i++) {
    }
  }

  void checkClockOne(){
    // Exactly one message prints per call. The third clock read happens only when the second read
    // was not below start, so in a run where the second read is 3000 and start is 3000, a third
    // read of 3001 sends control to the final else.
    long start = System.currentTimeMillis();
    // A result below start means the wall clock moved backwards between reads, for example after a
    // manual or network time change.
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

  /**
   * Same logic as the other checks: one read is stored as start, and later reads are compared
   * against it, never against each other.
   */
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

  void checkClockEight(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  void checkClockNine(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  /**
   * args is not read, so any array, including null, gives the same "Hello" line on standard
   * output.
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

  public static void printGreetingFour(String[] args){
    System.out.println("Hello");
  }


}

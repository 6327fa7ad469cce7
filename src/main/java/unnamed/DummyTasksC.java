/*
 * Provides self-contained helpers with no shared state. Printers output a single greeting line
 * whatever array they receive. Date getters return a distinct Date built at each call. Clock
 * checks capture one millisecond timestamp, then test it against fresh reads in turn and print one
 * of three messages. Empty loops iterate ten times without effect, and failure methods convert a
 * checked exception into a RuntimeException and always throw it. Since nothing is stored, callers
 * may invoke these in any order or from several threads.
 */
package unnamed;

import java.util.Date;

public class DummyTasksC {
    /**
     * Static, so no instance is needed; the array parameter is ignored, so passing null still
     * prints the greeting.
     */
    public static void printHelloG(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallG(String args[]) { System.out.println("Hello"); }

    public static void printHelloA(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallI(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallP(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallQ(String args[]) { System.out.println("Hello"); }

    /**
     * Returns a new Date reflecting the system clock when called; successive calls may return
     * different times.
     */
    public Date currentDateE() { return new Date(); }

    /**
     * Wrapping lets the method omit a throws clause; the original Exception, with message
     * "Failed", stays reachable as the cause.
     */
    public void throwFailureSmallC() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    /**
     * Stores the first timestamp, then the if and the else-if each take another reading, so up to
     * three clock reads happen per call.
     */
    public void checkClockS() { long past = System.currentTimeMillis();
    		// Holds only if system time moved backwards between reads, e.g. past = 2000 and the
    		// second read gives 1995.
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			// Printed when the third read matches past exactly, e.g. both 2000 because no
    			// millisecond has passed.
    			System.out.println("Time stood still!");
    		} else {
    			// Printed when the third read exceeds past, e.g. past = 2000 and the read gives
    			// 2001.
    			System.out.println("Ok, time still moving forward");
    		} }

    /**
     * Loops with i from 0 up to 9 and an empty body; nothing is returned or stored.
     */
    public void spinLoopX() { for (int i=0; i < 10; i++) { } }

    public void spinLoopY() { for (int i=0; i < 10; i++) { } }

    public void spinLoopF() { for (int i=0; i < 10; i++) { } }

    public Date currentDateSmallD() { return new Date(); }

    public void spinLoopA() { for (int i=0; i < 10; i++) { } }

    public void throwFailureL() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void spinLoopB() { for (int i=0; i < 10; i++) { } }

    public static void printHelloK(String args[]) { System.out.println("Hello"); }

    public void checkClockZ() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public void spinLoopT() { for (int i=0; i < 10; i++) { } }

    public void checkClockJ() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public void spinLoopD() { for (int i=0; i < 10; i++) { } }

    public void throwFailureI() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void spinLoopR() { for (int i=0; i < 10; i++) { } }

    public void spinLoopM() { for (int i=0; i < 10; i++) { } }

    public void checkClockM() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public void checkClockH() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public Date currentDateB() { return new Date(); }

    public void spinLoopU() { for (int i=0; i < 10; i++) { } }

    public void checkClockO() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public void spinLoopC() { for (int i=0; i < 10; i++) { } }

    public Date currentDateN() { return new Date(); }

    /**
     * Same three-way comparison as the other clock checks; which message prints depends on how the
     * clock changes between its reads.
     */
    public void checkClockV() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public void checkClockW() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public Date currentDateK() { return new Date(); }

    public void checkClockSmallH() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    /**
     * Always throws; the RuntimeException carries the caught Exception as its cause.
     */
    public void throwFailureSmallF() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public Date currentDateL() { return new Date(); }

    public void throwFailureSmallE() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public Date currentDateSmallN() { return new Date(); }

    /**
     * Last of the empty loops, ten iterations that alter no state.
     */
    public void spinLoopJ() { for (int i=0; i < 10; i++) { } }
}

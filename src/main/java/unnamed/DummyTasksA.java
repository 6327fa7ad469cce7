/*
 * Holds small independent methods of five kinds. Static printers write a fixed greeting to
 * standard output and ignore their argument array. Date methods return the current time. Clock
 * checks compare several readings of the system millisecond clock and print which way it moved.
 * Loops count to ten with an empty body. Failure methods always end by throwing an unchecked
 * exception. No method reads or writes a field, so instances share no state and the methods may be
 * called in any order.
 */
package unnamed;

import java.util.Date;

public class DummyTasksA {
    /**
     * The args array is never read, so null, an empty array or any contents all give the same
     * output; println adds the platform line separator after the word.
     */
    public static void printHelloA(String args[]) { System.out.println("Hello"); }

    /**
     * Each call builds a new Date from the clock at that moment, so a caller can mutate the result
     * without affecting what other calls return.
     */
    public Date currentDateB() { return new Date(); }

    public Date currentDateC() { return new Date(); }

    public static void printHelloD(String args[]) { System.out.println("Hello"); }

    public static void printHelloE(String args[]) { System.out.println("Hello"); }

    public static void printHelloF(String args[]) { System.out.println("Hello"); }

    public Date currentDateG() { return new Date(); }

    /**
     * The clock is read once into past, and then each branch condition reads it again, so the two
     * comparisons may test different later readings.
     */
    public void checkClockI() { long past = System.currentTimeMillis();
    		// True only when the wall clock was set back between the readings, because
    		// currentTimeMillis follows system time and is not a monotonic counter.
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public static void printHelloH(String args[]) { System.out.println("Hello"); }

    public Date currentDateJ() { return new Date(); }

    public static void printHelloK(String args[]) { System.out.println("Hello"); }

    public static void printHelloL(String args[]) { System.out.println("Hello"); }

    public static void printHelloM(String args[]) { System.out.println("Hello"); }

    public Date currentDateN() { return new Date(); }

    public void checkClockA() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public Date currentDateSmallB() { return new Date(); }

    public Date currentDateSmallC() { return new Date(); }

    public void checkClockD() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public static void printHelloSmallE(String args[]) { System.out.println("Hello"); }

    public Date currentDateSmallF() { return new Date(); }

    public static void printHelloSmallI(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallJ(String args[]) { System.out.println("Hello"); }

    /**
     * i runs from 0 to 9 with no body, so the method changes nothing and its only effect is the
     * time the loop takes.
     */
    public void spinLoopP() { for (int i=0; i < 10; i++) { } }

    public static void printHelloSmallQ(String args[]) { System.out.println("Hello"); }

    public Date currentDateW() { return new Date(); }

    public void checkClockX() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public static void printHelloSmallS(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallT(String args[]) { System.out.println("Hello"); }

    public Date currentDateY() { return new Date(); }

    public void spinLoopR() { for (int i=0; i < 10; i++) { } }

    public static void printHelloSmallZ(String args[]) { System.out.println("Hello"); }

    /**
     * Never returns normally. The checked Exception is caught at once and rethrown wrapped, so no
     * throws clause is needed, and callers find the "Failed" message through getCause().
     */
    public void throwFailureG() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void throwFailureH() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void throwFailureK() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void checkClockM() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public void checkClockN() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public void checkClockO() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    /**
     * Like the other date methods, this returns a new instance on each call.
     */
    public Date currentDateSmallL() { return new Date(); }

    public void spinLoopU() { for (int i=0; i < 10; i++) { } }

    /**
     * Always throws a RuntimeException whose cause is an Exception carrying "Failed"; code after a
     * call to it runs only inside a catch or finally.
     */
    public void throwFailureV() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }
}

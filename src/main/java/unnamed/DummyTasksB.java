/*
 * Gathers standalone helpers, none of which touch any field, so results never depend on earlier
 * calls. The static printers emit one fixed line and disregard their parameter. The date getters
 * hand back a newly created Date. The clock checks take a first timestamp and compare it with
 * later reads, reporting backwards, equal or forward movement. The counting loops run ten empty
 * iterations. The failure methods wrap a checked exception in an unchecked one and throw it every
 * time.
 */
package unnamed;

import java.util.Date;

public class DummyTasksB {
    public Date currentDateD() { return new Date(); }

    public Date currentDateE() { return new Date(); }

    /**
     * Being static and ignoring args, this can be called without an instance and with a null
     * array; it only prints.
     */
    public static void printHelloH(String args[]) { System.out.println("Hello"); }

    /**
     * The first read is saved; the branch tests each call currentTimeMillis afresh rather than
     * comparing against one shared second value.
     */
    public void checkClockF() { long past = System.currentTimeMillis();
    		// Only a backward adjustment of system time between the first and second reads makes
    		// this hold, e.g. past = 5000 and the read gives 4990.
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			// The second read was not below past and the third equals it, e.g. 5000 and 5000
    			// within one millisecond.
    			System.out.println("Time stood still!");
    		} else {
    			// Any third read above past lands here, e.g. past = 5000 and the read gives 5002.
    			System.out.println("Ok, time still moving forward");
    		} }

    /**
     * The try block throws straight into its own catch, so the wrapped RuntimeException is the
     * only way out of this method.
     */
    public void throwFailureI() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public static void printHelloB(String args[]) { System.out.println("Hello"); }

    public static void printHelloA(String args[]) { System.out.println("Hello"); }

    /**
     * Ten iterations, i from 0 to 9, with an empty body and no result, so the caller observes only
     * elapsed time.
     */
    public void spinLoopN() { for (int i=0; i < 10; i++) { } }

    public static void printHelloSmallE(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallO(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallP(String args[]) { System.out.println("Hello"); }

    public void throwFailureK() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void checkClockL() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public Date currentDateM() { return new Date(); }

    public static void printHelloSmallQ(String args[]) { System.out.println("Hello"); }

    public static void printHelloSmallS(String args[]) { System.out.println("Hello"); }

    public void checkClockA() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public static void printHelloSmallV(String args[]) { System.out.println("Hello"); }

    public void checkClockB() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    /**
     * Each call allocates a new Date set to the time of the call, so two calls give distinct
     * objects.
     */
    public Date currentDateSmallC() { return new Date(); }

    public void spinLoopSmallD() { for (int i=0; i < 10; i++) { } }

    public void spinLoopSmallF() { for (int i=0; i < 10; i++) { } }

    public Date currentDateG() { return new Date(); }

    public void throwFailureH() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public Date currentDateI() { return new Date(); }

    public void checkClockJ() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    /**
     * A caller that catches RuntimeException can recover the inner Exception and its "Failed"
     * message through getCause().
     */
    public void throwFailureSmallK() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void throwFailureL() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void throwFailureM() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void checkClockN() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public Date currentDateR() { return new Date(); }

    public void checkClockT() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    public void throwFailureU() { try { throw new Exception("Failed"); } catch (Exception ex) { throw new RuntimeException(ex); } }

    public void checkClockX() { long past = System.currentTimeMillis();
    		if (System.currentTimeMillis() < past) {
    			System.out.println("Time travelling, woo hoo!");
    		} else if (System.currentTimeMillis() == past) {
    			System.out.println("Time stood still!");
    		} else {
    			System.out.println("Ok, time still moving forward");
    		} }

    /**
     * Same ten-step empty count as the other loops; the index is local, so nothing outlives the
     * call.
     */
    public void spinLoopY() { for (int i=0; i < 10; i++) { } }

    public void spinLoopZ() { for (int i=0; i < 10; i++) { } }

    public void spinLoopC() { for (int i=0; i < 10; i++) { } }

    public void spinLoopJ() { for (int i=0; i < 10; i++) { } }

    public void spinLoopG() { for (int i=0; i < 10; i++) { } }

    /**
     * Ends the class the same way as the other loops, with no side effects beyond the time spent.
     */
    public void spinLoopW() { for (int i=0; i < 10; i++) { } }
}

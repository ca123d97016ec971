/*
 * Callback contract that hands one integer position to its implementer.
 */
package main.ClicFlyer;

public interface ClickListner {
    void position(int pos);
}

/*
 * Plain holder for an id and two flags; the booleans are primitives, so an unset flag reads as
 * false rather than null.
 */
package main.ClicFlyer.Bean;

public class PremiumModel {
    String id;
    boolean freeTrial, isActive;

    public String get$id() {
        return id;
    }

    public boolean getFreeTrial() {
        return freeTrial;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void set$id(String id) {
        this.id = id;
    }

    public void setFreeTrial(boolean freeTrial) {
        this.freeTrial = freeTrial;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}

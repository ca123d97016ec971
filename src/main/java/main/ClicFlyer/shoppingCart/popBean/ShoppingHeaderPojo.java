/*
 * Holds two UI flags, editable and selected, both false until their setters run, with no JSON
 * mapping.
 */
package main.ClicFlyer.shoppingCart.popBean;

public class ShoppingHeaderPojo {

    private boolean Editable=false;

    public boolean isEditable() {
        return Editable;
    }

    public void setEditable(boolean editable) {
        Editable = editable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected=false;

}

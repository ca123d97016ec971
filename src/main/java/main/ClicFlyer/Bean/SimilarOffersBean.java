/*
 * Carries a short description of a similar offer: id, image, shopping-cart id, retailer image and
 * visibility as Strings, plus an Integer image type id that Gson reads from the "OfferImageTypeId"
 * key.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimilarOffersBean {
    private  String id;
    private  String Image;
    private  String ShoppingCartId;
    private  String retailorimage;
    private  String visibility;

    @SerializedName("OfferImageTypeId")
    @Expose
    private Integer offerImageTypeId;

    public String getId() {
        return id;
    }

    public String getImage() {
        return Image;
    }
    public Integer getOfferImageTypeId() {
        return offerImageTypeId;
    }

    public String getRetailorimage() {
        return retailorimage;
    }

    public String getShoppingCartId() {
        return ShoppingCartId;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        Image = image;
    }
    public void setOfferImageTypeId(Integer offerImageTypeId) {
        this.offerImageTypeId = offerImageTypeId;
    }

    public void setRetailorimage(String retailorimage) {
        this.retailorimage = retailorimage;
    }

    public void setShoppingCartId(String shoppingCartId) {
        ShoppingCartId = shoppingCartId;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}

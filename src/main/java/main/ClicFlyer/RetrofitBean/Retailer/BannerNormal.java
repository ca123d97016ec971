/*
 * Carries four of the banner values BannerBean has (image, list id, order, target URL), but with
 * no screen id, no Gson annotations and no Serializable, so it is filled through its setters.
 */
package main.ClicFlyer.RetrofitBean.Retailer;

public class BannerNormal  {

    private String Image;
    /**
     * Boxed fields start as null until set, so unboxing an unset id or order throws.
     */
    private Integer ImageListId;
    private Integer ImageOrder;
    private String TargetUrl;


    public String getImage() {
        return Image;
    }

    public Integer getImageListId() {
        return ImageListId;
    }

    public Integer getImageOrder() {
        return ImageOrder;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setImageListId(Integer imageListId) {
        ImageListId = imageListId;
    }

    public void setImageOrder(Integer imageOrder) {
        ImageOrder = imageOrder;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }
}

/*
 * Holds four strings for one flyer detail (an id, a share URL, an image and a web URL), each read
 * and set through plain accessors. No checks are made, and unset values return null.
 */
package main.ClicFlyer.Bean;

public class FlyerDetailBean {
    private String flyerid;
    private String ShareURL;
    private String image;
    private String weburl;

    public String getFlyerid() {
        return flyerid;
    }

    public String getImage() {
        return image;
    }

    public String getShareURL() {
        return ShareURL;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setFlyerid(String flyerid) {
        this.flyerid = flyerid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShareURL(String shareURL) {
        ShareURL = shareURL;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}

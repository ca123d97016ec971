/*
 * Pairs a list of BannerBean objects with an int named bannerads. The list starts empty and
 * bannerads starts at 0. getBannerBeans therefore returns a non-null list until a caller passes
 * null to setBannerBeans, and nothing links bannerads to the list's size.
 */
package main.ClicFlyer.Bean;

import java.io.Serializable;
import java.util.ArrayList;

import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;

public class StoreDetailBannerBean implements Serializable {

    private ArrayList<BannerBean> bannerBeans=new ArrayList<>();
    private int bannerads;

    public ArrayList<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public int getBannerads() {
        return bannerads;
    }

    public void setBannerBeans(ArrayList<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public void setBannerads(int bannerads) {
        this.bannerads = bannerads;
    }
}

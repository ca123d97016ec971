/*
 * Holds one saved offer as Gson maps it from JSON, each annotated field bound to the key named in
 * its @SerializedName. Three fields carry neither annotation: modifiedtime, isEditable and
 * isSelected. A Gson built to require @Expose leaves them at 0 and false, so only their setters
 * give them values. compareTo orders offers by modifiedtime, so a caller has to store a time in
 * each offer before sorting a list. Tag data arrives in two lists, one of OfferDetailTagBean and
 * one of the nested CollectionViewTag records.
 */
package main.ClicFlyer.shoppingCart.popBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.ClicFlyer.Bean.OfferDetailTagBean;

/**
 * Every wrapper-typed field (Integer, Double, Boolean, String, List) stays null until a setter or
 * a matching JSON key fills it. Getters can therefore return null, and unboxing their results into
 * int, double or boolean throws NullPointerException without a prior check.
 */
public class SavedOfferShopping implements Comparable<SavedOfferShopping> {

	@SerializedName("Action")
	@Expose
	private Integer action;
	@SerializedName("App_Value_en")
	@Expose
	private String appValueEn;
	@SerializedName("App_Value_local")
	@Expose
	private String appValueLocal;
	@SerializedName("BuyNowUrl")
	@Expose
	private String buyNowUrl;
	@SerializedName("BuyNowUrlLocal")
	@Expose
	private String buyNowUrlLocal;
	@SerializedName("Buynowid")
	@Expose
	private Integer buynowid;
	@SerializedName("CouponCode")
	@Expose
	private String couponCode;
	@SerializedName("CouponType")
	@Expose
	private String couponType;
	@SerializedName("Currency")
	@Expose
	private String currency;
	@SerializedName("Custom_en")
	@Expose
	private String customEn;
	@SerializedName("Custom_local")
	@Expose
	private String customLocal;
	@SerializedName("DaysLeft")
	@Expose
	private Integer daysLeft;
	@SerializedName("Height")
	@Expose
	private Integer height;
	@SerializedName("Image")
	@Expose
	private String image;
	@SerializedName("IsBuyNow")
	@Expose
	private Boolean isBuyNow;
	@SerializedName("IsCustomText")
	@Expose
	private Boolean isCustomText;
	@SerializedName("Logo")
	@Expose
	private String logo;
	@SerializedName("LogoHeight")
	@Expose
	private Integer logoHeight;
	@SerializedName("LogoWidth")
	@Expose
	private Integer logoWidth;
	/**
	 * Kept as the raw string from JSON. Nothing in this class turns it into modifiedtime, so a
	 * caller has to parse it and call setModifiedtime itself.
	 */
	@SerializedName("ModifiedOn")
	@Expose
	private String modifiedOn;

	/**
	 * Returns the sort key read by compareTo. It is 0 until setModifiedtime has been called.
	 */
	public long getModifiedtime() {
		return modifiedtime;
	}

	public void setModifiedtime(long modifiedtime) {
		this.modifiedtime = modifiedtime;
	}

	/**
	 * A primitive long, so it defaults to 0, never null. If no caller sets it, every offer
	 * compares equal and sorting leaves the order unchanged.
	 */
	private long modifiedtime;

	@SerializedName("Name_en")
	@Expose
	private String nameEn;
	@SerializedName("Name_local")
	@Expose
	private String nameLocal;
	/**
	 * Discount and both prices are stored exactly as received. No method here derives one of them
	 * from the others.
	 */
	@SerializedName("OfferDiscount")
	@Expose
	private Double offerDiscount;
	@SerializedName("OfferEndDate")
	@Expose
	private String offerEndDate;
	@SerializedName("OfferId")
	@Expose
	private Integer offerId;
	@SerializedName("OfferImageTypeId")
	@Expose
	private Integer offerImageTypeId;
	@SerializedName("OfferQty")
	@Expose
	private Integer offerQty;
	@SerializedName("OfferStartDate")
	@Expose
	private String offerStartDate;
	/**
	 * The explicit null means a missing key leaves null rather than an empty list, so callers must
	 * null-check before iterating.
	 */
	@SerializedName("OfferTagsdetails")
	@Expose
	private List<OfferDetailTagBean> offerTagsdetails = null;
	@SerializedName("PromoPrice")
	@Expose
	private Double promoPrice;
	@SerializedName("RegularPrice")
	@Expose
	private Double regularPrice;
	@SerializedName("RetailerId")
	@Expose
	private Integer retailerId;
	@SerializedName("ShareUrl")
	@Expose
	private String shareUrl;
	@SerializedName("ShoppingCartId")
	@Expose
	private Integer shoppingCartId;
	@SerializedName("ShoppingListId")
	@Expose
	private Integer shoppingListId;
	@SerializedName("Width")
	@Expose
	private Integer width;

	/**
	 * The elements are the private nested CollectionViewTag type, so code outside this class can
	 * hold them only through a wider type such as Object.
	 */
	@SerializedName("CollectionViewTags")
	@Expose
	private List<CollectionViewTag> collectionViewTags = null;

	/**
	 * This flag and isSelected are local state with no JSON annotations, and each starts false.
	 */
	private boolean isEditable = false;
	private boolean isSelected = false;

	public Integer getAction() {
		return action;
	}

	public String getAppValueEn() {
		return appValueEn;
	}

	public String getAppValueLocal() {
		return appValueLocal;
	}

	/**
	 * Reads the same field as getIsBuyNow, so the two getters always agree.
	 */
	public Boolean getBuyNow() {
		return isBuyNow;
	}

	public String getBuyNowUrl() {
		return buyNowUrl;
	}

	public String getBuyNowUrlLocal() {
		return buyNowUrlLocal;
	}

	public Integer getBuynowid() {
		return buynowid;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this offer.
	 */
	public List<CollectionViewTag> getCollectionViewTags() {
		return collectionViewTags;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponType() {
		return couponType;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCustomEn() {
		return customEn;
	}

	public String getCustomLocal() {
		return customLocal;
	}

	/**
	 * Reads the same field as getIsCustomText.
	 */
	public Boolean getCustomText() {
		return isCustomText;
	}

	public Integer getDaysLeft() {
		return daysLeft;
	}

	public Integer getHeight() {
		return height;
	}

	public String getImage() {
		return image;
	}

	public Boolean getIsBuyNow() {
		return isBuyNow;
	}

	public Boolean getIsCustomText() {
		return isCustomText;
	}

	public String getLogo() {
		return logo;
	}

	public Integer getLogoHeight() {
		return logoHeight;
	}

	public Integer getLogoWidth() {
		return logoWidth;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getNameLocal() {
		return nameLocal;
	}

	public Double getOfferDiscount() {
		return offerDiscount;
	}

	public String getOfferEndDate() {
		return offerEndDate;
	}

	public Integer getOfferId() {
		return offerId;
	}

	public Integer getOfferImageTypeId() {
		return offerImageTypeId;
	}

	public Integer getOfferQty() {
		return offerQty;
	}

	public String getOfferStartDate() {
		return offerStartDate;
	}

	/**
	 * Returns the stored reference, which is null when the JSON had no OfferTagsdetails key.
	 */
	public List<OfferDetailTagBean> getOfferTagsdetails() {
		return offerTagsdetails;
	}

	public Double getPromoPrice() {
		return promoPrice;
	}

	public Double getRegularPrice() {
		return regularPrice;
	}

	public Integer getRetailerId() {
		return retailerId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public Integer getShoppingCartId() {
		return shoppingCartId;
	}

	public Integer getShoppingListId() {
		return shoppingListId;
	}

	public Integer getWidth() {
		return width;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAction(Integer action) {
		this.action = action;
	}

	public void setAppValueEn(String appValueEn) {
		this.appValueEn = appValueEn;
	}

	public void setAppValueLocal(String appValueLocal) {
		this.appValueLocal = appValueLocal;
	}

	/**
	 * Writes the same field as setIsBuyNow, so whichever of the two runs last wins.
	 */
	public void setBuyNow(Boolean isBuyNow) {
		this.isBuyNow = isBuyNow;
	}

	public void setBuyNowUrl(String buyNowUrl) {
		this.buyNowUrl = buyNowUrl;
	}

	public void setBuyNowUrlLocal(String buyNowUrlLocal) {
		this.buyNowUrlLocal = buyNowUrlLocal;
	}

	public void setBuynowid(Integer buynowid) {
		this.buynowid = buynowid;
	}

	public void setCollectionViewTags(List<CollectionViewTag> collectionViewTags) {
		this.collectionViewTags = collectionViewTags;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCustomEn(String customEn) {
		this.customEn = customEn;
	}

	public void setCustomLocal(String customLocal) {
		this.customLocal = customLocal;
	}

	/**
	 * Writes the same field as setIsCustomText.
	 */
	public void setCustomText(Boolean isCustomText) {
		this.isCustomText = isCustomText;
	}

	public void setDaysLeft(Integer daysLeft) {
		this.daysLeft = daysLeft;
	}

	/**
	 * Assigns without this. because the parameter is named editable, while the field is
	 * isEditable.
	 */
	public void setEditable(boolean editable) {
		isEditable = editable;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsBuyNow(Boolean isBuyNow) {
		this.isBuyNow = isBuyNow;
	}

	public void setIsCustomText(Boolean isCustomText) {
		this.isCustomText = isCustomText;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLogoHeight(Integer logoHeight) {
		this.logoHeight = logoHeight;
	}

	public void setLogoWidth(Integer logoWidth) {
		this.logoWidth = logoWidth;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setNameLocal(String nameLocal) {
		this.nameLocal = nameLocal;
	}

	public void setOfferDiscount(Double offerDiscount) {
		this.offerDiscount = offerDiscount;
	}

	public void setOfferEndDate(String offerEndDate) {
		this.offerEndDate = offerEndDate;
	}

	public void setOfferId(Integer offerId) {
		this.offerId = offerId;
	}

	public void setOfferImageTypeId(Integer offerImageTypeId) {
		this.offerImageTypeId = offerImageTypeId;
	}

	public void setOfferQty(Integer offerQty) {
		this.offerQty = offerQty;
	}

	public void setOfferStartDate(String offerStartDate) {
		this.offerStartDate = offerStartDate;
	}

	public void setOfferTagsdetails(List<OfferDetailTagBean> offerTagsdetails) {
		this.offerTagsdetails = offerTagsdetails;
	}

	public void setPromoPrice(Double promoPrice) {
		this.promoPrice = promoPrice;
	}

	public void setRegularPrice(Double regularPrice) {
		this.regularPrice = regularPrice;
	}

	public void setRetailerId(Integer retailerId) {
		this.retailerId = retailerId;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShoppingCartId(Integer shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}

	public void setShoppingListId(Integer shoppingListId) {
		this.shoppingListId = shoppingListId;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * Gives an ascending order by modifiedtime. For example, with this at 1000 and another at 2000
	 * it returns -1, so Collections.sort places this offer first. A null argument throws
	 * NullPointerException when getModifiedtime is called on it.
	 */
	@Override
	public int compareTo(SavedOfferShopping another) {
		// Long.compare returns only -1, 0 or 1. Returning the difference cast to int would wrap
		// for gaps beyond the int range and could flip the sign.
		return Long.compare(this.getModifiedtime(), another.getModifiedtime());
	}

	/**
	 * A private non-static inner class: each instance is tied to an enclosing SavedOfferShopping,
	 * and every field, TagId included, is a String.
	 */
	private class CollectionViewTag {

		@SerializedName("Tag_Click")
		@Expose
		private String tagClick;
		@SerializedName("Tag_Click_Action")
		@Expose
		private String tagClickAction;
		@SerializedName("Tag_Display_En")
		@Expose
		private String tagDisplayEn;
		@SerializedName("Tag_Display_Local")
		@Expose
		private String tagDisplayLocal;
		@SerializedName("TagId")
		@Expose
		private String tagId;
		@SerializedName("Tag_Search_En")
		@Expose
		private String tagSearchEn;
		@SerializedName("Tag_Search_Local")
		@Expose
		private String tagSearchLocal;
		/**
		 * Filled from the TagType key like the other tag fields. No code in this class branches on
		 * its value.
		 */
		@SerializedName("TagType")
		@Expose
		private String tagType;

		public String getTagClick() {
			return tagClick;
		}

		public String getTagClickAction() {
			return tagClickAction;
		}

		public String getTagDisplayEn() {
			return tagDisplayEn;
		}

		public String getTagDisplayLocal() {
			return tagDisplayLocal;
		}

		public String getTagId() {
			return tagId;
		}

		public String getTagSearchEn() {
			return tagSearchEn;
		}

		public String getTagSearchLocal() {
			return tagSearchLocal;
		}

		public String getTagType() {
			return tagType;
		}

		public void setTagClick(String tagClick) {
			this.tagClick = tagClick;
		}

		public void setTagClickAction(String tagClickAction) {
			this.tagClickAction = tagClickAction;
		}

		public void setTagDisplayEn(String tagDisplayEn) {
			this.tagDisplayEn = tagDisplayEn;
		}

		public void setTagDisplayLocal(String tagDisplayLocal) {
			this.tagDisplayLocal = tagDisplayLocal;
		}

		public void setTagId(String tagId) {
			this.tagId = tagId;
		}

		public void setTagSearchEn(String tagSearchEn) {
			this.tagSearchEn = tagSearchEn;
		}

		public void setTagSearchLocal(String tagSearchLocal) {
			this.tagSearchLocal = tagSearchLocal;
		}

		public void setTagType(String tagType) {
			this.tagType = tagType;
		}

	}
}

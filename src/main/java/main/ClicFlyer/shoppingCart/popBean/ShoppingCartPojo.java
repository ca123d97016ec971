/*
 * Maps a shopping-list response from JSON through Gson, with scalar response fields, a
 * ShoppingListItem list, and lists of the nested category and retailer types. Each nested type
 * sorts ascending by a long time field that has no JSON annotation. A caller therefore has to
 * parse the ModifiedOn string and store the result through the setter before sorting. The retailer
 * type uses getModifiedTime and setModifiedTime with a capital T, while the category type uses
 * getModifiedtime and setModifiedtime.
 */
package main.ClicFlyer.shoppingCart.popBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingCartPojo {

	@SerializedName("Action")
	@Expose
	private Integer action;
	@SerializedName("code")
	@Expose
	private Integer code;
	@SerializedName("message")
	@Expose
	private String message;
	@SerializedName("ModifiedOn")
	@Expose
	private String modifiedOn;
	@SerializedName("Reminder")
	@Expose
	private String reminder;
	/**
	 * Null, not empty, when the key is absent from the response.
	 */
	@SerializedName("ShoppingListItems")
	@Expose
	private List<ShoppingListItem> shoppingListItems = null;
	@SerializedName("ShoppingListShareLink")
	@Expose
	private String shoppingListShareLink;


	/**
	 * Public and also exposed through its getter, so direct assignment bypasses setCategoryList.
	 */
	@SerializedName("CategoryList")
	@Expose
	public List<CategoryShopping> categoryList = null;
	@SerializedName("RetailerList")
	@Expose
	public List<RetailerShopping> retailerList = null;



	public Integer getAction() {
		return action;
	}

	/**
	 * Returns the stored list, so sorting it in place with Collections.sort reorders this
	 * response's categories.
	 */
	public List<CategoryShopping> getCategoryList() {
		return categoryList;
	}

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getReminder() {
		return reminder;
	}

	public List<RetailerShopping> getRetailerList() {
		return retailerList;
	}

	public List<ShoppingListItem> getShoppingListItems() {
		return shoppingListItems;
	}

	public String getShoppingListShareLink() {
		return shoppingListShareLink;
	}

	public void setAction(Integer action) {
		this.action = action;
	}

	public void setCategoryList(List<CategoryShopping> categoryList) {
		this.categoryList = categoryList;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	public void setRetailerList(List<RetailerShopping> retailerList) {
		this.retailerList = retailerList;
	}

	public void setShoppingListItems(List<ShoppingListItem> shoppingListItems) {
		this.shoppingListItems = shoppingListItems;
	}

	public void setShoppingListShareLink(String shoppingListShareLink) {
		this.shoppingListShareLink = shoppingListShareLink;
	}

	/**
	 * An inner class, so building one outside deserialization needs an enclosing ShoppingCartPojo
	 * instance, as in pojo.new RetailerShopping().
	 */
	public class RetailerShopping implements Comparable<RetailerShopping> {

		@SerializedName("Action")
		@Expose
		private Integer action;
		@SerializedName("ModifiedOn")
		@Expose
		private String modifiedOn;

		/**
		 * Read by compareTo. It stays 0 until setModifiedTime runs, because the field has no JSON
		 * annotation.
		 */
		public long getModifiedTime() {
			return modifiedTime;
		}

		public void setModifiedTime(long modifiedTime) {
			this.modifiedTime = modifiedTime;
		}

		/**
		 * Primitive, so an unset value is 0. If no retailer in a list has its time stored, all
		 * retailers compare equal.
		 */
		private long modifiedTime;

		@SerializedName("RetailerId")
		@Expose
		private Integer retailerId;
		@SerializedName("RetailerName_en")
		@Expose
		private String retailerNameEn;
		@SerializedName("RetailerName_local")
		@Expose
		private String retailerNameLocal;

		public Integer getAction() {
			return action;
		}

		public String getModifiedOn() {
			return modifiedOn;
		}

		public Integer getRetailerId() {
			return retailerId;
		}

		public String getRetailerNameEn() {
			return retailerNameEn;
		}

		public String getRetailerNameLocal() {
			return retailerNameLocal;
		}

		public void setAction(Integer action) {
			this.action = action;
		}

		public void setModifiedOn(String modifiedOn) {
			this.modifiedOn = modifiedOn;
		}

		public void setRetailerId(Integer retailerId) {
			this.retailerId = retailerId;
		}

		public void setRetailerNameEn(String retailerNameEn) {
			this.retailerNameEn = retailerNameEn;
		}

		public void setRetailerNameLocal(String retailerNameLocal) {
			this.retailerNameLocal = retailerNameLocal;
		}

		/**
		 * Orders ascending by modifiedTime. For example, retailers at 500 and 300 compare as 1, so
		 * the 300 one sorts first. A null argument throws NullPointerException.
		 */
		@Override
		public int compareTo(RetailerShopping o) {
			return Long.compare(this.getModifiedTime(), o.getModifiedTime());
		}
	}

	/**
	 * Its ordering matches RetailerShopping's, but the time accessors are spelled getModifiedtime
	 * and setModifiedtime with a lowercase t.
	 */
	public class CategoryShopping implements Comparable<CategoryShopping> {

		@SerializedName("Action")
		@Expose
		private Integer action;
		@SerializedName("CategoryId")
		@Expose
		private Integer categoryId;
		@SerializedName("CategoryName_en")
		@Expose
		private String categoryNameEn;
		@SerializedName("CategoryName_local")
		@Expose
		private String categoryNameLocal;
		@SerializedName("ModifiedOn")
		@Expose
		private String modifiedOn;

		/**
		 * Returns the key used by compareTo, which is 0 until set.
		 */
		public long getModifiedtime() {
			return modifiedtime;
		}

		public void setModifiedtime(long modifiedtime) {
			this.modifiedtime = modifiedtime;
		}

		/**
		 * Not bound to any JSON key, so it stays 0 until setModifiedtime is called.
		 */
		private long modifiedtime;

		public Integer getAction() {
			return action;
		}

		public Integer getCategoryId() {
			return categoryId;
		}

		public String getCategoryNameEn() {
			return categoryNameEn;
		}

		public String getCategoryNameLocal() {
			return categoryNameLocal;
		}

		public String getModifiedOn() {
			return modifiedOn;
		}

		public void setAction(Integer action) {
			this.action = action;
		}

		public void setCategoryId(Integer categoryId) {
			this.categoryId = categoryId;
		}

		public void setCategoryNameEn(String categoryNameEn) {
			this.categoryNameEn = categoryNameEn;
		}

		public void setCategoryNameLocal(String categoryNameLocal) {
			this.categoryNameLocal = categoryNameLocal;
		}

		public void setModifiedOn(String modifiedOn) {
			this.modifiedOn = modifiedOn;
		}

		/**
		 * Long.compare avoids the int overflow a subtraction would cause. Equal times return 0,
		 * and Collections.sort, being stable, keeps such categories in their existing order.
		 */
		@Override
		public int compareTo(CategoryShopping o) {
			return Long.compare(this.getModifiedtime(), o.getModifiedtime());
		}
	}


}

/*
 * Maps one shopping-list response from JSON through Gson. It holds scalar response fields, a list
 * of ShoppingListItem, and category and retailer lists. Those two lists are declared with
 * ShoppingCartPojo's nested types, so deserialized entries are the Comparable kind that can be
 * sorted once a time is stored in each. The RetailerShopping and CategoryShopping classes nested
 * here bind the same JSON keys but have no time field and no ordering.
 */
package main.ClicFlyer.shoppingCart.popBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingCartByRetailerBean {

	/**
	 * Wrapper types, so each field stays null when its key is missing from the response.
	 */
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
	 * The explicit null means a missing ShoppingListItems key yields null, not an empty list.
	 */
	@SerializedName("ShoppingListItems")
	@Expose
	private List<ShoppingListItem> shoppingListItems = null;
	@SerializedName("ShoppingListShareLink")
	@Expose
	private String shoppingListShareLink;

	/**
	 * Public as well as reachable through its getter, so callers can replace the list without
	 * using setCategoryList. Its element type is ShoppingCartPojo.CategoryShopping, not the
	 * CategoryShopping nested below.
	 */
	@SerializedName("CategoryList")
	@Expose
	public List<ShoppingCartPojo.CategoryShopping> categoryList = null;
	/**
	 * Typed with ShoppingCartPojo.RetailerShopping, so entries offer getModifiedTime and
	 * compareTo, which this class's own RetailerShopping lacks.
	 */
	@SerializedName("RetailerList")
	@Expose
	public List<ShoppingCartPojo.RetailerShopping> retailerList = null;

	public Integer getAction() {
		return action;
	}

	/**
	 * Returns the list object itself, not a copy.
	 */
	public List<ShoppingCartPojo.CategoryShopping> getCategoryList() {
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

	public List<ShoppingCartPojo.RetailerShopping> getRetailerList() {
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

	public void setCategoryList(List<ShoppingCartPojo.CategoryShopping> categoryList) {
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

	public void setRetailerList(List<ShoppingCartPojo.RetailerShopping> retailerList) {
		this.retailerList = retailerList;
	}

	public void setShoppingListItems(List<ShoppingListItem> shoppingListItems) {
		this.shoppingListItems = shoppingListItems;
	}

	public void setShoppingListShareLink(String shoppingListShareLink) {
		this.shoppingListShareLink = shoppingListShareLink;
	}

	/**
	 * A non-static inner class, so creating one by hand needs an enclosing instance, as in
	 * bean.new RetailerShopping(). It binds the same keys as ShoppingCartPojo.RetailerShopping but
	 * has no sort key.
	 */
	public class RetailerShopping {

		@SerializedName("Action")
		@Expose
		private Integer action;
		/**
		 * Kept as the raw string. No time is parsed from it here.
		 */
		@SerializedName("ModifiedOn")
		@Expose
		private String modifiedOn;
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

	}

	/**
	 * Also an inner class needing an enclosing instance. Unlike ShoppingCartPojo.CategoryShopping,
	 * it does not implement Comparable and has no time field.
	 */
	public class CategoryShopping {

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

	}
}

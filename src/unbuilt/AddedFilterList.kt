/*
 * Holds filter selections as lazily created string lists for brands, sort, subcategory and retail,
 * all kept in one process-wide object. Add and get calls create a missing list on first use.
 * resetData sets all four lists back to null, so the next access starts with an empty list. The
 * getters return the same live list instance, so later adds and removes show up through a list
 * that was already handed out.
 */
import java.util.ArrayList

object AddedFilterList {
    private var brandList: MutableList<String>? = null
    private var retailList: MutableList<String>? = null
    private var sortList: MutableList<String>? = null
    private var subCategory: MutableList<String>? = null
    /**
     * An id already present is skipped, so adding "a" twice leaves a single entry.
     */
    fun addSubCategory(id: String) {
        if (subCategory == null) {
            subCategory = ArrayList()
        }
        if (subCategory?.contains(id) != true) {
            subCategory?.add(id)
        }
    }

    /**
     * Never actually returns null despite the nullable type, because a missing list is created
     * first.
     */
    fun getSubCategory(): List<String>? {
        if (AddedFilterList.subCategory == null) {
            AddedFilterList.subCategory = ArrayList()
        }
        return AddedFilterList.subCategory
    }

    fun getSortList(): List<String>? {
        if (AddedFilterList.sortList == null) {
            AddedFilterList.sortList = ArrayList()
        }
        return AddedFilterList.sortList
    }

    fun getBrandList(): List<String>? {
        if (AddedFilterList.brandList == null) {
            AddedFilterList.brandList = ArrayList()
        }
        return AddedFilterList.brandList
    }

    fun clearSortList() {
        if (AddedFilterList.sortList != null && !AddedFilterList.sortList.isNullOrEmpty()) {
            AddedFilterList.sortList?.clear()
        }
    }

    fun clearRetailList() {
        if (AddedFilterList.retailList != null && AddedFilterList.retailList.isNullOrEmpty()) {
            AddedFilterList.retailList?.clear()
        }
    }

    fun clearSubCategory() {
        if (AddedFilterList.subCategory != null && !AddedFilterList.subCategory.isNullOrEmpty()) {
            AddedFilterList.subCategory?.clear()
        }
    }

    /**
     * Unlike the brand and subcategory adds, this has no duplicate check, so adding "x" twice
     * stores two entries.
     */
    fun addToSortList(id: String) {
        if (AddedFilterList.sortList == null) {
            AddedFilterList.sortList = ArrayList()
        }
        AddedFilterList.sortList?.add(id)
    }

    fun addToBrandList(id: String) {
        if (AddedFilterList.brandList == null) {
            AddedFilterList.brandList = ArrayList()
        }

        AddedFilterList.brandList?.let {
            if (!it.contains(id)) {
                AddedFilterList.brandList?.add(id)
            }
        }
    }

    /**
     * Does nothing when the list is null, empty or lacks the id. remove drops only the first
     * match.
     */
    fun removeFromBrandList(id: String) {
        if (AddedFilterList.brandList != null && !AddedFilterList.brandList.isNullOrEmpty()) {
            if (AddedFilterList.brandList?.contains(id) == true) {
                AddedFilterList.brandList?.remove(id)
            }
        }
    }

    /**
     * Empties the whole sort list rather than removing a single entry.
     */
    fun removeFromSortList() {
        if (AddedFilterList.sortList != null && !AddedFilterList.sortList.isNullOrEmpty()) {
            AddedFilterList.sortList?.clear()
        }
    }

    fun removeFromSubCategory(id: String) {
        if (AddedFilterList.subCategory != null && !AddedFilterList.subCategory.isNullOrEmpty()) {
            if (AddedFilterList.subCategory?.contains(id) == true) {
                AddedFilterList.subCategory?.remove(id)
            }
        }
    }

    /**
     * Nulling the fields instead of clearing them leaves any list returned earlier unchanged.
     */
    fun resetData() {
        AddedFilterList.sortList = null
        AddedFilterList.retailList = null
        AddedFilterList.brandList = null
        AddedFilterList.subCategory = null
    }
}

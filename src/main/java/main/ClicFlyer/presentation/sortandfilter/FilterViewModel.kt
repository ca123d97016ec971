/*
 * Holds the user's pending sort, retailer and sub-category filter choices as LiveData for screens
 * to observe, and compares them with the filter values already applied. Scalar setters replace a
 * value. List setters copy the current list, add or remove one entry and publish the new list.
 * filterValuesChanged reads those lists to decide whether the pending selection differs from the
 * caller's applied values. setUp resets every field, including the plain retailerIds and
 * subCategoryIds maps and their LiveData, and runs once from init.
 */
package main.ClicFlyer.presentation.sortandfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FilterViewModel() : ViewModel() {


    private val _CategoryFilterCount = MutableLiveData<Int>()
    val categoryFilterCount: LiveData<Int>
        get() = _CategoryFilterCount

    private val _SortFilterData = MutableLiveData<String>()

    val sortFilterData: LiveData<String>
        get() = _SortFilterData


    private val _retailerIdData = MutableLiveData<String>()

    val retailerIdData: LiveData<String>
        get() = _retailerIdData

    /**
     * Retailer ids marked checked. filterValuesChanged compares them with the applied retailer
     * list by count and by set, so order does not matter.
     */
    private val _CheckedRetailerFilterData = MutableLiveData<List<Int>>()

    val unCheckedRetailerFilterData: LiveData<List<Int>>
        get() = _UnCheckedRetailerFilterData

    private val _UnCheckedRetailerFilterData = MutableLiveData<List<Int>>()

    val checkedRetailerFilterData: LiveData<List<Int>>
        get() = _CheckedRetailerFilterData

    private val _CheckedSubCategoryFilterData = MutableLiveData<List<String>>()

    val checkedSubCategoryFilterData: LiveData<List<String>>
        get() = _CheckedSubCategoryFilterData

    private val _CheckedAllSubCategoryFilterData = MutableLiveData<List<Int>>()

    val checkedAllSubCategoryFilterData: LiveData<List<Int>>
        get() = _CheckedAllSubCategoryFilterData

    fun setSortFilterData(data: String) {
        _SortFilterData.value = data
    }

    fun setRetailerIdData(data: String) {
        _retailerIdData.value = data
    }

    fun setCategoryFilterCount(data: Int) {
        _CategoryFilterCount.value = data
    }

    /**
     * Appends without a duplicate check, so the same id added twice appears twice. Any entry here
     * makes filterValuesChanged return true.
     */
    fun setUnCheckedRetailerFilterData(data: Int) {
        // Copies the current list, or starts empty when no value is set, so a new list object is
        // published instead of mutating the one observers already hold.
        var list = _UnCheckedRetailerFilterData.value?.toMutableList() ?: mutableListOf()
        list.add(data)
        _UnCheckedRetailerFilterData.value = list
    }

    fun setCheckedRetailerFilterData(data: Int) {
        var list = _CheckedRetailerFilterData.value?.toMutableList() ?: mutableListOf()
        list.add(data)
        _CheckedRetailerFilterData.value = list
    }

    /**
     * When addOrRemove is true, data is added only if absent. When false, every copy is removed.
     * For example, ["3"] plus "3" stays ["3"], and ["3"] minus "3" becomes [].
     */
    fun setCheckedSubCategoryFilterData(data: String, addOrRemove: Boolean) {
        var list = _CheckedSubCategoryFilterData.value?.toMutableList() ?: mutableListOf()
        if (addOrRemove) {
            if (!list.contains(data)) {
                list.add(data)
            }
        } else {
            list.removeAll { it == data }
        }

        _CheckedSubCategoryFilterData.value = list

    }

    fun setCheckedAllSubCategoryFilterData(data: Int, addOrRemove: Boolean) {
        var list = _CheckedAllSubCategoryFilterData.value?.toMutableList() ?: mutableListOf()
        if (addOrRemove) {
            if (!list.contains(data)) {
                list.add(data)
            }
        } else {
            list.removeAll { it == data }
        }
        _CheckedAllSubCategoryFilterData.value = list
    }




    /**
     * Resets all selections to empty or zero. LiveData setValue must run on the main thread, so
     * every caller of setUp needs that thread.
     */
    fun setUp() {
        _CategoryFilterCount.value = 0
        _SortFilterData.value = ""
        _retailerIdData.value = ""
        retailerIds.clear()
        subCategoryIds.clear()
        _CheckedRetailerFilterData.value = mutableListOf<Int>()
        _UnCheckedRetailerFilterData.value = mutableListOf<Int>()
        _CheckedSubCategoryFilterData.value = mutableListOf<String>()
        _CheckedAllSubCategoryFilterData.value = mutableListOf<Int>()
        retailerIdsLiveData.value = mutableMapOf()
        subCategoryIdsLiveData.value = mutableMapOf()
    }


    /**
     * Returns true when the stored selection differs from the applied values passed in. That
     * covers a non-empty sort not found in sortFilteredValue, checked retailers differing in count
     * or id set, any unchecked retailer, or sub-categories differing in count or set. Null and
     * empty inputs both mean nothing applied.
     */
    fun filterValuesChanged(
        sortFilteredValue: List<String>?,
        retailerFilteredValue: List<String>?,
        subCategoriesFilteredValue: List<String>?
    ): Boolean {
        var flag = false

        if (!_SortFilterData.value.isNullOrEmpty()) {
            if ((sortFilteredValue == null || sortFilteredValue.isEmpty() || sortFilteredValue.isNotEmpty() && !sortFilteredValue.contains(
                    _SortFilterData.value
                ))
            ) {
                flag = true
            }
        }

        if (_CheckedRetailerFilterData.value != null && _CheckedRetailerFilterData.value!!.isNotEmpty()) {

            // Applied ids are parsed with toInt, which throws NumberFormatException on non-numeric
            // strings. For example, stored [4,7] and applied ["7","4"] have equal sizes and equal
            // sets, so this branch does not flag a change.
            if ((retailerFilteredValue == null || retailerFilteredValue.isEmpty()) || (_CheckedRetailerFilterData.value!!.size != retailerFilteredValue.size) || (
                            !areListsEqual(
                                retailerFilteredValue.map { it.toInt() },
                                _CheckedRetailerFilterData.value!!
                            ))
            ) {
                flag = true
            }
        }
        if (_UnCheckedRetailerFilterData.value != null && _UnCheckedRetailerFilterData.value!!.isNotEmpty()) {
            flag = true
        }
        if (_CheckedSubCategoryFilterData.value != null && _CheckedSubCategoryFilterData.value!!.isNotEmpty()) {

            if ((subCategoriesFilteredValue == null || subCategoriesFilteredValue.isEmpty()) || // means no filter is there
                (_CheckedSubCategoryFilterData.value!!.size != subCategoriesFilteredValue.size) || // number of filtered values are not as same as number of stored values
                (!areListsEqual(
                    subCategoriesFilteredValue.map { it.toInt() },
                    _CheckedSubCategoryFilterData.value!!.map { it.toInt() })) // stored values are not as same as filtered values
            ) {
                flag = true
            }
        }

        // Checks the reverse case. Applied sub-categories with nothing stored, or with a different
        // count, return true straight away.
        if (!subCategoriesFilteredValue.isNullOrEmpty() && (_CheckedSubCategoryFilterData.value.isNullOrEmpty() || _CheckedSubCategoryFilterData.value!!.size != subCategoriesFilteredValue.size)) {
            return true
        }
        if (!subCategoriesFilteredValue.isNullOrEmpty() && !_CheckedSubCategoryFilterData.value.isNullOrEmpty() && !areListsEqual(
                subCategoriesFilteredValue.map { it.toInt() },
                _CheckedSubCategoryFilterData.value!!.map { it.toInt() })
        ) {
            return true
        }

        return flag
    }

    /**
     * Compares the lists as sets, so order and duplicates are ignored. For example, [1,2,2] and
     * [2,1] are equal.
     */
    fun areListsEqual(list1: List<Int>, list2: List<Int>): Boolean {
        val set1 = list1.toSet()
        val set2 = list2.toSet()
        return set1 == set2
    }


    /**
     * setUp clears these maps in place. The LiveData fields below get fresh empty maps, not these
     * instances.
     */
    val retailerIds: MutableMap<Int, Boolean> = HashMap()
    val totalRetailerIdList = ArrayList<Int>()

    val subCategoryIds: MutableMap<Int, Boolean> = HashMap()
    val totalSubCategoryIdList = ArrayList<String>()


    val retailerIdsLiveData = MutableLiveData<MutableMap<Int, Boolean>>()
    val subCategoryIdsLiveData = MutableLiveData<MutableMap<Int, Boolean>>()

    // Runs after all properties above are initialized, since setUp() touches them
    init {
        setUp()

    }

}

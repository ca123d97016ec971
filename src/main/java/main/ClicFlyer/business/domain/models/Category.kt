/*
 * Models a category that Android can pass between components as a Parcelable, plus a builder of
 * default entries. writeToParcel flattens the fields in one fixed order and nests each SubCategory
 * through its own writeToParcel. The nested Creator reads that same sequence back and rebuilds the
 * object through the constructor, so the two methods must change together. getDefaultCategoryData
 * and the defaultCategoryData property each return a newly built list of two identical entries.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every constructor parameter has a default, with type defaulting to "parent", so callers may pass
 * only a leading prefix of arguments. As a plain class without an equals override, two instances
 * compare by identity.
 */
class Category(
    var type: String? = "parent",

    val id: Int? = -1,

    val nameEn: String? = "",

    val nameLocal: String? = "",

    val descriptionEn: String? = "",

    val descriptionLocal: String? = "",

    val createdOn: String? = "",

    val image: String? = "",

    val bannerImage: String? = "",

    val offers: Int? = 0,

    val totalSubCategories: Int? = 0,

    val itemAdded: Boolean? = false,

    val offerAdded: Boolean? = false,

    val orderNo: Int? = 0,

    val subCategoryId: Int? = 0,

    var subCategoryList: List<SubCategory>? = null,

    var isExpanded: Boolean? = false,

    var selectAll: Boolean? = false,

    val categoryId: Int? = 0,

    ) : Parcelable{

    // Each nullable value is written as a presence flag (0/1) followed by the value itself
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings go through writeString, which records null itself, so they need no separate
        // presence flag.
        parcel.writeString(type)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(nameEn)
        parcel.writeString(nameLocal)
        parcel.writeString(descriptionEn)
        parcel.writeString(descriptionLocal)
        parcel.writeString(createdOn)
        parcel.writeString(image)
        parcel.writeString(bannerImage)
        if (offers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offers)
        }
        if (totalSubCategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalSubCategories)
        }
        // Booleans are stored as ints: itemAdded = false writes 1 then 0, while null writes only
        // 0.
        if (itemAdded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (itemAdded) 1 else 0)
        }
        if (offerAdded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (offerAdded) 1 else 0)
        }
        if (orderNo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderNo)
        }
        if (subCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subCategoryId)
        }
        // A local copy is taken because the property is a var, and Kotlin will not smart-cast a
        // mutable property to non-null.
        val subCategoryList = this.subCategoryList
        if (subCategoryList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The element count is written before the elements so the reader knows how many
            // SubCategory records follow.
            parcel.writeInt(subCategoryList.size)
            for (subCategory in subCategoryList) {
                subCategory.writeToParcel(parcel, flags)
            }
        }
        val isExpanded = this.isExpanded
        if (isExpanded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isExpanded) 1 else 0)
        }
        val selectAll = this.selectAll
        if (selectAll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selectAll) 1 else 0)
        }
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
    }
    /**
     * Returning 0 declares that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each read must follow writeToParcel's order exactly, because the parcel holds untagged
     * values and any mismatch shifts every later field.
     */
    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            val type = parcel.readString()
            // The first readInt is the presence flag. For id = 5 the stream holds 1, 5 and yields
            // 5, while a null id left only 0, so the second read is skipped.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val nameEn = parcel.readString()
            val nameLocal = parcel.readString()
            val descriptionEn = parcel.readString()
            val descriptionLocal = parcel.readString()
            val createdOn = parcel.readString()
            val image = parcel.readString()
            val bannerImage = parcel.readString()
            val offers = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalSubCategories = if (parcel.readInt() == 0) null else parcel.readInt()
            // The stored int is turned back into a Boolean by treating any non-zero value as true.
            val itemAdded = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val offerAdded = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val orderNo = if (parcel.readInt() == 0) null else parcel.readInt()
            val subCategoryId = if (parcel.readInt() == 0) null else parcel.readInt()
            val subCategoryList: ArrayList<SubCategory>? = if (parcel.readInt() == 0) {
                null
            } else {
                // A negative size from a corrupt parcel would make the ArrayList constructor throw
                // IllegalArgumentException.
                val size = parcel.readInt()
                val list = ArrayList<SubCategory>(size)
                for (i in 0 until size) {
                    // Each element is read through SubCategory's CREATOR, matching the per-element
                    // writeToParcel calls on the write side.
                    list.add(SubCategory.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val isExpanded = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val selectAll = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val categoryId = if (parcel.readInt() == 0) null else parcel.readInt()
            // Arguments are passed positionally, so they must stay in the constructor's parameter
            // order.
            return Category(
                type, id, nameEn, nameLocal, descriptionEn, descriptionLocal, createdOn, image, bannerImage,
                offers, totalSubCategories, itemAdded, offerAdded, orderNo, subCategoryId, subCategoryList,
                isExpanded, selectAll, categoryId
            )
        }
        /**
         * Produces an array of nulls of the requested length for the platform to fill.
         */
        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()
    }
}

/**
 * Builds a new mutable list on every call, so callers can change the result without affecting
 * later calls.
 */
fun getDefaultCategoryData(): List<Category> {
    val list = mutableListOf<Category>()
    // The eleven positional arguments fill type through totalSubCategories. The remaining fields
    // take their defaults: the flags are false, orderNo, subCategoryId and categoryId are 0, and
    // subCategoryList is null.
    list.add(
        Category(
            "",
            -1,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            0,0
        )
    )
    list.add(
        Category(
            "",
            -1,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            0,0
        )
    )

    return list
}

/**
 * The getter is renamed for Java because its default name getDefaultCategoryData would clash with
 * the top-level function's JVM signature. Every read calls that function and therefore returns a
 * new list.
 */
@get:JvmName("defaultCategoryDataValue")
val defaultCategoryData: List<Category> get() = getDefaultCategoryData()

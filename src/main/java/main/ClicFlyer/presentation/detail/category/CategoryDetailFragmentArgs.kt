/*
 * Holds the four navigation arguments of the category detail screen and converts them to and from
 * a Bundle and a SavedStateHandle. toBundle pairs with fromBundle, and toSavedStateHandle pairs
 * with fromSavedStateHandle; all four use the same keys "category", "categoryid", "subcategoryid"
 * and "fromDeepLink", so renaming a key means changing it in every one of them. When reading, a
 * missing key falls back to the constructor default (null, empty string or false). A key that is
 * present but holds null for a non-null argument throws IllegalArgumentException.
 */
package main.ClicFlyer.presentation.detail.category

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

import main.ClicFlyer.business.domain.models.Category

/**
 * Equality and copy come from the data class, so two instances built from the same bundle compare
 * equal.
 */
data class CategoryDetailFragmentArgs(

    val category: Category? = null,
    val categoryid: String = "",
    val subcategoryid: String = "",
    val fromDeepLink: Boolean = false,

) : NavArgs {
    /**
     * The casts below run only after a runtime isAssignableFrom check shows that Category
     * implements the target interface, so the compiler warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Category that implements both interfaces is stored as
        // Parcelable. If it implements neither, no "category" key is written and the reader falls
        // back to null.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            // A null category is still written under the key, so fromBundle finds the key and
            // reads back null instead of taking the default branch.
            result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.putSerializable("category", this.category as Serializable?)
        }
        result.putString("categoryid", this.categoryid)
        result.putString("subcategoryid", this.subcategoryid)
        result.putBoolean("fromDeepLink", this.fromDeepLink)
        return result
    }

    /**
     * Mirrors toBundle key for key, so a ViewModel can rebuild the arguments with
     * fromSavedStateHandle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.set("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.set("category", this.category as Serializable?)
        }
        result["categoryid"] = this.categoryid
        result["subcategoryid"] = this.subcategoryid
        result["fromDeepLink"] = this.fromDeepLink
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryDetailFragmentArgs {
            // Gives the bundle this class's loader, so that a parcelled Category can be resolved
            // when it is unmarshalled on read.
            bundle.classLoader = CategoryDetailFragmentArgs::class.java.classLoader
            val __category : Category?
            if (bundle.containsKey("category")) {
                // The exception fires only when the key is present and Category supports neither
                // interface. An absent key never reaches this check.
                if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
                    Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    __category = bundle.get("category") as Category?
                } else {
                    throw UnsupportedOperationException(Category::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __category = null
            }
            val __categoryid : String?
            if (bundle.containsKey("categoryid")) {
                __categoryid = bundle.getString("categoryid")
                // A present key holding null is rejected, while an absent key gives "". For
                // example, a bundle with no "categoryid" yields categoryid == "".
                if (__categoryid == null) {
                    throw IllegalArgumentException("Argument \"categoryid\" is marked as non-null but was passed a null value.")
                }
            } else {
                __categoryid = ""
            }
            val __subcategoryid : String?
            if (bundle.containsKey("subcategoryid")) {
                __subcategoryid = bundle.getString("subcategoryid")
                if (__subcategoryid == null) {
                    throw IllegalArgumentException("Argument \"subcategoryid\" is marked as non-null but was passed a null value.")
                }
            } else {
                __subcategoryid = ""
            }
            val __fromDeepLink : Boolean
            if (bundle.containsKey("fromDeepLink")) {
                // getBoolean is called only when the key exists, so an absent key keeps the
                // default false.
                __fromDeepLink = bundle.getBoolean("fromDeepLink")
            } else {
                __fromDeepLink = false
            }
            return CategoryDetailFragmentArgs(
                __category,
                __categoryid,
                __subcategoryid,
                __fromDeepLink
            )
        }

        /**
         * Reads the same keys as fromBundle. It needs no class loader because SavedStateHandle
         * returns the stored objects directly.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CategoryDetailFragmentArgs
        {
            val __category : Category?
            if (savedStateHandle.contains("category")) {
                if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
                    Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    __category = savedStateHandle.get<Category?>("category")
                } else {
                    throw UnsupportedOperationException(Category::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __category = null
            }
            val __categoryid : String?
            if (savedStateHandle.contains("categoryid")) {
                __categoryid = savedStateHandle["categoryid"]
                if (__categoryid == null) {
                    throw IllegalArgumentException("Argument \"categoryid\" is marked as non-null but was passed a null value")
                }
            } else {
                __categoryid = ""
            }
            val __subcategoryid : String?
            if (savedStateHandle.contains("subcategoryid")) {
                __subcategoryid = savedStateHandle["subcategoryid"]
                if (__subcategoryid == null) {
                    throw IllegalArgumentException("Argument \"subcategoryid\" is marked as non-null but was passed a null value")
                }
            } else {
                __subcategoryid = ""
            }
            // Unlike fromBundle, this path reads the flag as a nullable Boolean, so a stored null
            // throws instead of turning into false.
            val __fromDeepLink : Boolean?
            if (savedStateHandle.contains("fromDeepLink")) {
                __fromDeepLink = savedStateHandle["fromDeepLink"]
                if (__fromDeepLink == null) {
                    throw IllegalArgumentException("Argument \"fromDeepLink\" of type boolean does not support null values")
                }
            } else {
                __fromDeepLink = false
            }
            return CategoryDetailFragmentArgs(
                __category,
                __categoryid,
                __subcategoryid,
                __fromDeepLink
            )
        }
    }
}

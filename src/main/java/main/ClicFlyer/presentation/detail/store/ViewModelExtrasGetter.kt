package main.ClicFlyer.presentation.detail.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * Implementation for returning the [CreationExtras] of an [Owner].
 *
 * Returns [CreationExtras.Empty] if the Owner does not implement
 * [HasDefaultViewModelProviderFactory].
 */
@PublishedApi
internal class ViewModelExtrasGetter<OwnerT>(
        private val extrasProducer: (() -> CreationExtras)?,
        private val ownerDelegate: Lazy<OwnerT>
) : Function0<CreationExtras> where OwnerT : Fragment, OwnerT : ViewModelStoreOwner {
    /**
     * Order matters: a supplied producer always overrides the owner's default extras, and Empty is
     * used only when neither is available.
     */
    override operator fun invoke() = extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}

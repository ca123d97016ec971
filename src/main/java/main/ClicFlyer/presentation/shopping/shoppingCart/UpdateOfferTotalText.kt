package main.ClicFlyer.presentation.shopping.shoppingCart

import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.DigitUtil

/**
 * Shows the offers count text and the cart price, or the no-price tag when the offers total is zero.
 */
internal fun ShoppingHomeFragment.updateOfferTotalText(offerTotalText: String, offersTotal: Int, currency: String, price: Double): Unit {
    // Does nothing while _binding is null.
    if (_binding != null) {
        binding.offersItemstv.setText(offerTotalText)
        // A zero offers total shows the noPriceTag string instead of the currency and the
        // formatted price.
        if (offersTotal == 0) binding.priceBottomTv.setText(BaseApplication.app?.getLocalStringValue("noPriceTag", requireContext())) else binding.priceBottomTv.setText(currency + " " + DigitUtil.formatTheDouble(price))
    }
}

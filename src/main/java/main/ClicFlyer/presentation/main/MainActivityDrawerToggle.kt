/*
 * Keeps the drawer's six option labels in step with the current navigation destination of
 * MainActivity. When the drawer closes, every label goes back to color_8B8B8B; when it opens, only
 * the label matching the current destination's label gets color_016299. While the drawer settles
 * on the About Us or profile screen, it is closed and a back press is sent instead. All views and
 * helpers come from the MainActivity passed to the constructor.
 */
package main.ClicFlyer.presentation.main

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.presentation.util.customeView.SwipeDisabledDrawerLayout

/**
 * The layout goes to the base DrawerLayout parameter, and the two Int values are string resource
 * ids that the base toggle uses as the open and close accessibility descriptions.
 */
class MainActivityDrawerToggle(
    private val mainActivity: MainActivity,
    layout: SwipeDisabledDrawerLayout?,
    toolbar: Toolbar?,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int,

    ) : ActionBarDrawerToggle(
    mainActivity, layout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes
) {

    /**
     * super runs first so the base toggle still updates its own state; resetting all six labels
     * here means no option stays highlighted from the last opening.
     */
    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        mainActivity.apply {
            applyColorOnDrawerOptions(binding.homeDrawerLabel, getColor(R.color.color_8B8B8B))
            applyColorOnDrawerOptions(binding.profileDrawerLabel, getColor(R.color.color_8B8B8B))
            applyColorOnDrawerOptions(
                binding.shoppingListDrawerLabel,
                getColor(R.color.color_8B8B8B)
            )
            applyColorOnDrawerOptions(binding.settingDrawerLabel, getColor(R.color.color_8B8B8B))
            applyColorOnDrawerOptions(binding.feedbackDrawerLabel, getColor(R.color.color_8B8B8B))
            applyColorOnDrawerOptions(binding.aboutDrawerLabel, getColor(R.color.color_8B8B8B))
            hideSoftKeyboard()
        }

    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        mainActivity.apply {
            hideSoftKeyboard()
            // A null label, or one that matches no branch, leaves every label at the color set on
            // close; for example, "Settings" colors only settingDrawerLabel.
            var selectedOptionText = findNavController(R.id.main_fragments_container).currentDestination?.label
            // highlight the drawer option of the current destination, unless it is the premium screen
            if (selectedOptionText != "fragment_Premium") {
                when (selectedOptionText) {
                    "HomeFragment" -> applyColorOnDrawerOptions(
                        binding.homeDrawerLabel,
                        getColor(R.color.color_016299)
                    )
                    "fragment_profile" -> applyColorOnDrawerOptions(
                        binding.profileDrawerLabel,
                        getColor(R.color.color_016299)
                    )
                    // Unlike the other branches, this one compares against a string resource, so
                    // the match depends on that resource's text in the active language.
                    getString(R.string.shopping_home_fragment) -> applyColorOnDrawerOptions(
                        binding.shoppingListDrawerLabel, getColor(R.color.color_016299)
                    )
                    "Settings" -> applyColorOnDrawerOptions(
                        binding.settingDrawerLabel, getColor(R.color.color_016299)
                    )
                    "fragment_feedback" -> applyColorOnDrawerOptions(
                        binding.feedbackDrawerLabel, getColor(R.color.color_016299)
                    )
                    "About Us" -> applyColorOnDrawerOptions(
                        binding.aboutDrawerLabel, getColor(R.color.color_016299)
                    )
                }
            }
            // Runs on every opening after the highlighting, whatever the destination is.
            loginIntent()
        }

    }

    override fun onDrawerStateChanged(status: Int) {
        super.onDrawerStateChanged(status)
        // On the About Us and profile screens, a drawer that starts settling is closed and a
        // back press is issued instead.
        if (status == DrawerLayout.STATE_SETTLING) {
            mainActivity.apply {
                val destinationLabel = findNavController(R.id.main_fragments_container)
                    .currentDestination?.label
                if (destinationLabel == "About Us" || destinationLabel == "fragment_profile") {
                    binding.drawerLayout.close()
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * The body is empty and super is not called, so the base toggle's slide-driven update of the
     * toolbar icon does not happen while the drawer is dragged.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

}

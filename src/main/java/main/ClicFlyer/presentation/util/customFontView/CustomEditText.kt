package main.ClicFlyer.presentation.util.customFontView

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The search field of the filter screens' layouts: a plain edit text; its font comes from the
 * layout and theme.
 */
class CustomEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)

package app.adhelper

import android.content.Context
import com.csxx.cbrowser.R

/** The colour of the policy links in the privacy dialog (named so by its caller). */
fun Context.scaledDensity(): Int = getColor(R.color.primaryBlue)

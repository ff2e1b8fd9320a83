/*
 * Turns a date picked in the dialog into a birthday string in the shared date format and hands it
 * to the activity to save.
 */
package app.userinfo

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util.DateFormatUtils
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DatePickedListener(val activity: UserInfoActivity) :
    DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val c: Calendar = Calendar.getInstance()

        // DatePicker months are zero-based like Calendar's, so they pass through unchanged; the
        // time-of-day fields keep the current time.
        c.set(year, month, day)

        val birth = c.timeInMillis

        val sdf: SimpleDateFormat = DateFormatUtils.dateFormat

        val birthdayStr = sdf.format(Date(birth))

        activity.saveUserInfo(birthdayStr)

    }
}

package app.adhelper

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

object DisplayUtils {
    /**
     * One format is built once and shared by every toPinyin call.
     */
    private val format = HanyuPinyinOutputFormat().apply {
        // This gives upper case without tone marks and writes ü as v, so 绿 gives LV.
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        // The ü of 绿 comes out as v.
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /** The usual pinyin of a Chinese character, upper case; any other character as it is. */
    fun toPinyin(c: Char): String =
        PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull() ?: c.toString()

    /** The colour of links in consent text. */
    fun getLinkColor(context: android.content.Context): Int = context.getColor(com.csxx.cbrowser.R.color.primaryBlue)
}

package app.data

import model.SearchEngine

/**
 * Holder of the built-in search engines written at every start; ids match
 * BottomSheetFactory.engineIcons, %s stands for the keyword.
 */
class DefaultSearchEngines private constructor(val value: List<SearchEngine>) {
    companion object {
        /**
         * Each call builds a new instance; only id 1 has the last flag true, and every URL keeps
         * one %s.
         */
        fun getInstance() = DefaultSearchEngines(
            listOf(
                SearchEngine(1, "百度", null, "https://www.baidu.com/s?wd=%s", true),
                SearchEngine(2, "360搜索", null, "https://www.so.com/s?q=%s", false),
                SearchEngine(3, "无追搜索", null, "https://www.wuzhuiso.com/s?q=%s", false),
                SearchEngine(4, "必应", null, "https://cn.bing.com/search?q=%s", false),
                SearchEngine(5, "夸克", null, "https://quark.sm.cn/s?q=%s", false),
                SearchEngine(6, "谷歌", null, "https://www.google.com/search?q=%s", false)
            )
        )
    }
}

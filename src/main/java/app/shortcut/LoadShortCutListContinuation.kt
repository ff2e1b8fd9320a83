/*
 * Rebuilds the shortcut screen from one Result. On success it flattens the categories and their
 * shortcuts and puts a recent-use group first, built from names stored in settings. It then
 * recreates the tabs with a single selection listener, hands the data to the adapter and re-runs
 * any active search. On error it only toasts the message.
 */
package app.shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.uidata.ShortCutUIData
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment
import com.google.gson.Gson
import entity.ShortCutCategoryEntity
import app.browser.handlers.RecentNamesHolder
import app.common.SettingsStore

fun LinkShortCutNewFragment.loadShortCutList(result: Result<List<ShortCutUIData>>) {
    if (result is Result.Success){
        // Every list is cleared first, because each emission replaces the previous data rather
        // than adding to it.
        shortCutDataList.clear()
        shortCutDataList.addAll(result.data)
        categoryList.clear()
        allShortCuts.clear()
        recentShortCuts.clear()
        for (item in shortCutDataList){
            categoryList.add(item.category)
            for (ge in item.shortCutList){
                allShortCuts.add(ge)
            }
        }
        //把最近使用的列表展示在最前面
        var shortCutDatas =  RecentNamesHolder(ArrayList<Any>())
        val jsonListStr = SettingsStore.get("", "RecentlyNames") as String
        // When the stored string is empty, shortCutDatas stays the empty holder created above.
        if (jsonListStr.isNotEmpty()) {
            val gson = Gson()
            shortCutDatas = gson.fromJson(jsonListStr, RecentNamesHolder::class.java)
        }
        if (shortCutDatas.data.isNotEmpty()){
            // The stored name order decides the order of recentShortCuts, and a name that matches
            // several shortcuts adds each of them.
            for (name in shortCutDatas.data){
                for (shortCut in allShortCuts){
                    if (name == shortCut.name){
                        recentShortCuts.add(shortCut)
                    }
                }
            }
        }
        if (recentShortCuts.size > 0){
            // The extra category uses id -1 and goes in at index 0 of both lists, so categoryList
            // and shortCutDataList keep the same index for every category.
            val shortCutCategory = ShortCutCategoryEntity(-1,"最近使用",0)
            shortCutDataList.add(0,ShortCutUIData(shortCutCategory,recentShortCuts))
            categoryList.add(0,shortCutCategory)
        }
        binding.tabLayout.removeAllTabs()
        for (category in categoryList){
            val tab = binding.tabLayout.newTab()
            tab.text = category.name
            binding.tabLayout.addTab(tab)
        }
        // The previous emission's listener is dropped, so one tap scrolls once.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(LinkTabSelectedListener(this@loadShortCutList))
        adapter.setData(shortCutDataList)
        // Re-applies the current search text so that a refreshed list stays filtered.
        if (binding.searchInput.text.toString().length > 0){
            search(binding.searchInput.text.toString())
        }
    } else if (result is Result.Error){
        util.ToastUtils.show(this, result.error.errorMessage)
    }
}

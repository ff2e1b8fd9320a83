/*
 * Dispatches search-page clicks by a fixed mode number: modes 0, 1, 3 and 10 handle views, mode 9
 * receives a chosen SearchEngine, and any other mode leaves history edit mode. The function-type
 * invoke is the entry point: it routes mode 9 to engine selection and casts the argument to View
 * for the rest. Mode 10 builds the engine bottom sheet and gives it a mode-9 instance of this same
 * class for item clicks, so a pick comes back through the mode-9 branch.
 */
package app.search.controller

import android.view.View
import app.browser.handlers.DependencyFactory
import app.dialog.BottomSheetFactory
import app.dialog.BottomSheetDismissClickListener
import app.dialog.SearchItemClickListener
import app.dialog.SheetActionListener
import model.SearchEngine
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetListItemModel
import theme.ThemeUtils
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import com.csxx.cbrowser.R
import kotlinx.coroutines.runBlocking

/**
 * 搜索页面的统一点击回调
 *
 * @param fragment 工具栏对应的Fragment
 * @param mode 交互模式，决定执行哪一种点击处理，9：选中搜索引擎
 */
class SearchFragmentClickAction(private val fragment: SearchFragment,
                                private val mode: Int) : (Any?) -> Any? {
    /**
     * Mode 0 and the else branch both turn off history edit mode; only else also dismisses the
     * edit snackbar.
     */
    operator fun invoke(view: View) {
        when (mode) {
            0 -> {
                fragment.searchHistorySectionAdapter.setEditMode(false)
            }
            /**点击关闭页面*/
            1 -> {
                /**如果搜索框有内容，则清空，否则关闭页面*/
                if ((fragment.binding.searchInput.text?.length ?: 0) > 0)
                    fragment.setSearchText("")
                else{
                    fragment.parentFragmentManager.popBackStackImmediate()
                }
            }
            /** 关闭搜索页 */
            3 -> {
                fragment.parentFragmentManager.popBackStackImmediate()
            }
            /** 弹出搜索引擎选择面板 */
            10 -> {
                val searchEngineIcons = BottomSheetFactory.engineIcons

                val ctx = fragment.requireContext()
                val model = fragment.viewModel
                @Suppress("UNCHECKED_CAST")
                val engineList = runBlocking { LoadSearchEngines(model) } as List<SearchEngine>

                val selectListener = SearchFragmentClickAction(fragment, 9)

                // -1 when no engine is marked selected, passed straight to setCheckedIndex.
                val cacheSelect = engineList.indexOfFirst { it.selected }
                val builder = BottomSheetFactory.inflateCancelBinding(ctx)

                val bsbuilder = BottomListSheetBuilder(ctx, true)
                bsbuilder.setGravityCenter(true)
                bsbuilder.setCheckedIndex(cacheSelect)
                bsbuilder.setSkinManager(ThemeUtils.getInstance(ctx))
                bsbuilder.setTitle(ctx.resources.getText(R.string.text_search_engine))
                bsbuilder.setNeedRightMark(true)

                for (engine in engineList) {
                    // Engines without an entry in engineIcons get the default engine icon; each
                    // item's tag is the engine id as text.
                    val iconRes = searchEngineIcons.get(engine.id,
                            R.drawable.icon_engine_default)
                    val item = QMUIBottomSheetListItemModel(engine.name, "${engine.id}")
                    item.image(iconRes)
                    bsbuilder.addItem(item)
                }
                bsbuilder.setAllowDrag(true)
                bsbuilder.addContentFooterView(builder.root)
                // The mode-9 instance and engineList go to the item listener, and the mode-9
                // branch expects a SearchEngine argument.
                bsbuilder.setOnSheetItemClickListener(SearchItemClickListener(selectListener, engineList, 1))
                bsbuilder.setOnBottomDialogDismissListener(SheetActionListener(DependencyFactory.noOpCallback, 1))

                val sheet = bsbuilder.build()
                // The footer's cancel button needs the built sheet, so it is wired only after
                // build().
                util.ViewUtils.onClick(builder.btnCancel, BottomSheetDismissClickListener(sheet, 4))
                sheet.show()
            }
            /** 退出历史记录编辑状态 */
            else -> {
                fragment.searchHistorySectionAdapter.setEditMode(false)
                fragment.editSnackbar?.dismiss()
            }
        }
    }

    override fun invoke(arg: Any?): Any? {
        if(mode == 9){
            // A null engine is ignored; otherwise the view model selects its id.
            val searchEngine = arg as SearchEngine?
            searchEngine?.let {
                fragment.viewModel.selectSearchEngine(it.id)
            }
        }else{
            // Every mode but 9 expects a View here, and the cast throws for any other argument.
            invoke(arg as View)
        }
        // Always returns Unit, whichever branch ran.
        return Unit
    }

}

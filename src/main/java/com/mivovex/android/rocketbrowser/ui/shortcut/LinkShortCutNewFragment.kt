package com.mivovex.android.rocketbrowser.ui.shortcut

import app.dialog.LambdaCallback
import app.city.callbacks.SearchTextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.handlers.RecentNamesHolder
import app.common.SettingsStore
import app.shortcut.collectOnStarted
import app.shortcut.collectShortCutList
import com.google.gson.Gson
import com.mivovex.android.repository.uidata.ShortCutUIData
import com.mivovex.android.rocketbrowser.databinding.FragmentLinkShortCutNewBinding
import com.mivovex.android.rocketbrowser.ui.shortcut.adapter.NewLinkShortCutAdapter
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel
import entity.ShortCutCategoryEntity
import entity.ShortCutItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The older name of the link catalogue page. */
typealias LinkShortCutFragment = LinkShortCutNewFragment

/**
 * The link catalogue of the shortcut manager: a tab per category ("最近使用" first, from the MMKV
 * key RecentlyNames), the sections in one list, a search box filtering the links by name.
 */
class LinkShortCutNewFragment : Fragment() {
    val mViewModel: Lazy<ShortCutViewModel> = activityViewModel()
    val viewModel: ShortCutViewModel get() = mViewModel.value

    lateinit var binding: FragmentLinkShortCutNewBinding

    /**
     * The full catalogue, unfiltered; clearing the search shows it again as it is.
     */
    val shortCutDataList = ArrayList<ShortCutUIData>()
    val categoryList = ArrayList<ShortCutCategoryEntity>()
    val allShortCuts = ArrayList<ShortCutItem>()
    val recentShortCuts = ArrayList<ShortCutItem>()

    /** Set when the fragment selects a tab itself, so the list does not scroll for it. */
    var ignoreTabSelection = false

    /**
     * A bound reference is safe at construction, because it only runs on a tap.
     */
    val adapter = NewLinkShortCutAdapter(::onAddClick)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLinkShortCutNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 4))
        binding.btnClear.setOnClickListener(app.ui.misc.ClickDispatcher(this, 3))
        // Scoped to the view, so collection stops with the view and starts again on recreation.
        viewLifecycleOwner.lifecycleScope.launch { collectOnStarted() }
    }

    suspend fun collectFlows() = collectShortCutList()

    fun onInputChanged(text: String) {
        // Empty text restores every section; any other text filters them.
        if (text.isEmpty()) adapter.setData(shortCutDataList) else search(text)
    }

    /** Only the links whose name holds [keyword], under their categories. */
    fun search(keyword: String) {
        // Matching ignores case, so "news" matches "Daily News". A null name never matches, and
        // sections left with no links are dropped.
        adapter.setData(shortCutDataList.map { data ->
            ShortCutUIData(data.category, data.shortCutList.filter { it.name?.contains(keyword, true) == true })
        }.filter { it.shortCutList.isNotEmpty() })
    }

    // The name goes first into the recently used names, then LambdaCallback adds the link.
    private fun onAddClick(bean: ShortCutItem, callback: () -> Unit) {
        // Only links not yet added go into the recent names, and a null name is skipped; the add
        // runs either way.
        if (!bean.added) bean.name?.let { rememberRecent(it) }
        LambdaCallback(this, LambdaCallback.KIND_ADD_SHORTCUT)(bean, callback)
    }

    private fun rememberRecent(name: String) {
        val json = SettingsStore.get("", "RecentlyNames") as String
        // An empty stored value means no list yet. Stored entries are turned into strings with
        // toString.
        val names = if (json.isEmpty()) ArrayList<String>() else ArrayList(Gson().fromJson(json, RecentNamesHolder::class.java).data.map { it.toString() })
        // Removing before inserting keeps each name once: ["a","b","c"] with "b" gives
        // ["b","a","c"].
        names.remove(name)
        names.add(0, name)
        // Only the 10 newest names are kept; older ones fall off the end.
        SettingsStore.put(Gson().toJson(RecentNamesHolder(ArrayList(names.take(10)))), "RecentlyNames")
    }
}

/*
 * Shows the links of one catalogue category, picked by the "categoryId" argument. The list uses
 * ItemLinkShortCutAdapter. Taps on the add view of a row run ActionLambda with the adapter and the
 * matching entry of mSubDatas. ItemLinkLifecycleCollector runs in the view's lifecycle scope to
 * supply the data.
 */
package com.mivovex.android.rocketbrowser.ui.shortcut

import app.dialog.ActionLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.shortcut.ItemLinkLifecycleCollector
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.FragmentShortCutListBinding
import com.mivovex.android.rocketbrowser.ui.shortcut.adapter.ItemLinkShortCutAdapter
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel
import entity.ShortCutItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** One category of the link catalogue (argument "categoryId"), each link added with its button. */
class ItemLinkShortCutFragment : Fragment() {
    val mViewModel: Lazy<ShortCutViewModel> = activityViewModel()
    lateinit var binding: FragmentShortCutListBinding

    /**
     * The arguments are read on every access. requireArguments throws if the fragment was created
     * without a bundle, and getInt gives 0 when the key is missing.
     */
    val categoryId: Int get() = requireArguments().getInt("categoryId")
    /**
     * The adapter's position indexes this list in the click listener, so it must hold the same
     * rows in the same order as the adapter. Otherwise the lookup hits the wrong link or goes out
     * of range.
     */
    val mSubDatas = ArrayList<ShortCutItem>()
    val mItemLinkShortCutAdapter = ItemLinkShortCutAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShortCutListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mItemLinkShortCutAdapter
        // Registering the id is what makes the child click listener fire for that view; taps
        // elsewhere on the row are not delivered to it.
        mItemLinkShortCutAdapter.addChildClickViewIds(R.id.add)
        mItemLinkShortCutAdapter.setOnItemChildClickListener { _, v, position ->
            ActionLambda(10, mItemLinkShortCutAdapter, mSubDatas[position])(v)
        }
        // The collector is launched in the view's lifecycle scope, so it is cancelled with the
        // view and restarted on recreate.
        viewLifecycleOwner.lifecycleScope.launch { ItemLinkLifecycleCollector(this@ItemLinkShortCutFragment)() }
    }
}

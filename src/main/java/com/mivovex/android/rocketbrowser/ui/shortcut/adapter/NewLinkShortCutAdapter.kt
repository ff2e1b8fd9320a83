package com.mivovex.android.rocketbrowser.ui.shortcut.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R
import com.mivovex.android.repository.uidata.ShortCutUIData
import com.mivovex.android.rocketbrowser.databinding.ItemLinkShortCutSectionBinding
import entity.ShortCutItem

/**
 * The link catalogue: one section per category, each listing its links with an add button; a tap
 * on "添加" of a link not yet on the home page calls [onAddClick] with the link and a callback
 * that marks the row added.
 */
class NewLinkShortCutAdapter(val onAddClick: (ShortCutItem, () -> Unit) -> Unit) :
    RecyclerView.Adapter<NewLinkShortCutAdapter.SectionHolder>() {

    private var sections: List<ShortCutUIData> = emptyList()

    fun setData(list: List<ShortCutUIData>) {
        // Copied, so later changes to the caller's list do not alter the shown sections without a
        // notify.
        sections = ArrayList(list)
        // Every section is rebound; there is no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionHolder(ItemLinkShortCutSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val section = sections[position]
        holder.binding.title.text = section.category.name
        // A new inner adapter on each bind, so a recycled section never keeps the previous
        // section's links or listener.
        val itemAdapter = NewLinkItemAdapter()
        itemAdapter.setList(section.shortCutList)
        // BaseQuickAdapter only reports child clicks for registered ids.
        itemAdapter.addChildClickViewIds(R.id.add)
        itemAdapter.setOnItemChildClickListener { _, view, index ->
            val item = itemAdapter.data[index]
            // The callback gets the index and item, so it can mark that row once the add
            // completes.
            if (view.id == R.id.add) onAddClick(item, AddShortCutCallback(item, itemAdapter, index, this, holder))
        }
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.binding.recyclerView.adapter = itemAdapter
    }

    class SectionHolder(val binding: ItemLinkShortCutSectionBinding) : RecyclerView.ViewHolder(binding.root)

    /** The links of one category. */
    class NewLinkItemAdapter : BaseQuickAdapter<ShortCutItem, BaseViewHolder>(R.layout.item_link_short_cut) {
        override fun convert(holder: BaseViewHolder, item: ShortCutItem) {
            bindLink(holder, item.name, item.link, item.icon, item.added)
        }
    }

    companion object {
        /** Fills a link row: the icon (or the default link icon), name, link and the add state. */
        fun bindLink(holder: BaseViewHolder, name: String?, link: String?, icon: String?, added: Boolean) {
            holder.setText(R.id.name, name)
            holder.setText(R.id.link, link)
            val add = holder.getView<TextView>(R.id.add)
            // The selected state follows added, for styling that depends on it.
            add.isSelected = added
            add.setText(if (added) R.string.text_added else R.string.text_add)
            // A null or blank icon falls back to the default link drawable.
            if (icon.isNullOrBlank()) holder.getView<android.widget.ImageView>(R.id.icon).load(R.drawable.icon_default_link)
            else holder.getView<android.widget.ImageView>(R.id.icon).load(icon)
        }
    }
}

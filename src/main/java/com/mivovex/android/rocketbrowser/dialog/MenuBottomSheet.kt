/*
 * Shows a paged grid menu in a bottom sheet, with a header for the user's avatar and name plus
 * share and setting buttons. The constructor copies the builder's items into the items list,
 * builds the grid layout manager from the builder's rows and columns, and wires the tab and button
 * listeners. The setItem methods only edit items, swapping in changed copies. The list reaches the
 * adapter when show() runs, which also fills the header from isLoggedOut, avatarUrl and userName.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.content.Context
import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetMenuBinding
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import app.dialog.MenuBuilder
import app.dialog.MenuItem
import app.dialog.MenuItemClickListener
import app.dialog.MenuTabSelectedListener
import helpers.PagerListener
import theme.ThemeUtils

class MenuBottomSheet(
    context: Context,
    builder: MenuBuilder
) : QMUIBottomSheet(context, 0) {

    companion object {
        const val defaultMode = 0
    }

    val sheetListener = builder.activityContext

    val navigationListener = builder.browserContext

    val binding: LayoutBottomSheetMenuBinding

    val adapter = MenuAdapter(this, builder.actionListener)

    val items = arrayListOf<MenuItem>()

    val pagerLayoutManager: PagerGridLayoutManager

    /**
     * Starts true, so until it is cleared the header shows the login prompt and the default
     * avatar, whatever avatarUrl and userName hold.
     */
    var isLoggedOut = true

    var avatarUrl: String? = null

    var userName: String? = null

    init {
        binding = LayoutBottomSheetMenuBinding.inflate(layoutInflater)
        addContentView(binding.root)

        pagerLayoutManager =
            PagerGridLayoutManager(builder.rows, builder.columns)
                .apply {
                    setPagerChangedListener(PagerListener(this@MenuBottomSheet, builder))
                    setHandlingSlidingConflictsEnabled(true)
                    // Evaluates to 200, since max(1, 200) picks the larger value.
                    setMaxScrollOnFlingDuration(Math.max(1, 200))
                }

        binding.recyclerView.apply {
            layoutManager = pagerLayoutManager
            adapter = this@MenuBottomSheet.adapter

            items.addAll(builder.items)
        }

        binding.tabLayout.addOnTabSelectedListener(MenuTabSelectedListener(this))

        // One listener class serves all four header views; the second argument, 0 to 3, tells it
        // which view was clicked.
        ViewUtils.onClick(binding.userAvatar, MenuItemClickListener(this, 0))
        ViewUtils.onClick(binding.userName, MenuItemClickListener(this, 1))
        ViewUtils.onClick(binding.btnShare, MenuItemClickListener(this, 2))
        ViewUtils.onClick(binding.btnSetting, MenuItemClickListener(this, 3))

        setSkinManager(ThemeUtils.getInstance(context))
        setRadius(builder.mode)
        setCancelable(true)
        behavior.setAllowDrag(true)
    }

    /**
     * The search matches only an item with this id whose flag differs. An unknown id, or an item
     * already in the wanted state, finds -1 and changes nothing; for example, with item 5 already
     * checked, setItemChecked(5, true) returns at once. A match is replaced by a copy at the same
     * index, keeping the order of items.
     */
    fun setItemChecked(itemId: Int, checked: Boolean) {
        val index = items.indexOfFirst {
            it.id == itemId && it.checked != checked
        }

        if (index == -1) return

        val item = items[index].copy(checked = checked)
        items.removeAt(index)
        items.add(index, item)
    }

    /**
     * Same rule as setItemChecked, applied to the selected flag.
     */
    fun setItemSelected(itemId: Int, enable: Boolean) {
        val index = items.indexOfFirst { it.id == itemId && it.selected != enable }
        if (index == -1) return

        val item = items[index].copy(selected = enable)
        items.removeAt(index)
        items.add(index, item)
    }

    fun setItemPinned(itemId: Int, pinned: Boolean) {
        val index = items.indexOfFirst { it.id == itemId && it.pinned != pinned }
        if (index == -1) return

        val item = items[index].copy(pinned = pinned)
        items.removeAt(index)
        items.add(index, item)
    }

    override fun show() {
        super.show()

        // Both tests are needed: a logged-in user with a null or blank URL still gets the default
        // avatar.
        if (!isLoggedOut && !avatarUrl.isNullOrBlank()) {
            // Load the avatar asynchronously into the image view
            val avatar = binding.userAvatar
            val loader = coil.Coil.imageLoader(avatar.context)
            val requestBuilder = coil.request.ImageRequest.Builder(avatar.context)
            requestBuilder.data(avatarUrl)
            requestBuilder.target(avatar)
            loader.enqueue(requestBuilder.build())
        } else {
            binding.userAvatar.setImageResource(R.drawable.icon_default_user_avatar)
        }

        if (isLoggedOut) {
            binding.userName.setText(R.string.text_login_now)
        } else {
            binding.userName.text = userName
        }

        // Deferred through post, so it runs after show() has returned.
        binding.recyclerView.post {
            adapter.submitList(items)
        }
    }
}

package com.mivovex.android.rocketbrowser.dialog

import android.content.Context
import app.adhelper.h3_2
import com.bumptech.glide.f
import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetMenuBinding
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import app.dialog.MenuBuilder
import app.dialog.MenuItem
import app.dialog.MenuItemClickListener
import app.dialog.MenuTabSelectedListener
import helpers.PagerListener
import j.n_2
import theme.ThemeUtils

/**
 * Menu sheet. It shows the builder's items in a paged grid, above a user header with share and
 * setting buttons.
 */
class MenuBottomSheet(
    context: Context,
    builder: MenuBuilder
) : QMUIBottomSheet(context, 0) {

    companion object {
        const val defaultMode = 0
    }

    val callback = builder.activityContext

    val listener = builder.browserContext

    val binding: LayoutBottomSheetMenuBinding

    val adapter = MenuAdapter(this, builder.actionListener)

    val items = arrayListOf<MenuItem>()

    val pagerLayoutManager: PagerGridLayoutManager

    /**
     * Starts as true, so show() shows the login prompt and the default avatar until a caller sets
     * this to false.
     */
    var isLoggedOut = true

    var avatarUrl: String? = null

    var userName: String? = null

    init {
        binding = LayoutBottomSheetMenuBinding.inflate(layoutInflater)
        d(binding.root)

        pagerLayoutManager =
            PagerGridLayoutManager(builder.rows, builder.columns)
                .apply {
                    t = PagerListener(this@MenuBottomSheet, builder)
                    w = true
                    // Math.max(1, 200) is always 200.
                    y = Math.max(1, 200)
                }

        binding.recyclerView.apply {
            layoutManager = pagerLayoutManager
            adapter = this@MenuBottomSheet.adapter

            // Copies the builder's items into this sheet's own list. The set* methods below
            // replace elements of this list, not of builder.items.
            items.addAll(builder.items)
        }

        binding.tabLayout.addOnTabSelectedListener(MenuTabSelectedListener(this))

        f.G(binding.userAvatar, MenuItemClickListener(this, 0))
        f.G(binding.userName, MenuItemClickListener(this, 1))
        f.G(binding.btnShare, MenuItemClickListener(this, 2))
        f.G(binding.btnSetting, MenuItemClickListener(this, 3))

        c(ThemeUtils.skinManager(context))
        f(builder.mode)
        e(true)
        f_3.a = true
    }

    /**
     * Swaps the first item with this id whose checked flag differs for a copy at the same index.
     * If the id is absent or the flag already matches, nothing changes. The adapter is not touched
     * here; show() hands items to it.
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
     * Same copy-and-replace rule as setItemChecked, for the selected flag.
     */
    fun setItemSelected(itemId: Int, enable: Boolean) {
        val index = items.indexOfFirst { it.id == itemId && it.selected != enable }
        if (index == -1) return

        val item = items[index].copy(selected = enable)
        items.removeAt(index)
        items.add(index, item)
    }

    /**
     * Same copy-and-replace rule as setItemChecked, for the pinned flag.
     */
    fun setItemPinned(itemId: Int, pinned: Boolean) {
        val index = items.indexOfFirst { it.id == itemId && it.pinned != pinned }
        if (index == -1) return

        val item = items[index].copy(pinned = pinned)
        items.removeAt(index)
        items.add(index, item)
    }

    override fun show() {
        super.show()

        // The avatar URL is loaded only when logged in and the URL has non-blank text. Otherwise
        // the default icon is set, so every show() resets the image.
        if (!isLoggedOut && !avatarUrl.isNullOrBlank()) {
            // Load the avatar asynchronously into the image view
            val avatar = binding.userAvatar
            val loader = h3_2.y(avatar.context)
            val requestBuilder = s.f(avatar.context)
            requestBuilder.c_3 = avatarUrl
            requestBuilder.b(avatar)
            (loader as n_2).b(requestBuilder.a())
        } else {
            binding.userAvatar.setImageResource(R.drawable.icon_default_user_avatar)
        }

        if (isLoggedOut) {
            binding.userName.setText(R.string.text_login_now)
        } else {
            binding.userName.text = userName
        }

        // Deferred through post, so it runs after show() has returned. headItems holds only the
        // items whose mode equals defaultMode (0).
        binding.recyclerView.post {
            adapter.item = items
            adapter.headItems =
                items.filter { it.mode == MenuBottomSheet.defaultMode }
        }
    }
}

package com.mivovex.android.repository.network.api.model.shortcut

/**
 * A shortcut category with its shortcuts, as the server sends it.
 */
data class ShortCutCategory(val id: Int, val name: String, val shortCutList: List<ShortCut>) {
    /**
     * One entry of shortCutList; icon, link and name may be null, so readers must check them.
     */
    data class ShortCut(
        val id: Int,
        val categoryId: Int,
        val sortOrder: Int,
        val icon: String?,
        val link: String?,
        val name: String?,
        val added: Int
    )
}

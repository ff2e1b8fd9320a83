/*
 * Shortcut action pairing a Favorite with an added flag.
 */
package app.shortcut

import entity.Favorite

data class FavoriteShortCut(val item: Favorite, val added: Boolean) : ShortCutAction

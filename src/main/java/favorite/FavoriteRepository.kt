package favorite

/** Favorites kept by the browser. */
class FavoriteRepository

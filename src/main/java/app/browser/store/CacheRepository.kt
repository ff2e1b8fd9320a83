package app.browser.store

/**
 * The search-engine cache as other modules hold it (implemented by CacheComponent).
 */
interface CacheRepository

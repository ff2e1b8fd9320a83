package app.browser.state

/**
 * The signed-in user's store as the rest of the app sees it (implemented by user.UserStoreImpl).
 */
interface UserStore

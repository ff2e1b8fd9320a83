package app.repository

/**
 * The user-agent list as other modules hold it (implemented by app.browser.store.UserAgentRepositoryImpl).
 */
interface UserAgentRepository

package app.startup

/**
 * The account repository as the ad SDK config holds it (implemented by login.LoginRepository).
 */
interface LoginRepositoryApi

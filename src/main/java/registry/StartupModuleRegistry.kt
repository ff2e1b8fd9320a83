package registry

/** Registry of the modules started with the app. */
class StartupModuleRegistry

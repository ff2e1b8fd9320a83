package app.config

/** The client name the server knows the app by (Koin property "appClient"). */
class ClientInfo(val appClient: String)

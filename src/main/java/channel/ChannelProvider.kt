package channel

/** Gives the app's distribution channel (implemented by channelinfo.ChannelInfo). */
interface ChannelProvider

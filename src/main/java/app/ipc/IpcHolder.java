/*
 * Holds one shared IpcBridge, built with argument 1 when the class loads.
 */
package app.ipc;

import messaging.IpcBridge;

public abstract class IpcHolder {
    public static final IpcBridge ipcClient = new IpcBridge(1);
}

// Stand-in for the in-house SDK's CPU info reader (com.hncj.android.sysinfo.CpuDataNativeProvider),
// whose native part is libcpuinfo-libs; here the name comes from /proc/cpuinfo.
package com.hncj.android.sysinfo

import android.os.Build
import java.io.File

object CpuDataNativeProvider {
    private var initialized = false

    /** Call after System.loadLibrary("cpuinfo-libs"). */
    @JvmStatic
    fun initLibrary() {
        initialized = true
    }

    @JvmStatic
    fun getCpuName(): String {
        val line = runCatching { File("/proc/cpuinfo").readLines() }.getOrDefault(emptyList())
            .firstOrNull { it.startsWith("Hardware") || it.startsWith("model name") }
        return line?.substringAfter(':')?.trim() ?: Build.HARDWARE
    }
}

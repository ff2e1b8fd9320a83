/* Stand-in for the in-house SDK's CPU info native library (libcpuinfo-libs.so): empty, so System.loadLibrary succeeds. */

/* Stand-in for the MSA OAID SDK's native library (libmsaoaidsec.so): empty, so System.loadLibrary succeeds. */

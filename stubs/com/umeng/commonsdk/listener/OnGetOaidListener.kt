// Stand-in for Umeng's OAID callback (com.umeng.commonsdk.listener.OnGetOaidListener).
package com.umeng.commonsdk.listener

interface OnGetOaidListener {
    fun onGetOaid(oaid: String?)
}

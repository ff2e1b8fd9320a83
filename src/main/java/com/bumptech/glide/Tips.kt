package com.bumptech.glide

import android.content.Context
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

// The merged tip and collect helpers in the extension form the account screens call them in.

/** A short toast over the fragment. */
fun Fragment.n0(message: String?) = d.n0(this, message.orEmpty(), 0, 0L, 14)

/** A short toast over the fragment, then [onShown]. */
fun Fragment.i0(message: String, onShown: (() -> Unit)? = null) = d.o0(requireContext(), message, onShown, 0)

/** A short toast, then [onShown]. */
fun Context.o0(message: String?, onShown: (() -> Unit)? = null) = d.o0(this, message.orEmpty(), onShown, 0)

/** A short toast, then [onShown]. */
fun Context.j0(message: String, onShown: (() -> Unit)? = null) = d.o0(this, message, onShown, 0)

/** Collects the flow, running [block] on each value. */
suspend fun <T> Flow<T>.D(block: suspend (T) -> Unit) = d.D(this, block)

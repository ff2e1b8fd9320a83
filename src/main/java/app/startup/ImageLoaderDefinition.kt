/*
 * Resolves an OkHttpClient and a Context from the scope and hands both to a builder. It then fills
 * five lists, adjusts builder.e twice and returns builder.a().
 */
package app.startup

import android.content.Context
import com.bumptech.glide.c
import k.s_2
import k.z_2
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import java.util.ArrayList

object ImageLoaderDefinition : Lambda<Any>(2), m9.e<nb.a_2, kb.a_2, Any> {

    override fun invoke(
        scope: nb.a_2,
        params: kb.a_2,
    ): Any {
        val okHttpClient: OkHttpClient = scope.a<OkHttpClient>(null, OkHttpClient::class, null)
        val builder = j.g(scope.a<Context>(null, Context::class, null))
        builder.c = z8.b(okHttpClient)
        // Only fifthList gets entries, two of them; the other four go to j.b empty, in this order.
        val firstList = ArrayList<Any>()
        val secondList = ArrayList<Any>()
        val thirdList = ArrayList<Any>()
        val fourthList = ArrayList<Any>()
        val fifthList = ArrayList<Any>()
        fifthList.add(s_2())
        fifthList.add(z_2())
        builder.d_3 = j.b(c.Y(firstList), c.Y(secondList), c.Y(thirdList), c.Y(fourthList), c.Y(fifthList))
        // The second call takes the value the first call left in builder.e, so the order of the
        // two lines matters.
        builder.e = x.j_2.a(builder.e, 0, 27)
        builder.e = x.j_2.a(builder.e, 10, 23)
        return builder.a()
    }
}

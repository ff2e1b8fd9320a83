/*
 * Adapts ShortCutDao.loadByCategory to a Kotlin Function1 that takes a LongSparseArray and returns
 * Unit.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RelationMapFunction implements Function1 {
   public final ShortCutDao dao;

   public RelationMapFunction(ShortCutDao dao) {
      this.dao = dao;
   }

   @Override
   public final Object invoke(Object map) {
      // The argument must be a LongSparseArray, or the cast throws.
      LongSparseArray array = (LongSparseArray)map;
      this.dao.loadByCategory(array);
      return Unit.INSTANCE;
   }
}

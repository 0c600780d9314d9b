package app.promo;

import java.util.ArrayList;
import java.util.List;

public class ListUtils
{
  /**
   * Returns a new list with all elements of the given lists in argument order; calling with no
   * arguments gives an empty list.
   */
  public static <E> List<E> concatLists(List<E>... paramVarArgs)
  {
    ArrayList localArrayList = new ArrayList<>();
    int i = 0;
    int j = paramVarArgs.length;
    for (;;)
    {
      if (i >= j) {
        return localArrayList;
      }
      localArrayList.addAll(paramVarArgs[i]);
      i += 1;
    }
  }
}

package sv.util;

/**
 * In-place quicksort used to put time arrays in ascending order.
 */
public class Sorter {
  public void QSortFloat(float[] a, int lo, int hi) {
    if (lo >= hi) return;
    float pivot = a[(lo + hi) >>> 1];
    int i = lo, j = hi;
    while (i <= j) {
      while (a[i] < pivot) i++;
      while (a[j] > pivot) j--;
      if (i <= j) {
        float t = a[i]; a[i] = a[j]; a[j] = t;
        i++; j--;
      }
    }
    QSortFloat(a, lo, j);
    QSortFloat(a, i, hi);
  }
}

/*
 * Declares one method that takes a RetailerSortFragment so its dependencies can be injected.
 */
package main.ClicFlyer.presentation.sortandfilter.retailerfilter;

public interface RetailerSortFragment_GeneratedInjector {
  void injectRetailerSortFragment(RetailerSortFragment retailerSortFragment);
}

/*
 * Holds the sort, brand, retailer and category filter selections in one process-wide instance, so
 * the filter screens all read and change the same data. Each list and the map start as null and
 * are created lazily by the add methods and getters. The getters hand back the live collection, so
 * a caller that changes it changes the shared state. resetdata drops all four collections, while
 * destroyInstance only drops the static reference, so the next getInstance builds a fresh, empty
 * object.
 */
package main.ClicFlyer.SortFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Singleton {

    private List<String> sortList = null;
    private List<String> brandList = null;
    private List<String> retailList = null;
    /**
     * Keys are group positions written as strings, and each value lists the ids selected in that
     * group; LinkedHashMap keeps keys in first-insertion order.
     */
    private LinkedHashMap<String, List<String>> categoryMap = null;
    private static Singleton mInstance= null;


    /**
     * Creates the instance on the first call; later calls return that same object until
     * destroyInstance clears it.
     */
    public static Singleton getInstance(){


        if(mInstance == null)
        {
            mInstance = new Singleton();
        }
        return mInstance;
    }

    /*
    * Clear and destroy the data
    * */
    public void resetdata(){

        // Afterwards each getter or add method starts a new empty collection, so a caller still
        // holding an old list no longer sees the shared one.
        sortList = null ;
        retailList = null ;
        brandList = null ;
        categoryMap = null ;
    }

    /**
     * Only the static reference is cleared; code already holding the old instance keeps it and its
     * data.
     */
    public void destroyInstance(){

        if(mInstance!=null)
            mInstance=null ;
    }


    /*****************sortList Part Starts********************/

        public void addToSortList(String value){
            if (sortList == null) {
            sortList = new ArrayList<String>();
        }
            sortList.add(value);

        }
        /**
         * Creates an empty list first if needed, so the result is never null and is the live list
         * itself.
         */
        public List<String> getSortList(){
            if (sortList == null) {
            sortList = new ArrayList<String>();
        }
            return sortList;
        }

        /**
         * Empties the whole sort list, the same as clearSortList; no single value is taken out
         * here.
         */
        public void removeFromSortList(){
            if(sortList != null && ! sortList.isEmpty()){
                sortList.clear();
            }

        }
        public void clearSortList(){
            if(sortList != null && ! sortList.isEmpty()){
                sortList.clear();
            }
        }
    /*****************sortList Part Ends********************/

    /*****************brandList Starts********************/

        public void addToBrandList(String value){
            // Duplicates are kept, so adding the same value twice stores it twice.
            if (brandList == null) {
            brandList = new ArrayList<String>();
        }
            brandList.add(value);

        }

        /**
         * List.remove(Object) drops only the first equal entry, so a value added twice needs two
         * removals.
         */
        public void removeFromBrandList(String value){
         if(brandList != null && ! brandList.isEmpty()){
            if(brandList.contains(value))
                brandList.remove(value);
        }

        }

        public void clearBrandList(){
         if(brandList != null && ! brandList.isEmpty()){
            brandList.clear();
        }
        }

        public List<String> getBrandList(){
        if (brandList == null) {
            brandList = new ArrayList<String>();
        }

        return brandList;
        }

    /*****************brandList Ends********************/

    /*****************retailList Starts********************/

        public void addToRetailList(String value){
            if (retailList == null) {
            retailList = new ArrayList<String>();
        }
            retailList.add(value);

        }

        public void removeFromRetailList(String value){
        if(retailList != null && ! retailList.isEmpty()){
            if(retailList.contains(value))
                retailList.remove(value);
        }
        }

        public void clearRetailList(){
       if(retailList != null && ! retailList.isEmpty()){
            retailList.clear();
        }
        }
        public  List<String> getRetailList(){
        if (retailList == null) {
            retailList = new ArrayList<String>();
        }

        return retailList;
        }

    /*****************retailList Ends********************/

    /*****************categoryMap Starts********************/
    public void addTocategoryMap(String key, String value){
        if (categoryMap == null) {
            categoryMap = new LinkedHashMap<>();
        }
        // Appends value to the list under a key that is already present; if that key maps to null,
        // a new list is created and stored back by the put.
        if (categoryMap.containsKey(key)){
            List<String> subcategoryLis = categoryMap.get(key);
            if (subcategoryLis==null){
                subcategoryLis = new ArrayList<>();
            }
            subcategoryLis.add(value);
            categoryMap.put(key, subcategoryLis);
        }
    }

    /**
     * Removing the last id of a group also removes the group's key, so a present key always means
     * at least one selection.
     */
    public void removeFromCategoryList(String key, String value){
        if(categoryMap != null && ! categoryMap.isEmpty()){
            if(categoryMap.containsKey(key)) {
                if (categoryMap.get(key).contains(value)){

                    List<String> subcategoryLis = categoryMap.get(key);

                    if(subcategoryLis != null && ! subcategoryLis.isEmpty()){

                        subcategoryLis.remove(value);

                        if(!subcategoryLis.isEmpty()){

                            categoryMap.put(key,subcategoryLis);

                        }else {

                            categoryMap.remove(key);

                        }
                    }

                }

            }
        }

    }

    public  void removeMapEntry(String key){
        if(categoryMap != null && !categoryMap.isEmpty()){
            if(categoryMap.containsKey(key)) {
                categoryMap.remove(key);
            }

        }

    }

    public void clearcategory(){
        if(categoryMap != null && ! categoryMap.isEmpty()){
            categoryMap.clear();
        }

    }

    /**
     * Creates an empty map if needed and returns the live map, so changes by any caller are seen
     * by every screen using the singleton.
     */
    public LinkedHashMap<String, List<String>> getCategoryMap(){

        if (categoryMap == null) {
            categoryMap = new LinkedHashMap<>();
        }

        return categoryMap;
    }



    /*****************categoryMap Ends********************/








}

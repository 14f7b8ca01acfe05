package com.prirorio.mnm_android_commons;

import java.util.Collection;

public class CollectionsUtil {

    /**
     *
     * Checks if a Collection is null (which crashes the app) or if
     * its size is 0, which can also leads to unstable behaviours.
     *
     * You should run this method before using a collection to check
     * if it is valid.
     *
     * @param collection to check.
     * @return True if the collection is valid, false if it's null or
     * its size is 0.
     */
    public static boolean checkIsValidCollection(Collection collection) {
        // Null is checked first, so size() is only called on a non-null collection.
        return collection != null && collection.size() != 0 ? true: false;
    }
}

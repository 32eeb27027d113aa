package com.ds.datacolleciton;

/**
 * Hands out the statistics implementation; the app records nothing (EmptyDataCollectionImpl).
 */
public class DataCollectionManager {
    private static final IDataCollection DATA_COLLECTION = new EmptyDataCollectionImpl();

    public static IDataCollection getDataCollection() {
        return DATA_COLLECTION;
    }
}

/*
 * The HTTP methods a DataRequest can use; each constant's name() is sent as the method.
 */
package com.norrenia.core.network.datarequest;

public enum DataReuqestType {
    GET, POST, PUT, DELETE
}

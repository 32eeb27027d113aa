/*
 * Callback that receives the loaded list of service-account columns.
 */
package com.norrenia.serviceaccounts.contact;

import com.norrenia.serviceaccounts.net.response.ColumnResponse;

import java.util.List;

public interface MainPageContact {

    interface IServiceMainPage {
        void onSuccess(List<ColumnResponse> columns);
    }
}

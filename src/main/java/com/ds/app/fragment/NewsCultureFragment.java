package com.ds.app.fragment;

import android.os.Bundle;

/** A parent column's page: its sub-columns in a two-column grid. */
public class NewsCultureFragment extends MattsColumnsFragment {

    public static NewsCultureFragment newInst(String machineCode) {
        Bundle bundle = new Bundle();
        bundle.putString(MACHINE_NAME, machineCode);
        NewsCultureFragment fragment = new NewsCultureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}

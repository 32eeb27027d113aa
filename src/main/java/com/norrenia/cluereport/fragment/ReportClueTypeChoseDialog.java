/*
 * Shows the clue types as a single-choice list, preselecting the row whose type is flagged, and on
 * a tap moves the flag to the tapped type, hands it to the optional callback and closes.
 * getInstance stores the caller's list reference rather than a copy, so flags changed here are
 * also seen through the caller's list.
 */
package com.norrenia.cluereport.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.norrenia.cluereport.model.ReportCueTypesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of clue types; the selected type is checked and reported to TypeClick.
 */
public class ReportClueTypeChoseDialog extends DialogFragment {

    public interface TypeClick {
        void onTupeClick(ReportCueTypesBean typesBean);
    }

    private List<ReportCueTypesBean> types = new ArrayList<>();
    private TypeClick typeClick;

    public static ReportClueTypeChoseDialog getInstance(List<ReportCueTypesBean> types) {
        ReportClueTypeChoseDialog dialog = new ReportClueTypeChoseDialog();
        dialog.types = types;
        return dialog;
    }

    public void setTypeClick(TypeClick typeClick) {
        this.typeClick = typeClick;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If several types are flagged, the last one wins; if none is flagged, checked stays -1
        // and no row starts checked. Example: flags false, true, true give checked 2.
        String[] names = new String[types.size()];
        int checked = -1;
        for (int i = 0; i < types.size(); i++) {
            names[i] = types.get(i).getName();
            if (types.get(i).isSelect()) checked = i;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("选择线索类型")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // Clearing every flag before setting the tapped one keeps at most one type
                    // flagged.
                    for (ReportCueTypesBean type : types) type.setSelect(false);
                    types.get(which).setSelect(true);
                    // Without a registered callback the tap only updates the flags and dismisses.
                    if (typeClick != null) typeClick.onTupeClick(types.get(which));
                    dismiss();
                })
                .create();
    }
}

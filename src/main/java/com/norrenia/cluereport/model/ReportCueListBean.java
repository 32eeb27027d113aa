/*
 * Fixes the page envelope's element type, so getData returns clue details.
 */
package com.norrenia.cluereport.model;

public class ReportCueListBean extends ReportCueBaseModel<ReportCueDetailBean> {
}

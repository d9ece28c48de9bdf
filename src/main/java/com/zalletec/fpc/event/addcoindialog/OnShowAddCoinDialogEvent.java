/*
 * Marker event with no fields; its type alone requests the add-coin dialog.
 */
package com.zalletec.fpc.event.addcoindialog;

public class OnShowAddCoinDialogEvent {}

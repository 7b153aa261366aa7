package com.raldazo.icartoon.view.dialog;

import android.app.Activity;

/** The create-book-list dialog as shown from a comic (detail, reader) or a book list (rename). */
public class CreateMyBookDialog extends CreateBookDialog {

    public CreateMyBookDialog(Activity context) {
        super(context);
    }
}

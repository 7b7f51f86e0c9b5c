/*
 * A builder whose setters only call the matching AlertDialogBuilder setter and return this as the
 * subtype, so a chain of calls keeps this type. It also swaps the dialog factory, so the dialogs
 * it builds are CustomDialogs, and create and show hand them back with that type.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** AlertDialogBuilder that makes CustomDialogs. */
public class CommonDialogBuilder extends AlertDialogBuilder {

    public CommonDialogBuilder(Context context) {
        super(context);
    }

    /**
     * The narrower return type lets a chain go on to calls declared only here, such as the
     * CustomDialog-typed create.
     */
    @Override
    public CommonDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public CommonDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommonDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public CommonDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public CommonDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public CommonDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public CommonDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public CommonDialogBuilder setView(android.view.View view) {
        super.setView(view);
        return this;
    }

    /**
     * The factory the base builder uses for a new dialog; it returns a CustomDialog here.
     */
    @Override
    protected AlertDialog2 newDialog(Context context) {
        return new CustomDialog(context);
    }

    @Override
    public CustomDialog create() {
        // The cast holds when the base builds its dialog through newDialog above.
        return (CustomDialog) super.create();
    }

    @Override
    public CustomDialog show() {
        return (CustomDialog) super.show();
    }
}

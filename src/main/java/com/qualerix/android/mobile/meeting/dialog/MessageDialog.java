/*
 * Builds a message dialog with a title, a message and up to two buttons from one shared layout.
 * Callers chain Builder setters to record text, listeners, colors and flags, then call create.
 * create inflates common_dialog_message, fills in or hides each part, and returns the dialog
 * without showing it. A custom view, if one is given, replaces the title and message area
 * completely. A button tap dismisses the dialog before its listener runs, and a cancelable dialog
 * also closes on any touch that reaches the root view.
 */
package com.qualerix.android.mobile.meeting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.android.mobile.meeting.R;

public class MessageDialog extends Dialog {
    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;

        private View contentView = null;

        /**
         * DialogInterface listeners, available here through Dialog; each one receives the dialog
         * and BUTTON_NEGATIVE or BUTTON_POSITIVE.
         */
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        /**
         * Defaults to true; when true, create both makes the dialog cancelable and adds the
         * listener that dismisses on touch.
         */
        private boolean cancelable = true;

        private View customView = null;            //用户指定的View

        /**
         * Window animation style applied at the end of create; the dialog's theme is always
         * Common_Dialog, whatever this holds.
         */
        private int animation = R.style.Common_Dialog;
        /**
         * 0 means keep the layout's text color; any other value goes straight to setTextColor, so
         * a fully transparent color of 0 cannot be chosen.
         */
        private int negativeButtonColor = 0;
        private int positiveButtonColor = 0;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the resource at once through the builder's context.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }


        /**
         * Sets the text and the listener together; a null listener still shows the button, and a
         * tap then only dismisses the dialog.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * Changes only the text and keeps any listener set earlier.
         */
        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }


        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAnimation(int animaId) {
            this.animation = animaId;
            return this;
        }

        public Builder setNegativeButtonColor(int colorId) {
            this.negativeButtonColor = colorId;
            return this;
        }

        public Builder setPositiveButtonColor(int colorId) {
            this.positiveButtonColor = colorId;
            return this;
        }

        /**
         * Call this after all setters; values set afterward do not reach the returned dialog.
         */
        public MessageDialog create() {
            // instantiate the dialog with the custom Theme
            final MessageDialog dialog = new MessageDialog(context,
                    R.style.Common_Dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.common_dialog_message, null, false);

            //如果没有指定自定义View，那么使用默认value
            if (customView != null) {
                // 添加自定义View
                ViewGroup layout = (ViewGroup) contentView
                        .findViewById(R.id.viewContainer);
                // Clears the default children of viewContainer so only the custom view shows; the
                // builder's title and message are then never applied.
                layout.removeAllViews();
                layout.addView(customView);
            } else {
                // 设置标题
                if (!TextUtils.isEmpty(title)) {
                    ((TextView) contentView.findViewById(R.id.title))
                            .setText(title);
                    contentView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                } else {
                    // A null or empty title is hidden with GONE so it takes no space; the message
                    // below follows the same rule.
                    contentView.findViewById(R.id.title).setVisibility(View.GONE);
                }


                // 设置提示值
                if (!TextUtils.isEmpty(message)) {
                    ((TextView) contentView.findViewById(R.id.message))
                            .setText(message);
                    contentView.findViewById(R.id.message).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.message).setVisibility(View.GONE);
                }
            }

            // One divider separates the two buttons, so it is hidden as soon as either button is
            // hidden and stays only when both show.
            final View dialogDivider = contentView.findViewById(R.id.view_button_divider);
            // 设置取消按钮
            final TextView negativeButton = ((TextView) contentView
                    .findViewById(R.id.negativeButton));
            // A button shows if it has text, a listener or both; with a listener but no text it
            // keeps the layout's default label.
            if (negativeButtonText == null && negativeButtonClickListener == null) {
                //如果按钮value和listener都没有指定，那么隐藏
                negativeButton.setVisibility(View.GONE);
                dialogDivider.setVisibility(View.GONE);
            } else {
                negativeButton.setVisibility(View.VISIBLE);
                if (negativeButtonText != null) {
                    negativeButton.setText(negativeButtonText);
                }

                if (negativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The isShowing check avoids a second dismiss, and dismissal comes
                            // first, so the listener runs after the dialog is already dismissed.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                } else {
                    // With no listener, a tap only closes the dialog.
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }

            final TextView positiveButton = ((TextView) contentView
                    .findViewById(R.id.positiveButton));
            if (positiveButtonText == null && positiveButtonClickListener == null) {
                //如果按钮value和listener都没有指定，那么隐藏
                positiveButton.setVisibility(View.GONE);
                dialogDivider.setVisibility(View.GONE);
            } else {
                positiveButton.setVisibility(View.VISIBLE);

                if (positiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                } else {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }

                if (positiveButtonText != null) {
                    positiveButton.setText(positiveButtonText);
                }
            }

            dialog.setContentView(contentView);
            // False blocks dismissal by the back key and by an outside touch, and it also skips
            // the root touch listener below.
            dialog.setCancelable(cancelable);
            if (cancelable) {
                contentView.findViewById(R.id.rootView).setOnTouchListener(
                        new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // Returning true consumes the event, so the root view's own
                                // handling of it does not run.
                                return true;
                            }
                        });
            }

            if (negativeButtonColor != 0) {
                negativeButton.setTextColor(negativeButtonColor);
            }

            if (positiveButtonColor != 0) {
                positiveButton.setTextColor(positiveButtonColor);
            }

            // Sets the enter and exit animations from the animation field, which defaults to the
            // Common_Dialog style.
            dialog.getWindow().setWindowAnimations(animation);

            return dialog;
        }
    }
}

/*
 * Builds a themed dialog from a custom layout. The Builder collects a title, a message and up to
 * two button texts with listeners, and create inflates the layout and fills it in. A null title or
 * a null button text hides that view.
 */
package com.obtemex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtemex.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns the builder for chaining; nothing is built until create, and each create
	 * call makes a new dialog.
	 */
	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveButtonText = text;
			positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeButtonText = text;
			negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
			TextView titleView = (TextView) layout.findViewById(R.id.title);
			if (title == null) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}
			((TextView) layout.findViewById(R.id.message)).setText(message);
			// The positive listener receives BUTTON_POSITIVE as which and the negative one
			// receives BUTTON_NEGATIVE, so one listener can serve both buttons.
			bindButton(dialog, (Button) layout.findViewById(R.id.confirm_btn), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) layout.findViewById(R.id.cancel_btn), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Wires one button. It is hidden when text is null; otherwise a click calls the listener,
		 * which must dismiss the dialog itself if needed, or dismisses the dialog when there is no
		 * listener.
		 */
		private void bindButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}

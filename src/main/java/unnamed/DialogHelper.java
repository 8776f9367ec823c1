/*
 * Builds and shows a one-button alert on the given context; nothing is kept between calls.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixmelia.ptvsports.R;

/** Shows simple alerts. */
public class DialogHelper {

	public DialogHelper(Context context) {
	}

	/** An alert with an OK button that closes it; status false shows the error icon. */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		// The context passed here, not the one given to the constructor, owns the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// With status true the dialog gets no icon at all.
		if (!status) {
			alertDialog.setIcon(R.drawable.error);
		}
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
